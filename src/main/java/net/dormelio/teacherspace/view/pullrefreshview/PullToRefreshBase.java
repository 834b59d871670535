/*
 * Wraps a scroll view made by the subclass and turns vertical drags at its edges into an offset
 * that slides the view and reveals a header or footer tip. dispatchTouchEvent runs a small state
 * machine for each gesture. Moves update the offset and the state, release starts refreshing or
 * loading, and the matching complete call returns to IDLE with offset 0. While a drag is in
 * progress this view intercepts moves so the child stops scrolling; all other events still reach
 * the child.
 */
package net.dormelio.teacherspace.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.dormelio.teacherspace.utils.DensityUtil;

/**
 * 可下拉刷新、上拉加载的视图基类，T 为内部真正滚动的视图（由子类创建）。
 * 内部视图在顶部时向下拖、在底部时（需 setPullLoadEnabled(true)）向上拖，
 * 拖动距离的一半超过 {@link #PULL_DISTANCE_DP} 后松手，回调 onPullDownToRefresh / onPullUpToRefresh，
 * 直到 onPullDownRefreshComplete / onPullUpRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * 触发刷新或加载需要的拖动距离（拖动手指移动距离的一半）
     */
    public static final int PULL_DISTANCE_DP = 60;

    /**
     * These are states 0 to 4. Only REFRESHING and LOADING outlast a gesture, and both hold the
     * offset at plus or minus threshold until the matching complete call.
     */
    private static final int IDLE = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;

    private int state = IDLE;
    private T refreshableView;
    private TextView headerTv;
    private TextView footerTv;
    /**
     * The drag distance in pixels, converted from PULL_DISTANCE_DP. It is also the height of each
     * tip view and the offset held while refreshing or loading.
     */
    private int threshold;
    private boolean pullLoadEnabled;
    private OnRefreshListener<T> listener;
    /**
     * 内部视图的偏移：大于 0 为下拉，小于 0 为上拉
     */
    private float offset;
    /**
     * The Y of the previous event, so each move adds only its own change.
     */
    private float lastY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = DensityUtil.dip2px(context, PULL_DISTANCE_DP);
        // The child is added first so the tip views added after it draw on top of it. setOffset
        // touches all three views, so it runs last.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerTv = createTipView(Gravity.TOP);
        footerTv = createTipView(Gravity.BOTTOM);
        setOffset(0);
    }

    /**
     * 创建内部滚动的视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView createTipView(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        // The height equals threshold, so at offset threshold the header fills exactly the gap
        // above the moved content.
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return tv;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * 是否允许上拉加载
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 下拉刷新结束
     */
    public void onPullDownRefreshComplete() {
        // Calls made outside REFRESHING are ignored, so a repeated or stray call does nothing.
        if (state == REFRESHING) {
            state = IDLE;
            setOffset(0);
        }
    }

    /**
     * 上拉加载结束
     */
    public void onPullUpRefreshComplete() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
    }

    /**
     * 开始加载更多（上拉松手或子类的滚动加载）
     */
    protected void startLoading() {
        // This guard matters because PullToRefreshListView also calls this method on scroll; a
        // second call while busy would fire the listener again. It does not check pullLoadEnabled.
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        state = LOADING;
        footerTv.setText("正在加载...");
        setOffset(-threshold);
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }

    private void startRefreshing() {
        state = REFRESHING;
        headerTv.setText("正在刷新...");
        setOffset(threshold);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's movement is added to the offset. For example, if threshold
                // is 120 px, a 240 px drag down from the top gives offset 120 and
                // RELEASE_TO_REFRESH, while a 200 px drag gives 100 and stays IDLE.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (state == REFRESHING || state == LOADING) {
                    break;
                }
                // A pull-down continues while the offset is positive. It starts only on a downward
                // move when the child cannot scroll further up. Math.max stops a reversing drag at
                // 0 instead of letting it cross into a pull-up.
                if (offset > 0 || (offset == 0 && dy > 0 && !refreshableView.canScrollVertically(-1))) {
                    setOffset(Math.max(0, offset + dy / 2));
                } else if (offset < 0 || (offset == 0 && dy < 0 && pullLoadEnabled
                        && !refreshableView.canScrollVertically(1))) {
                    // The pull-up mirrors this: it needs pullLoadEnabled and the child at its
                    // bottom, and Math.min stops it at 0.
                    setOffset(Math.min(0, offset + dy / 2));
                }
                // Any move that leaves the offset between the two thresholds goes back to IDLE, so
                // dragging back before release cancels the trigger.
                if (offset >= threshold) {
                    state = RELEASE_TO_REFRESH;
                    headerTv.setText("释放立即刷新");
                } else if (offset <= -threshold) {
                    state = RELEASE_TO_LOAD;
                    footerTv.setText("释放立即加载");
                } else {
                    state = IDLE;
                    headerTv.setText("下拉刷新");
                    footerTv.setText("上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release in IDLE snaps back. From the two release states the view holds at plus
                // or minus threshold and notifies the listener.
                if (state == RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else if (state == RELEASE_TO_LOAD) {
                    startLoading();
                } else if (state == IDLE) {
                    setOffset(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // 手势被上层接管：放弃本次拖动
                if (isDragging()) {
                    state = IDLE;
                    setOffset(0);
                }
                break;
        }
        if (isDragging()) {
            // 拖动中由本视图接管手势（onInterceptTouchEvent），内部视图不能阻止
            requestDisallowInterceptTouchEvent(false);
        }
        // super still dispatches to the child, so its normal scrolling and clicks work. Returning
        // true keeps the rest of the gesture coming here even when no child takes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only moves are taken, and only during a drag. Once this returns true, the child gets
        // ACTION_CANCEL and later events go to onTouchEvent, which consumes them.
        return isDragging() && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * 正在下拉或上拉（尚未松手）
     */
    private boolean isDragging() {
        // A nonzero offset outside REFRESHING and LOADING means a pull is in progress; the offset
        // held during a refresh does not count.
        return offset != 0 && state != REFRESHING && state != LOADING;
    }

    /**
     * The header sits threshold above the content's top and the footer threshold below its bottom,
     * so both are outside the view at offset 0. At offset threshold the header fills the gap above
     * the content.
     */
    private void setOffset(float value) {
        offset = value;
        refreshableView.setTranslationY(offset);
        headerTv.setTranslationY(offset - threshold);
        footerTv.setTranslationY(offset + threshold);
    }

    /**
     * 刷新、加载的回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉松手，开始刷新
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * 上拉松手（或滚动到底部），开始加载更多
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
