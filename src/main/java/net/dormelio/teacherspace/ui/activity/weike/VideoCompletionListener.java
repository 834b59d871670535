/*
 * Shows the activity's first-frame view and start button again when a video ends; these are the
 * two views that VideoStartClickListener hides.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 视频播放结束：重新显示第一帧和播放按钮
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private WeikePlayActivity activity;

    public VideoCompletionListener(WeikePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.firstFrameView.setVisibility(View.VISIBLE);
        activity.startVideoButton.setVisibility(View.VISIBLE);
    }
}
