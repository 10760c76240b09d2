/*
 * Binds BaseActivity's top bar fields to views found under a source view, and wires the left,
 * right text and right icon clicks to its handler methods. Every lookup is required, so a layout
 * lacking any of these ids fails while this object is being built. The three clickable views are
 * kept so that unbind can detach their listeners. unbind also nulls the target's fields and may
 * run only once.
 */
package com.telnelio.web.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View baseActivityLeftClickView;

  private View baseActivityRightIvClickView;

  private View baseActivityRightClickView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no source given, the search starts at the window's decor view, which covers the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description that goes into the error if the id is missing or the view
    // has another type.
    target.baseTopbar = Utils.findRequiredViewAsType(source, R.id.base_activity_topbar, "field 'baseTopbar'", RelativeLayout.class);
    target.baseDivideLine = Utils.findRequiredView(source, R.id.base_divide_line, "field 'baseDivideLine'");
    // For a click target the view is found once, cast into the field, and then reused to hold the
    // listener.
    view = Utils.findRequiredView(source, R.id.base_activity_left, "field 'baseActivityLeft' and method 'onClickLeft'");
    target.baseActivityLeft = Utils.castView(view, R.id.base_activity_left, "field 'baseActivityLeft'", ImageView.class);
    baseActivityLeftClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread re-enables
    // it after the previous one, so a double tap does not call onClickLeft twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    target.baseActivityLeftTv = Utils.findRequiredViewAsType(source, R.id.base_activity_left_tv, "field 'baseActivityLeftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_activity_right_iv, "field 'baseActivityRightIv' and method 'onClickRightIv'");
    target.baseActivityRightIv = Utils.castView(view, R.id.base_activity_right_iv, "field 'baseActivityRightIv'", ImageView.class);
    baseActivityRightIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightIv();
      }
    });
    target.baseActivityTitile = Utils.findRequiredViewAsType(source, R.id.base_activity_title, "field 'baseActivityTitile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_activity_right, "field 'baseActivityRight' and method 'onClickRight'");
    target.baseActivityRight = Utils.castView(view, R.id.base_activity_right, "field 'baseActivityRight'", TextView.class);
    baseActivityRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTopbar = null;
    target.baseDivideLine = null;
    target.baseActivityLeft = null;
    target.baseActivityLeftTv = null;
    target.baseActivityRightIv = null;
    target.baseActivityTitile = null;
    target.baseActivityRight = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    baseActivityLeftClickView.setOnClickListener(null);
    baseActivityLeftClickView = null;
    baseActivityRightIvClickView.setOnClickListener(null);
    baseActivityRightIvClickView = null;
    baseActivityRightClickView.setOnClickListener(null);
    baseActivityRightClickView = null;
  }
}
