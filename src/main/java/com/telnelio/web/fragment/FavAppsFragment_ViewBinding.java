/*
 * Binds FavAppsFragment's refresh layout, list and empty-state views by id and clears them on
 * unbind. FavAppsFragment extends Fragment directly, so this binding implements Unbinder itself
 * instead of extending a base binding, and it sets no click listeners.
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

public class FavAppsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; null marks the binding as released.
   */
  private FavAppsFragment target;

  @UiThread
  public FavAppsFragment_ViewBinding(FavAppsFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.favRecyclerview = Utils.findRequiredViewAsType(source, R.id.fav_recyclerview, "field 'favRecyclerview'", RecyclerView.class);
    target.nothingRl = Utils.findRequiredViewAsType(source, R.id.nothing_backgound, "field 'nothingRl'", RelativeLayout.class);
    target.deault_custom_iv = Utils.findRequiredViewAsType(source, R.id.deault_custom_iv, "field 'deault_custom_iv'", ImageView.class);
    target.deault_custom_tv = Utils.findRequiredViewAsType(source, R.id.deault_custom_tv, "field 'deault_custom_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavAppsFragment target = this.target;
    // A repeated unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; favAdapter and favAppList are not bindings and are
    // left unchanged.
    target.refreshLayout = null;
    target.favRecyclerview = null;
    target.nothingRl = null;
    target.deault_custom_iv = null;
    target.deault_custom_tv = null;
  }
}
