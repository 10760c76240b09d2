package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

/**
 * Binds the device list RecyclerView of AuthDevManagerActivity.
 */
public class AuthDevManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthDevManagerActivity target;

  @UiThread
  public AuthDevManagerActivity_ViewBinding(AuthDevManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthDevManagerActivity_ViewBinding(AuthDevManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.authDevLv = Utils.findRequiredViewAsType(source, R.id.auth_id_lv, "field 'authDevLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthDevManagerActivity target = this.target;
    // Fails fast if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authDevLv = null;

    super.unbind();
  }
}
