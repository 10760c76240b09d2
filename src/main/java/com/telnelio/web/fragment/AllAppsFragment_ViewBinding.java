/*
 * Binds the views of an AllAppsFragment layout to the fragment's fields and connects three "more"
 * labels to its showMore methods, then undoes all of it on unbind. The constructor looks up each
 * view by id in the source view and assigns it directly to the target's package-visible fields.
 * The three clickable views are also kept in this class, because unbind must later detach their
 * listeners. unbind can run only once per binding: it clears the target reference first, so a
 * second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllAppsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as the sign of a
   * repeated call.
   */
  private AllAppsFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose.
   */
  private View recommendMoreClickView;

  private View webMoreClickView;

  private View rdpMoreClickView;

  @UiThread
  public AllAppsFragment_ViewBinding(final AllAppsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type; the quoted string names the field in that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recommendGridRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_grid_recyclerview, "field 'recommendGridRecyclerview'", RecyclerView.class);
    target.webRecyclerview = Utils.findRequiredViewAsType(source, R.id.web_recyclerview, "field 'webRecyclerview'", RecyclerView.class);
    target.rdpRecyclerview = Utils.findRequiredViewAsType(source, R.id.rdp_recyclerview, "field 'rdpRecyclerview'", RecyclerView.class);
    target.webAppsRl = Utils.findRequiredViewAsType(source, R.id.web_apps_rl, "field 'webAppsRl'", RelativeLayout.class);
    target.rdpAppsRl = Utils.findRequiredViewAsType(source, R.id.rdp_apps_rl, "field 'rdpAppsRl'", RelativeLayout.class);
    target.recommendAppsRl = Utils.findRequiredViewAsType(source, R.id.recommend_apps_rl, "field 'recommendAppsRl'", RelativeLayout.class);
    target.webDivide = Utils.findRequiredView(source, R.id.web_divide, "field 'webDivide'");
    target.rdpDivide = Utils.findRequiredView(source, R.id.rdp_divide, "field 'rdpDivide'");
    target.recommendAppTv = Utils.findRequiredViewAsType(source, R.id.recommend_app_tv, "field 'recommendAppTv'", TextView.class);
    target.webAppTv = Utils.findRequiredViewAsType(source, R.id.web_app_tv, "field 'webAppTv'", TextView.class);
    target.rdpAppTv = Utils.findRequiredViewAsType(source, R.id.rdp_app_tv, "field 'rdpAppTv'", TextView.class);
    // The view is fetched once and used both as the recommendMore field and as the click source,
    // so the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.recommend_more, "field 'recommendMore' and method 'showMoreRecommend'");
    target.recommendMore = Utils.castView(view, R.id.recommend_more, "field 'recommendMore'", TextView.class);
    recommendMoreClickView = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the previous one, so a fast double tap calls showMoreRecommend once. The anonymous
    // class captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreRecommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_more, "field 'webMore' and method 'showMoreWeb'");
    target.webMore = Utils.castView(view, R.id.web_more, "field 'webMore'", TextView.class);
    webMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.rdp_more, "field 'rdpMore' and method 'showMoreRdp'");
    target.rdpMore = Utils.castView(view, R.id.rdp_more, "field 'rdpMore'", TextView.class);
    rdpMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreRdp();
      }
    });
    target.nothingRl = Utils.findRequiredViewAsType(source, R.id.nothing_backgound, "field 'nothingRl'", RelativeLayout.class);
    target.deault_custom_iv = Utils.findRequiredViewAsType(source, R.id.deault_custom_iv, "field 'deault_custom_iv'", ImageView.class);
    target.deault_custom_tv = Utils.findRequiredViewAsType(source, R.id.deault_custom_tv, "field 'deault_custom_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading this.target and then clearing it before any field is touched makes a second unbind
    // throw instead of clearing the fields twice.
    AllAppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the views of the old layout after
    // unbind.
    target.smartRefreshLayout = null;
    target.recommendGridRecyclerview = null;
    target.webRecyclerview = null;
    target.rdpRecyclerview = null;
    target.webAppsRl = null;
    target.rdpAppsRl = null;
    target.recommendAppsRl = null;
    target.webDivide = null;
    target.rdpDivide = null;
    target.recommendAppTv = null;
    target.webAppTv = null;
    target.rdpAppTv = null;
    target.recommendMore = null;
    target.webMore = null;
    target.rdpMore = null;
    target.nothingRl = null;
    target.deault_custom_iv = null;
    target.deault_custom_tv = null;

    // Removing each listener drops the target reference it captured, since the views themselves
    // may still be alive.
    recommendMoreClickView.setOnClickListener(null);
    recommendMoreClickView = null;
    webMoreClickView.setOnClickListener(null);
    webMoreClickView = null;
    rdpMoreClickView.setOnClickListener(null);
    rdpMoreClickView = null;
  }
}
