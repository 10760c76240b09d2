/*
 * Binds the account manager's RecyclerView and wires the logout and add-account views to their
 * handler methods. The constructor finds each view under the given root and keeps the two
 * clickable ones, so unbind can detach their listeners. unbind nulls the list field, removes both
 * listeners, then lets the base binding clear its own part. Calling unbind a second time throws
 * because target is already null.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class MyAccounManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyAccounManagerActivity target;

  private View logoutView;

  private View addAccountView;

  @UiThread
  public MyAccounManagerActivity_ViewBinding(MyAccounManagerActivity target) {
    // The decor view serves as the root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccounManagerActivity_ViewBinding(final MyAccounManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.accountRv = Utils.findRequiredViewAsType(source, R.id.my_account_rv, "field 'accountRv'", RecyclerView.class);
    View view;
    // This view is only a click target, not a field, so it is kept in logoutView for unbind.
    view = Utils.findRequiredView(source, R.id.my_account_logout_tv, "method 'logout'");
    logoutView = view;
    // Rapid repeat taps are filtered by the debouncing listener, so one burst starts one logout
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_acount, "method 'addAccount'");
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccount();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccounManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call trips the null check above.
    this.target = null;

    target.accountRv = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    addAccountView.setOnClickListener(null);
    addAccountView = null;

    super.unbind();
  }
}
