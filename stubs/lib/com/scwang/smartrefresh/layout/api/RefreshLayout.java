// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Every method returns void here, unlike the library's, which return the layout.
 */
public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    void finishRefresh();

    void finishLoadMore();

    void autoRefresh();

    void finishLoadMoreWithNoMoreData();
}
