/*
 * Pauses the activity's video when the picture is pressed and shows the start button, without
 * touching the first-frame view.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.view.MotionEvent;
import android.view.View;

/**
 * 播放页点一下画面：暂停播放并显示播放按钮
 */
public class VideoTouchListener implements View.OnTouchListener {

    private WeikePlayActivity activity;

    public VideoTouchListener(WeikePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // pause() runs only while the video plays, but the button is shown either way.
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
            }
            activity.startVideoButton.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the whole gesture, so only ACTION_DOWN acts and later move and
        // up events go nowhere else.
        return true;
    }
}
