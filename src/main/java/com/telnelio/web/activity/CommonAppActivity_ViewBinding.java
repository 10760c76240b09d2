/*
 * Binds the RecyclerView and the SmartRefreshLayout of CommonAppActivity to their layout ids,
 * after the base binding has bound its own fields. The one-argument constructor searches the
 * window decor view. unbind clears both fields and then calls the base unbind.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonAppActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonAppActivity target;

  @UiThread
  public CommonAppActivity_ViewBinding(CommonAppActivity target) {
    // The decor view is the root of the whole window, so views inflated into the base activity's
    // content area are inside it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAppActivity_ViewBinding(CommonAppActivity target, View source) {
    super(target, source);

    this.target = target;

    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommonAppActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRecyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
