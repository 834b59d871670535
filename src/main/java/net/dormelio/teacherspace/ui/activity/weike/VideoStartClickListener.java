/*
 * Starts playback of the activity's video view and hides the first-frame image and the start
 * button. VideoCompletionListener shows both again when playback ends.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.view.View;

/**
 * 播放页的播放按钮：开始播放，隐藏第一帧和按钮
 */
public class VideoStartClickListener implements View.OnClickListener {

    private WeikePlayActivity activity;

    public VideoStartClickListener(WeikePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoView.start();
        activity.firstFrameView.setVisibility(View.GONE);
        activity.startVideoButton.setVisibility(View.GONE);
    }
}
