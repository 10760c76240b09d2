/*
 * Connects the five views that LatestAppsFragmentbk reads, including the commonRl background
 * panel, to its fields from the given root view. Each lookup throws if the id is missing or the
 * view has a different type. unbind sets all five fields back to null. Calling unbind a second
 * time throws, because the target reference is cleared on the first call.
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

public class LatestAppsFragmentbk_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; a null value marks the binding as already cleared.
   */
  private LatestAppsFragmentbk target;

  @UiThread
  public LatestAppsFragmentbk_ViewBinding(LatestAppsFragmentbk target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lastestRecyclerview = Utils.findRequiredViewAsType(source, R.id.lastest_recyclerview, "field 'lastestRecyclerview'", RecyclerView.class);
    target.commonRl = Utils.findRequiredViewAsType(source, R.id.common_background_rl, "field 'commonRl'", RelativeLayout.class);
    target.deault_custom_iv = Utils.findRequiredViewAsType(source, R.id.deault_custom_iv, "field 'deault_custom_iv'", ImageView.class);
    target.deault_custom_tv = Utils.findRequiredViewAsType(source, R.id.deault_custom_tv, "field 'deault_custom_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestAppsFragmentbk target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind fails immediately rather than clearing fields again.
    this.target = null;

    target.refreshLayout = null;
    target.lastestRecyclerview = null;
    target.commonRl = null;
    target.deault_custom_iv = null;
    target.deault_custom_tv = null;
  }
}
