/*
 * Connects AccounManagerActivity's layout to its code. It fills the RecyclerView field and makes
 * the add-account row call addAccount() through a debouncing click listener. unbind() clears both
 * and throws if it is called twice.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class AccounManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccounManagerActivity target;

  private View addAccountView;

  @UiThread
  public AccounManagerActivity_ViewBinding(AccounManagerActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccounManagerActivity_ViewBinding(final AccounManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at once if the layout has no RecyclerView with this id.
    target.accountRv = Utils.findRequiredViewAsType(source, R.id.account_rv, "field 'accountRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_account_rl, "method 'addAccount'");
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
    AccounManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountRv = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the unbound activity.
    addAccountView.setOnClickListener(null);
    addAccountView = null;

    super.unbind();
  }
}
