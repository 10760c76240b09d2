/*
 * Connects HelpCenterActivity to its layout. After the base binding runs, it stores the version,
 * phone, chat and web text views into the activity and hooks four tappable views to callTel,
 * openUrl, goUrl and showTelnelioSoftPolicy. The activity's @OnClick methods run only through
 * these listeners. unbind removes the listeners and clears the fields, and may run only once.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class HelpCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpCenterActivity target;

  /**
   * Click targets are kept here because unbind needs them to detach their listeners, including the
   * web link and terms views, which the activity holds no field for.
   */
  private View callTelView;

  private View openUrlView;

  private View goUrlView;

  private View showPolicyView;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'appVersionTv'", TextView.class);
    View view;
    // The phone text is both a field and a click target, so one lookup serves both: castView
    // checks its type for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tel_tv, "field 'telTv' and method 'callTel'");
    target.telTv = Utils.castView(view, R.id.tel_tv, "field 'telTv'", TextView.class);
    callTelView = view;
    // The debouncing listener ignores a further tap that arrives before the first one has been
    // handled, so a quick double tap starts one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callTel();
      }
    });
    target.qqSupportTv = Utils.findRequiredViewAsType(source, R.id.support_tv, "field 'qqSupportTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.net_tv, "field 'netTv' and method 'openUrl'");
    target.netTv = Utils.castView(view, R.id.net_tv, "field 'netTv'", TextView.class);
    openUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_official_url, "method 'goUrl'");
    goUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_service_terms, "method 'showTelnelioSoftPolicy'");
    showPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTelnelioSoftPolicy();
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // Calling unbind twice fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersionTv = null;
    target.telTv = null;
    target.qqSupportTv = null;
    target.netTv = null;

    callTelView.setOnClickListener(null);
    callTelView = null;
    openUrlView.setOnClickListener(null);
    openUrlView = null;
    goUrlView.setOnClickListener(null);
    goUrlView = null;
    showPolicyView.setOnClickListener(null);
    showPolicyView = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
