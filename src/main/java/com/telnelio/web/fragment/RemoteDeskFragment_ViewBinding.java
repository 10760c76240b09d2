/*
 * Connects a RemoteDeskFragment to the views of its inflated layout. The constructor looks up five
 * views by id under source and stores each one in a field of the fragment, and unbind sets those
 * same fields back to null. If a view is missing or has the wrong class, findRequiredViewAsType
 * throws, and its message includes the quoted field name.
 */
package com.telnelio.web.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemoteDeskFragment_ViewBinding implements Unbinder {
  private RemoteDeskFragment target;

  @UiThread
  public RemoteDeskFragment_ViewBinding(RemoteDeskFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.nothingRl = Utils.findRequiredViewAsType(source, R.id.nothing_backgound, "field 'nothingRl'", RelativeLayout.class);
    target.deault_custom_iv = Utils.findRequiredViewAsType(source, R.id.deault_custom_iv, "field 'deault_custom_iv'", ImageView.class);
    target.deault_custom_tv = Utils.findRequiredViewAsType(source, R.id.deault_custom_tv, "field 'deault_custom_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteDeskFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.nothingRl = null;
    target.deault_custom_iv = null;
    target.deault_custom_tv = null;
  }
}
