/*
 * Binds the two set-meal RecyclerViews of MyAccoutSetMealManagerActivity by id under a given root
 * view, with no click handlers. unbind nulls both fields and then defers to the base binding. Once
 * the bindings are cleared, a second unbind throws.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class MyAccoutSetMealManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyAccoutSetMealManagerActivity target;

  @UiThread
  public MyAccoutSetMealManagerActivity_ViewBinding(MyAccoutSetMealManagerActivity target) {
    // The decor view as root covers every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccoutSetMealManagerActivity_ViewBinding(MyAccoutSetMealManagerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, naming
    // the field in its message.
    target.validSetMealRv = Utils.findRequiredViewAsType(source, R.id.valid_setmeal_lv, "field 'validSetMealRv'", RecyclerView.class);
    target.inValidSetMealRv = Utils.findRequiredViewAsType(source, R.id.invalid_setmeal_lv, "field 'inValidSetMealRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAccoutSetMealManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.validSetMealRv = null;
    target.inValidSetMealRv = null;

    super.unbind();
  }
}
