// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what a load-more listener may do with the layout that called it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout closeHeaderOrFooter();
}
