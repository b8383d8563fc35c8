// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the type of the layout handed to a load-more listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
