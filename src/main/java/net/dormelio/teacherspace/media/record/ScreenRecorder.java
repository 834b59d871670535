/*
 * Records the screen and microphone into two files in one folder. The call order is fixed:
 * requestPermission shows the system capture consent screen, and the activity passes the result
 * code and Intent from onActivityResult into start. start begins audio first, then starts video
 * only if a MediaProjection was granted. Frames drawn on the projection's VirtualDisplay go
 * straight into the video MediaRecorder's input surface. stop, stopVideo and the projection's
 * onStop callback share the recorder, display and projection fields, and each one nulls a field
 * before releasing it, so cleanup runs once.
 */
package net.dormelio.teacherspace.media.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;

/**
 * 录屏加录音：屏幕经 MediaProjection 投到 VirtualDisplay，由 MediaRecorder 写成 <dir>/<视频名>.mp4；
 * 麦克风另由一个 MediaRecorder 写成 <dir>/<音频名>.amr（AMR_NB）。dir 在外部存储根目录下。
 */
public class ScreenRecorder {

    /**
     * 录屏授权的请求码，授权结果回到 Activity.onActivityResult
     */
    public static final int REQUEST_CODE = 1;

    private static final String TAG = "ScreenRecorder";

    private String videoName;
    private String audioName;
    private String dir;
    private RecordOptions options;
    private Activity activity;

    /**
     * Shared by start, stop, stopVideo and the onStop callback; null means not running or already
     * released.
     */
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder videoRecorder;
    private MediaRecorder audioRecorder;

    private ScreenRecorder(String videoName, String audioName, String dir,
                           RecordOptions options, Activity activity) {
        this.videoName = videoName;
        this.audioName = audioName;
        this.dir = dir;
        this.options = options;
        this.activity = activity;
    }

    public static ScreenRecorder create(String videoName, String audioName, String dir,
                                        RecordOptions options, Activity activity) {
        return new ScreenRecorder(videoName, audioName, dir, options, activity);
    }

    private MediaProjectionManager getProjectionManager() {
        return (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * 弹出系统的录屏授权界面，结果以请求码 1 回到 activity
     */
    public void requestPermission() {
        activity.startActivityForResult(getProjectionManager().createScreenCaptureIntent(), REQUEST_CODE);
    }

    /**
     * 用授权结果开始录制。拿不到 MediaProjection 时只录音。
     */
    public void start(int resultCode, Intent data) {
        // dir is appended to the storage root with no separator, so it needs a leading "/": "/rec"
        // gives <root>/rec.
        File folder = new File(Environment.getExternalStorageDirectory() + dir);
        folder.mkdirs();
        // Audio starts before the projection is checked, so if screen capture is refused, audio
        // keeps recording until stop.
        startAudio(new File(folder, audioName + ".amr").getAbsolutePath());
        projection = getProjectionManager().getMediaProjection(resultCode, data);
        if (projection == null) {
            Log.i(TAG, "no screen capture granted, recording audio only");
            return;
        }
        startVideo(new File(folder, videoName + ".mp4").getAbsolutePath());
    }

    private void startAudio(String path) {
        audioRecorder = new MediaRecorder();
        try {
            audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            audioRecorder.setOutputFile(path);
            audioRecorder.prepare();
            audioRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "audio recording failed", e);
            // On any setup failure the recorder is released and nulled, so stop skips audio.
            audioRecorder.release();
            audioRecorder = null;
        }
    }

    private void startVideo(String path) {
        // Integer halving and then doubling rounds an odd size down: 1081 gives 1080, and 1080
        // stays 1080.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 屏幕大小；编码器要求宽高为偶数
        int width = metrics.widthPixels / 2 * 2;
        int height = metrics.heightPixels / 2 * 2;

        videoRecorder = new MediaRecorder();
        try {
            // MediaRecorder accepts these calls only in this order: source, output format, encoder
            // and video settings, output file, prepare. getSurface below is valid only after
            // prepare.
            videoRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            videoRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            videoRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            videoRecorder.setVideoSize(width, height);
            videoRecorder.setVideoFrameRate(options.frameRate);
            videoRecorder.setVideoEncodingBitRate(options.bitRate);
            videoRecorder.setOutputFile(path);
            videoRecorder.prepare();
            // A projection must have a callback registered before it creates a display.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    // Also fires through stopVideo's own p.stop; by then the fields are null, so
                    // this second pass does nothing.
                    stopVideo();
                }
            }, null);
            // The display has the recorder's video size and renders into the recorder's input
            // surface.
            virtualDisplay = projection.createVirtualDisplay(TAG, width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, videoRecorder.getSurface(), null, null);
            videoRecorder.start();
        } catch (Exception e) {
            // Any failure, including one from prepare, goes through stopVideo. stopVideo stops a
            // recorder that never started, which throws and is caught there, then ends the
            // projection. Audio keeps running.
            Log.e(TAG, "screen recording failed", e);
            stopVideo();
        }
    }

    /**
     * 停止并释放录屏和录音；可以重复调用
     */
    public void stop() {
        stopVideo();
        if (audioRecorder != null) {
            // The field is cleared before stop, so a repeated stop call never touches this
            // recorder again.
            MediaRecorder recorder = audioRecorder;
            audioRecorder = null;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop right after start (nothing recorded yet) throws; the file is then unusable
                Log.e(TAG, "audio stop failed", e);
            }
            recorder.release();
        }
    }

    /**
     * Reached from stop, from onStop and from the startVideo failure path. Every resource is
     * null-checked, so a partial setup is undone.
     */
    private void stopVideo() {
        if (videoRecorder != null) {
            MediaRecorder recorder = videoRecorder;
            videoRecorder = null;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "video stop failed", e);
            }
            recorder.release();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (projection != null) {
            MediaProjection p = projection;
            // Cleared before p.stop, because p.stop triggers onStop, which calls stopVideo again.
            projection = null;
            p.stop();
        }
    }
}
