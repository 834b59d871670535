/*
 * Uses the same pull mechanism as PullToRefreshBase, but for a content view declared as the first
 * child in the layout XML, with public state codes and a result message. refreshFinish and
 * loadmoreFinish return the state straight to INIT, set the result text and post hideRunnable.
 * After RESULT_SHOW_MILLIS, hideRunnable slides the content back.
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
 * 包住一个可滚动视图（布局中的第一个子视图）的下拉刷新、上拉加载布局。
 * 内容在顶部时向下拖、在底部时向上拖，拖动距离的一半超过 {@link #PULL_DISTANCE_DP} 后松手，
 * 进入刷新中 / 加载中状态并回调监听器，直到 refreshFinish / loadmoreFinish。
 * 状态在 dispatchTouchEvent 中先于本布局的 OnTouchListener 更新。
 */
public class PullToRefreshLayout extends FrameLayout {

    // 状态
    public static final int INIT = 0;//初始
    public static final int RELEASE_TO_REFRESH = 1;//释放刷新
    public static final int REFRESHING = 2;//正在刷新
    public static final int RELEASE_TO_LOAD = 3;//释放加载
    public static final int LOADING = 4;//正在加载

    // refreshFinish / loadmoreFinish 的结果
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * 触发刷新或加载需要的拖动距离（拖动手指移动距离的一半）
     */
    public static final int PULL_DISTANCE_DP = 60;

    /**
     * 结果提示停留的时间
     */
    private static final int RESULT_SHOW_MILLIS = 800;

    /**
     * getCurrentState returns this value. It stays REFRESHING or LOADING from release until the
     * matching finish call.
     */
    private int state = INIT;
    private OnRefreshListener listener;

    private View content;
    private TextView headerTv;
    private TextView footerTv;
    private int threshold;
    /**
     * 内容的偏移：大于 0 为下拉，小于 0 为上拉
     */
    private float offset;
    private float lastY;

    /**
     * finish posts this and a new touch removes it. It only resets the offset and leaves the tip
     * text alone.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setOffset(0);
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // threshold must be set before onFinishInflate, which sizes the tip views with it.
        threshold = DensityUtil.dip2px(context, PULL_DISTANCE_DP);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is read before the tip views are added, so index 0 is still the inflated content.
        // The tips, added after it, draw above it.
        content = getChildAt(0);
        headerTv = createTipView(Gravity.TOP);
        footerTv = createTipView(Gravity.BOTTOM);
        setOffset(0);
    }

    private TextView createTipView(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return tv;
    }

    public int getCurrentState() {
        return state;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 结束刷新，result 为 SUCCEED 或 FAIL；不在刷新中时不做处理
     */
    public void refreshFinish(int result) {
        if (state == REFRESHING) {
            // Any result other than SUCCEED shows the failure text.
            finish(headerTv, result == SUCCEED ? "刷新成功" : "刷新失败");
        }
    }

    /**
     * 结束加载，result 为 SUCCEED 或 FAIL；不在加载中时不做处理
     */
    public void loadmoreFinish(int result) {
        if (state == LOADING) {
            finish(footerTv, result == SUCCEED ? "加载成功" : "加载失败");
        }
    }

    private void finish(TextView tipView, String text) {
        // The state becomes INIT at once, so a new pull can start while the result is showing. The
        // offset stays at plus or minus threshold until hideRunnable runs.
        state = INIT;
        tipView.setText(text);
        postDelayed(hideRunnable, RESULT_SHOW_MILLIS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // In INIT a nonzero offset makes isDragging true, so without this reset the
                // leftover result offset would count as a drag and be intercepted. Removing the
                // callback also stops it from snapping the content back in the middle of the new
                // gesture.
                if (state == INIT && offset != 0) {
                    // 结果提示还在显示时开始新的手势
                    removeCallbacks(hideRunnable);
                    setOffset(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Half of each move is applied. For example, with threshold 120 px, a 240 px pull
                // reaches 120 and becomes RELEASE_TO_REFRESH.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (state == REFRESHING || state == LOADING) {
                    break;
                }
                // A pull-down needs the content at its top or a pull already under way. Unlike
                // PullToRefreshBase, a pull-up here needs no enable flag, only the content at its
                // bottom. Math.max and Math.min stop a reversing drag at 0.
                if (offset > 0 || (offset == 0 && dy > 0 && !content.canScrollVertically(-1))) {
                    setOffset(Math.max(0, offset + dy / 2));
                } else if (offset < 0 || (offset == 0 && dy < 0 && !content.canScrollVertically(1))) {
                    setOffset(Math.min(0, offset + dy / 2));
                }
                // Dragging back inside the thresholds returns to INIT, which cancels the pending
                // trigger.
                if (offset >= threshold) {
                    state = RELEASE_TO_REFRESH;
                } else if (offset <= -threshold) {
                    state = RELEASE_TO_LOAD;
                } else {
                    state = INIT;
                }
                updateTips();
                break;
            case MotionEvent.ACTION_UP:
                if (state == RELEASE_TO_REFRESH) {
                    // The state is set before the listener runs, so a finish call made from inside
                    // the callback, as MyListener makes when offline, is accepted.
                    state = REFRESHING;
                    setOffset(threshold);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    state = LOADING;
                    setOffset(-threshold);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state == INIT) {
                    setOffset(0);
                }
                updateTips();
                break;
            case MotionEvent.ACTION_CANCEL:
                // 手势被上层接管：放弃本次拖动
                if (isDragging()) {
                    state = INIT;
                    setOffset(0);
                }
                break;
        }
        if (isDragging()) {
            // 拖动中由本布局接管手势（onInterceptTouchEvent），子视图不能阻止
            requestDisallowInterceptTouchEvent(false);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only moves are taken, and only during a drag. After that the child gets ACTION_CANCEL
        // and the rest of the gesture reaches onTouchEvent.
        return isDragging() && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    /**
     * 正在下拉或上拉（尚未松手）
     */
    private boolean isDragging() {
        // The offset held while refreshing or loading does not count as a drag.
        return offset != 0 && state != REFRESHING && state != LOADING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that reaches it, so an intercepted gesture is not passed back up.
        return true;
    }

    /**
     * The header sits threshold above the content and the footer threshold below it, so both are
     * outside the layout at offset 0 and fully shown at plus or minus threshold.
     */
    private void setOffset(float value) {
        offset = value;
        content.setTranslationY(offset);
        headerTv.setTranslationY(offset - threshold);
        footerTv.setTranslationY(offset + threshold);
    }

    /**
     * INIT resets both tips; each other state changes only the tip on its own side.
     */
    private void updateTips() {
        switch (state) {
            case INIT:
                headerTv.setText("下拉刷新");
                footerTv.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headerTv.setText("释放立即刷新");
                break;
            case REFRESHING:
                headerTv.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footerTv.setText("释放立即加载");
                break;
            case LOADING:
                footerTv.setText("正在加载...");
                break;
        }
    }

    /**
     * 刷新、加载的回调
     */
    public interface OnRefreshListener {
        /**
         * 松手后进入刷新中（状态 2）
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 松手后进入加载中（状态 4）
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
