/*
 * Runs inside PullToRefreshLayout's callbacks, after the state is already 2 or 4, so the FAIL
 * finish it sends when offline is accepted. When a network is available it does nothing, and the
 * page must finish the refresh or load itself.
 */
package net.dormelio.teacherspace.view.pullrefreshview;

import net.dormelio.teacherspace.utils.NetWorkUtils;

/**
 * 页面使用的刷新监听：页面在状态 2 / 4 时自行重新请求数据，并在收到结果时结束刷新；
 * 没有网络时页面不会请求，这里直接以失败结束，避免一直停在刷新中。
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (!NetWorkUtils.isNetworkAvailable(pullToRefreshLayout.getContext())) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!NetWorkUtils.isNetworkAvailable(pullToRefreshLayout.getContext())) {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }
}
