/*
 * Stand-in for the SmartRefreshLayout library's OnRefreshListener (1.0.x names): told when the
 * user pulls the list down far enough to refresh it.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
