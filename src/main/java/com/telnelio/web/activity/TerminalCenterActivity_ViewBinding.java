/*
 * Wires TerminalCenterActivity's annotated fields to views found under a root view, and sends
 * clicks on the edit and delete views to editApp and deletApp. The constructor requires every view
 * to be present. It keeps the two clickable views so that unbind can remove their listeners, null
 * all fields, and refuse a second call.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class TerminalCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TerminalCenterActivity target;

  private View editTvView;
  private View delAppTvView;

  @UiThread
  public TerminalCenterActivity_ViewBinding(TerminalCenterActivity target) {
    // Uses the window's decor view as the root so every view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalCenterActivity_ViewBinding(final TerminalCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.app_rv, "field 'recycleView'", RecyclerView.class);
    target.appControlRl = Utils.findRequiredViewAsType(source, R.id.app_control_rl, "field 'appControlRl'", RelativeLayout.class);
    target.nothingRl = Utils.findRequiredViewAsType(source, R.id.nothing_backgound, "field 'nothingRl'", RelativeLayout.class);
    target.deault_custom_iv = Utils.findRequiredViewAsType(source, R.id.deault_custom_iv, "field 'deault_custom_iv'", ImageView.class);
    target.deault_custom_tv = Utils.findRequiredViewAsType(source, R.id.deault_custom_tv, "field 'deault_custom_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'editApp'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    editTvView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot start two edits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rm_selected_app_tv, "field 'delAppTv' and method 'deletApp'");
    target.delAppTv = Utils.castView(view, R.id.rm_selected_app_tv, "field 'delAppTv'", TextView.class);
    delAppTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletApp();
      }
    });
  }

  @Override
  public void unbind() {
    TerminalCenterActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.appControlRl = null;
    target.nothingRl = null;
    target.deault_custom_iv = null;
    target.deault_custom_tv = null;
    target.editTv = null;
    target.delAppTv = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    editTvView.setOnClickListener(null);
    editTvView = null;
    delAppTvView.setOnClickListener(null);
    delAppTvView = null;

    // The base class bindings are cleared after this class's own.
    super.unbind();
  }
}
