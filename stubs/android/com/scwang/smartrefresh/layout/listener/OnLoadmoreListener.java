/*
 * Stand-in for the SmartRefreshLayout library's OnLoadmoreListener (1.0.x names): told when the
 * user pulls up past the end of the list to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
