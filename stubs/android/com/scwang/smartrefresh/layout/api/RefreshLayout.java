/*
 * Stand-in for the SmartRefreshLayout library's RefreshLayout interface (1.0.x names): the
 * pull-to-refresh layout as its listeners see it. Written from this project's callers only.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();
}
