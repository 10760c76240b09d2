/*
 * Connects AboutActivity's layout to its fields and click methods. The constructor looks up each
 * required view by id, fills the two TextView fields and gives the other four views debouncing
 * click listeners. Each listener forwards to the matching target method. unbind() clears the
 * fields and listeners, then lets the base binding clear its own.
 */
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

  /**
   * The four click views are kept so unbind() can detach their listeners.
   */
  private View helpCenterView;

  private View copyrightInfoView;

  private View officialUrlView;

  private View serviceTermsView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source view, binding runs against the window's decor view, which contains the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or has another type. The quoted text
    // names the field in that error.
    target.aboutServicePrivacy = Utils.findRequiredViewAsType(source, R.id.about_service_Privacy, "field 'aboutServicePrivacy'", TextView.class);
    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'appVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_help_center, "method 'clickHelpCenter'");
    helpCenterView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the target screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_copyright_info, "method 'clickVersionInfo'");
    copyrightInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVersionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_official_url, "method 'openUrl'");
    officialUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_service_terms, "method 'showTelnelioSoftPolicy'");
    serviceTermsView = view;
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
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutServicePrivacy = null;
    target.appVersionTv = null;

    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    copyrightInfoView.setOnClickListener(null);
    copyrightInfoView = null;
    officialUrlView.setOnClickListener(null);
    officialUrlView = null;
    serviceTermsView.setOnClickListener(null);
    serviceTermsView = null;

    // The base class is cleared last, after this class's own references are released.
    super.unbind();
  }
}
