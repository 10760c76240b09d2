package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class CopyRightActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CopyRightActivity target;

  private View helpCenterView;

  private View appVersionView;

  @UiThread
  public CopyRightActivity_ViewBinding(CopyRightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyRightActivity_ViewBinding(final CopyRightActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The about_app_version view is stored as appVersionTv here and, below, also gets the
    // clickVersionInfo listener, so one widget both shows text and takes taps.
    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'appVersionTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_help_center, "method 'clickHelpCenter'");
    helpCenterView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap calls clickHelpCenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app_version, "method 'clickVersionInfo'");
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVersionInfo();
      }
    });
  }

  @Override
  public void unbind() {
    CopyRightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersionTv = null;
    target.versionTv = null;

    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;

    super.unbind();
  }
}
