package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  private View view2131296280;

  private View view2131296279;

  private View view2131296282;

  private View view2131296285;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.aboutServicePrivacy = Utils.findRequiredViewAsType(source, R.id.about_service_Privacy, "field 'aboutServicePrivacy'", TextView.class);
    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'appVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_help_center, "method 'clickHelpCenter'");
    view2131296280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_copyright_info, "method 'clickVersionInfo'");
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVersionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_official_url, "method 'openUrl'");
    view2131296282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_service_terms, "method 'showTelnelioSoftPolicy'");
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTelnelioSoftPolicy();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutServicePrivacy = null;
    target.appVersionTv = null;

    view2131296280.setOnClickListener(null);
    view2131296280 = null;
    view2131296279.setOnClickListener(null);
    view2131296279 = null;
    view2131296282.setOnClickListener(null);
    view2131296282 = null;
    view2131296285.setOnClickListener(null);
    view2131296285 = null;

    super.unbind();
  }
}
