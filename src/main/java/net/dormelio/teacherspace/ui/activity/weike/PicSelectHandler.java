package net.dormelio.teacherspace.ui.activity.weike;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * 选图页的主线程 Handler：接收扫描线程找到的图片，刷新网格并隐藏加载提示
 */
public class PicSelectHandler extends Handler {

    /**
     * 扫描完成，obj 是 ImageItem 列表
     */
    static final int SCAN_DONE = 1;

    private PicSelectActivity activity;

    public PicSelectHandler(PicSelectActivity activity) {
        // Bound to the main looper, so handleMessage touches the views on the UI thread whichever
        // thread creates it.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SCAN_DONE:
                // The adapter holds the activity's list, so the scanned items are added to it
                // rather than replacing it.
                activity.imageItems.addAll((List) msg.obj);
                activity.bindAdapter();
                // Selections handed back from PrepareActivity can only be matched once the items
                // are here.
                activity.restoreSelection();
                // The loading prompt is hidden only after the grid is bound and the selections are
                // restored.
                activity.loadingPrompt.HideLoading(View.GONE);
                break;
        }
    }
}
