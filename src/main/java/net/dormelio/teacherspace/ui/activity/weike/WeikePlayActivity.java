/*
 * Plays a recorded lesson full screen: the VideoView gets the "videopath" extra as a URI with a
 * MediaController, and the frame at time 0 is shown in firstFrameView as a still. Video playback
 * starts through VideoStartClickListener, and ZoomPicView touches go to VideoTouchListener.
 * Tapping the play button hides it, allocates a screen-sized bitmap and canvas, and records a
 * start time. Back needs two presses within two seconds to return to WeiKeActivity.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.utils.DensityUtil;
import net.dormelio.teacherspace.utils.ToastUtils;
import net.dormelio.teacherspace.view.weike.ZoomPicView;

/**
 * 微课播放页面
 */
public class WeikePlayActivity extends FragmentActivity implements OnClickListener {

    private ZoomPicView zoomPicView;
    private ImageView playButton;
    private ImageView showImageView;
    private Bitmap frameBitmap;
    private Canvas canvas;

    private String audioPath;
    private String videoPath;
    private Handler handler = new Handler();
    private long startTime;
    private int topMarginPx = 0;
    /**
     * This starts at 0, so the first back press is always far more than 2000 ms later and only
     * shows the prompt.
     */
    private long lastBackPressTime = 0;

    VideoView videoView;
    ImageView firstFrameView;
    ImageView startVideoButton;

    /**
     * 初始化控件
     */
    private void initViews() {
        zoomPicView = (ZoomPicView) findViewById(R.id.play_zoom_pic_view);
        playButton = (ImageView) findViewById(R.id.weike_play_start);
        playButton.setOnClickListener(this);
        showImageView = (ImageView) findViewById(R.id.play_show_imageview);

        //video 播放控件
        firstFrameView = (ImageView) findViewById(R.id.video_first);
        startVideoButton = (ImageView) findViewById(R.id.video_start);
        startVideoButton.setOnClickListener(new VideoStartClickListener(this));
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, a second press 1500 ms after the first leaves, while one 2500 ms later
        // shows the prompt again and restarts the window.
        if ((currentTime - lastBackPressTime) > 2000) {
            lastBackPressTime = currentTime;
            ToastUtils.show(this, "再次点击返回键,系统将退出");
        } else {
            startActivity(new Intent(this, WeiKeActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        playButton.setVisibility(View.INVISIBLE);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 screen needs about 8.3 MB. A new bitmap
        // is allocated on every tap.
        frameBitmap = Bitmap.createBitmap(metric.widthPixels, metric.heightPixels, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frameBitmap);
        startTime = System.currentTimeMillis();
        Toast.makeText(this, "开始播放", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // 去掉Activity标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_weike_play);
        // initViews must run first, since the first-frame code below writes into firstFrameView.
        initViews();
        //取得传递来的数据
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videopath");
        audioPath = intent.getStringExtra("audiopath");
        Log.i("info", "视频路径=" + videoPath + ",音频路径=" + audioPath);

        //videoview 播放视频
        videoView = (VideoView) findViewById(R.id.videoView);
        // Uri.parse is given the raw path string from the extra.
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setMediaController(new MediaController(this));
        //实现自动获取焦点
        videoView.requestFocus();

        //获取视频第一帧截图
        try {
            MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                // setDataSource throws for an unreadable path. The outer catch then only logs, and
                // firstFrameView stays empty.
                mMediaMetadataRetriever.setDataSource(videoPath);
                Bitmap bitmap = mMediaMetadataRetriever.getFrameAtTime(0);
                firstFrameView.setImageBitmap(bitmap);
            } finally {
                // The finally block releases the retriever whether or not a frame was read.
                mMediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            Log.i("info", "获取视频第一帧失败");
        }

        zoomPicView.setOnTouchListener(new VideoTouchListener(this));
        topMarginPx = DensityUtil.dip2px(this, 54f);

        //视频播放结束
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }
}
