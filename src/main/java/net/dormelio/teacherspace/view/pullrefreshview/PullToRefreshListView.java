package net.dormelio.teacherspace.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;

import net.dormelio.teacherspace.view.MyListView;

/**
 * 可下拉刷新、上拉加载的列表。通知页关闭了滚动到底部自动加载，所以不做滚动加载。
 */
public class PullToRefreshListView extends PullToRefreshBase<MyListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyListView createRefreshableView(Context context, AttributeSet attrs) {
        return new MyListView(context);
    }

    /**
     * 通知页传入 false：不做滚动加载
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
    }

    /**
     * 数据总条数只用于滚动加载，这里不需要
     */
    public void setTotalCount(int totalCount) {
    }
}
