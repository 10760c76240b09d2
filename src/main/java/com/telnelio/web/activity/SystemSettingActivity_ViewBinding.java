/*
 * Connects SystemSettingActivity's annotated fields and its five click handlers to views under a
 * given root, using the window's decor view by default. Two checkboxes serve as both a field and a
 * click target; the other click targets are rows with no field. unbind nulls the fields, removes
 * every listener it set and may run only once.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class SystemSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SystemSettingActivity target;

  /**
   * These five fields keep handles to the click targets so that unbind can remove their listeners.
   */
  private View tunnelCheckboxView;

  private View msgNotifyCheckboxView;

  private View cleanCacheView;

  private View rdpView;

  private View multLanguageView;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a CheckBox; the quoted text names both in any error.
    view = Utils.findRequiredView(source, R.id.tunnel_checkbox, "field 'tunnelCheckBox' and method 'clickTunnel'");
    target.tunnelCheckBox = Utils.castView(view, R.id.tunnel_checkbox, "field 'tunnelCheckBox'", CheckBox.class);
    tunnelCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTunnel();
      }
    });
    // This label is only bound to a field and has no click handler.
    target.cleanTipsTv = Utils.findRequiredViewAsType(source, R.id.clean_tips_tv, "field 'cleanTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_msg_notify_checkbox, "field 'msgCheckBox' and method 'openMsgCheckbox'");
    target.msgCheckBox = Utils.castView(view, R.id.open_msg_notify_checkbox, "field 'msgCheckBox'", CheckBox.class);
    msgNotifyCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMsgCheckbox();
      }
    });
    // The next three rows get click handlers only, each wrapped in a debouncing listener that
    // drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.clean_cache_rl, "method 'cleanCache'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rdp_rl, "method 'rdpSetting'");
    rdpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rdpSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.mult_language_rl, "method 'clickMultLanguage'");
    multLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMultLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    SystemSettingActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tunnelCheckBox = null;
    target.cleanTipsTv = null;
    target.msgCheckBox = null;

    // Every listener is removed before its view reference is dropped, after which the base
    // bindings are released.
    tunnelCheckboxView.setOnClickListener(null);
    tunnelCheckboxView = null;
    msgNotifyCheckboxView.setOnClickListener(null);
    msgNotifyCheckboxView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    rdpView.setOnClickListener(null);
    rdpView = null;
    multLanguageView.setOnClickListener(null);
    multLanguageView = null;

    super.unbind();
  }
}
