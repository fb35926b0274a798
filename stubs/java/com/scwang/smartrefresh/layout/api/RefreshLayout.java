// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
// callers: only the members they use.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A layout that refreshes its content on a pull-down and asks for more at the end of the content.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
