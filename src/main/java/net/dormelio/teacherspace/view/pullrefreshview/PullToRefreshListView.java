/*
 * Supplies a MyListView to PullToRefreshBase and adds scroll-triggered loading through the list's
 * scroll listener. The owner sets totalCount. While the loaded row count is below it, stopping at
 * the last row calls startLoading, which ignores calls while a refresh or load is running.
 */
package net.dormelio.teacherspace.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import net.dormelio.teacherspace.view.MyListView;

/**
 * 可下拉刷新、上拉加载的列表。开启滚动加载后，列表停在最后一行且行数少于总数时自动加载更多。
 */
public class PullToRefreshListView extends PullToRefreshBase<MyListView> {

    private boolean scrollLoadEnabled;
    /**
     * 数据总条数
     */
    private int totalCount;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // For example, with totalCount 50 and 20 rows loaded, a scroll that stops with row
                // 19 last visible loads more. At 50 rows, or with totalCount left at 0, nothing
                // happens.
                if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE
                        && view.getCount() < totalCount
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    startLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected MyListView createRefreshableView(Context context, AttributeSet attrs) {
        // The base constructor calls this before this class's fields are set, so it must not use
        // them.
        return new MyListView(context);
    }

    /**
     * 是否滚动到底部时自动加载更多
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
