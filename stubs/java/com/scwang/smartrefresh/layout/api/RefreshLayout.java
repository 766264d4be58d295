package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout (not served): what its callers use of a
 * pull-to-refresh / load-more container.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Shows the refresh spinner and calls the refresh listener. */
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();
}
