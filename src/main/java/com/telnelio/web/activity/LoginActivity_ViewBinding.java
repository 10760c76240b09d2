/*
 * Connects LoginActivity to its layout. The constructor finds the views by id, stores six of them
 * into the activity's fields and attaches debounced click listeners that forward to seven activity
 * methods, from the menu popup and server list to login and registration. Unlike the other
 * activity bindings, it implements Unbinder directly, so no base views are bound and unbind has no
 * parent to release. unbind may run at most once; it clears the fields and detaches each listener.
 */
package com.telnelio.web.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each click target is held so unbind can detach its listener; the forget, remove, login and
   * register views have no activity field of their own.
   */
  private View popAddView;

  private View serverIpPullView;

  private View pwdEyeView;

  private View forgetPwdView;

  private View removeAccountView;

  private View loginBtnView;

  private View registerAccountView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, ids are searched in the window's decor view, so the activity's
    // content must already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_pop_add, "field 'popAdd' and method 'popMore'");
    target.popAdd = Utils.castView(view, R.id.login_pop_add, "field 'popAdd'", ImageView.class);
    popAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popMore();
      }
    });
    // The divider is stored as a plain View, so no type check is made for it.
    target.divideLineServerIp = Utils.findRequiredView(source, R.id.divide_line_server_ip, "field 'divideLineServerIp'");
    // The server list toggle is a CheckBox, but its tap still reaches popServerIpList through this
    // click listener rather than a checked-change listener.
    view = Utils.findRequiredView(source, R.id.login_iv_serverip_pull, "field 'serverIpCheckBox' and method 'popServerIpList'");
    target.serverIpCheckBox = Utils.castView(view, R.id.login_iv_serverip_pull, "field 'serverIpCheckBox'", CheckBox.class);
    serverIpPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popServerIpList();
      }
    });
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.login_tv_account, "field 'accountEdit'", EditText.class);
    target.serverIpEdit = Utils.findRequiredViewAsType(source, R.id.login_tv_serverip, "field 'serverIpEdit'", EditText.class);
    // The password eye follows the same pattern: the field and the showPwd handler share one
    // lookup, and castView throws if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.login_iv_eye, "field 'pwdCheckBox' and method 'showPwd'");
    target.pwdCheckBox = Utils.castView(view, R.id.login_iv_eye, "field 'pwdCheckBox'", CheckBox.class);
    pwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'findBackPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findBackPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_account_remove, "method 'rmPwd'");
    removeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rmPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_btn, "method 'login'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_account, "method 'registerAccount'");
    registerAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popAdd = null;
    target.divideLineServerIp = null;
    target.serverIpCheckBox = null;
    target.accountEdit = null;
    target.serverIpEdit = null;
    target.pwdCheckBox = null;

    // Listeners are removed before the references are dropped, so none of these views can call
    // back into the released activity.
    popAddView.setOnClickListener(null);
    popAddView = null;
    serverIpPullView.setOnClickListener(null);
    serverIpPullView = null;
    pwdEyeView.setOnClickListener(null);
    pwdEyeView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    removeAccountView.setOnClickListener(null);
    removeAccountView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerAccountView.setOnClickListener(null);
    registerAccountView = null;
  }
}
