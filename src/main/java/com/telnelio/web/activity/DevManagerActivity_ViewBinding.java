/*
 * Assigns the ten TextViews of DevManagerActivity, a name label and a tips label for each of five
 * platforms, from the inflated layout, and clears them again on unbind. There are no click
 * handlers here, so unbind only nulls fields before handing off to the base binding.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class DevManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DevManagerActivity target;

  @UiThread
  public DevManagerActivity_ViewBinding(DevManagerActivity target) {
    // Using the window's decor view as the root lets the lookups reach views inflated into the
    // base activity's content area as well as its header.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevManagerActivity_ViewBinding(DevManagerActivity target, View source) {
    // The base binding runs first, so the inherited views are in place before this class binds its
    // own.
    super(target, source);

    this.target = target;

    target.macTv = Utils.findRequiredViewAsType(source, R.id.mac_tv, "field 'macTv'", TextView.class);
    target.macTips = Utils.findRequiredViewAsType(source, R.id.mac_tips, "field 'macTips'", TextView.class);
    target.iphoneTv = Utils.findRequiredViewAsType(source, R.id.iphone_tv, "field 'iphoneTv'", TextView.class);
    target.iphoneTips = Utils.findRequiredViewAsType(source, R.id.iphone_tips, "field 'iphoneTips'", TextView.class);
    target.windowsTv = Utils.findRequiredViewAsType(source, R.id.windows_tv, "field 'windowsTv'", TextView.class);
    target.windowsTips = Utils.findRequiredViewAsType(source, R.id.windows_tips, "field 'windowsTips'", TextView.class);
    target.androidTv = Utils.findRequiredViewAsType(source, R.id.android_tv, "field 'androidTv'", TextView.class);
    target.androidTips = Utils.findRequiredViewAsType(source, R.id.android_tips, "field 'androidTips'", TextView.class);
    target.ipadTv = Utils.findRequiredViewAsType(source, R.id.ipad_tv, "field 'ipadTv'", TextView.class);
    target.ipadTips = Utils.findRequiredViewAsType(source, R.id.ipad_tips, "field 'ipadTips'", TextView.class);
  }

  @Override
  public void unbind() {
    DevManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws above instead of running
    // again.
    this.target = null;

    target.macTv = null;
    target.macTips = null;
    target.iphoneTv = null;
    target.iphoneTips = null;
    target.windowsTv = null;
    target.windowsTips = null;
    target.androidTv = null;
    target.androidTips = null;
    target.ipadTv = null;
    target.ipadTips = null;

    super.unbind();
  }
}
