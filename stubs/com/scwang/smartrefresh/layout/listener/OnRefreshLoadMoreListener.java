// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served here): both pulls in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
