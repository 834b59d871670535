/*
 * Records a lesson video while the teacher pages through a list of slide images and draws on them.
 * onCreate takes the image paths and a name from the launching intent, finds the views, creates
 * the ScreenRecorder and builds the .mp4 and .amr output paths. The start button sets the state
 * flags and asks for capture permission. onActivityResult then starts the recorder and a
 * TimerThread, which posts the elapsed time through handler to the main thread. The UI thread
 * writes the shared flags started and recording, and the timer thread reads them. finishRecording
 * stops the recorder and opens WeikePlayActivity with both paths.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.media.record.RecordOptions;
import net.dormelio.teacherspace.media.record.ScreenRecorder;
import net.dormelio.teacherspace.view.weike.CanvasImageView;
import net.dormelio.teacherspace.view.weike.DrawMode;
import net.dormelio.teacherspace.view.weike.PagerView;
import net.dormelio.teacherspace.view.weike.WeikeZoomView;

public class WeikeRecorderActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Read by TimerThread on each tick; false while paused, so seconds stop counting but the
     * thread stays alive.
     */
    boolean recording; // 录制状态管理
    /**
     * Keeps the timer loop alive; set false by finishRecording and onDestroy.
     */
    boolean started;

    /**
     * Seconds counted by TimerThread; a pause does not reset it, so a resumed recording continues
     * from the same value.
     */
    long elapsedTime; // 录制的时间

    /**
     * Built in onCreate as <external storage>/xyd/<fileName>.amr and .mp4, then handed to
     * WeikePlayActivity when recording finishes.
     */
    private String audioPath; // 视频和音频存放的路径
    private String videoPath;

    private ImageView backButton, stopButton, achieveButton, preButton,
            nextButton, undoButton, delButton, clearButton, redButton,
            blueButton, startButton, picView, pagerOutButton;
    TextView timeView;
    private LinearLayout pagerLayout;
    private PagerView pagerView;
    private WeikeZoomView zoomView;
    private CanvasImageView canvasView;

    /**
     * String paths from the intent extra "list"; it is null when the extra is absent, which is why
     * every reader checks for null first.
     */
    private List imagePaths;
    private String fileName;
    /**
     * Position of the page on screen; prev/next keep it within 0..size-1.
     */
    private int currentIndex;

    private ScreenRecorder recorder;

    /**
     * Time in ms of the last page-switch press that got past the 2000 ms lockout.
     */
    private long lastSwitchTime;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there; TimerThread cannot touch timeView itself. Message 1 carries the formatted time string
     * in obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    timeView.setText((String) msg.obj);
                    break;
            }
        }
    };

    // 计时线程：录制进行中每秒刷新一次显示的时间
    class TimerThread extends Thread {
        @Override
        public void run() {
            // Loops until started goes false; with recording false it keeps sleeping without
            // counting.
            while (started) {
                if (recording) {
                    // It counts before it formats, and the first pass runs as soon as the thread
                    // starts, so the display reads 00:00:01 at once.
                    elapsedTime++;
                    String content = formatTime(elapsedTime);

                    Message msg = handler.obtainMessage(1);
                    msg.obj = content;
                    handler.sendMessage(msg);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 将秒数转换为00:00:00的格式
        private String formatTime(long seconds) {
            // Example: 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, so
            // "01:02:05". Hours do not wrap; %02d just widens past 99.
            return String.format("%02d:%02d:%02d", seconds / 3600,
                    seconds / 60 % 60, seconds % 60);
        }
    }

    // 显示指定页的图片
    private void showPicture(int index) {
        // A null list or an index past the end leaves the picture as it is. The same decoded
        // bitmap feeds both picView and zoomView.
        if (imagePaths != null && imagePaths.size() > index) {
            Bitmap bitmap = BitmapFactory.decodeFile((String) imagePaths
                    .get(index));
            picView.setImageBitmap(bitmap);
            zoomView.setImageBitmap(bitmap);
        }
    }

    //返回时回到备课页
    private void openPrepareActivity() {
        Intent intent = new Intent(this, PrepareActivity.class);
        // getStringArrayListExtra returns an ArrayList, so the cast holds for a list that came
        // from the intent.
        intent.putStringArrayListExtra("list", (ArrayList) imagePaths);
        startActivity(intent);
        // Finishing removes this page from the back stack, and onDestroy then stops the recorder.
        finish();
    }

    //开始录制
    private void startRecording() {
        // started is set before permission is granted. This enables page switching and lets the
        // TimerThread started in onActivityResult enter its loop. recording true makes it count
        // from its first tick.
        started = true;
        recording = true;
        // 获取权限
        recorder.requestPermission();
        // Hidden so a second press cannot request permission again.
        startButton.setVisibility(View.GONE);
        Log.i("info", "获取权限");
    }

    //暂停或继续录制，继续时接着计时
    private void togglePause() {
        // The TimerThread started with the recording keeps looping while paused, so a resume
        // only lets it count again.
        recording = !recording;
        if (recording) {
            // The pause icon shows while recording; the continue icon shows while paused.
            stopButton.setImageResource(R.mipmap.ic_zanting);
            Toast.makeText(this, "继续录制", Toast.LENGTH_SHORT).show();
        } else {
            stopButton.setImageResource(R.mipmap.ic_jixu_p);
            Toast.makeText(this, "暂停录制", Toast.LENGTH_SHORT).show();
        }
    }

    //完成录制，跳转到播放页
    private void finishRecording() {
        // Before start is pressed this does nothing, so the finish button has no effect.
        if (started) {
            recording = false;
            started = false;
            // The recorder is stopped before the playback page gets the paths.
            recorder.stop();

            Intent intent = new Intent(WeikeRecorderActivity.this, WeikePlayActivity.class);
            intent.putExtra("videopath", videoPath);
            intent.putExtra("audiopath", audioPath);
            startActivity(intent);
            finish();

            // 录制完成后，通知系统数据库更新，否则图库看不到新录制的视频
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                    videoPath))));
        }
    }

    //显示前一页图片
    private void showPrevPicture() {
        // Switching works only after start and at most once every 2000 ms. Example: a press at t=0
        // is accepted, one at 1500 ms is ignored, and one at 2100 ms is accepted.
        if (!started || imagePaths == null || imagePaths.size() == 0
                || (System.currentTimeMillis() - lastSwitchTime < 2000))
            return;
        if (currentIndex == 0) {
            Toast.makeText(this, "当前是第一张图片", Toast.LENGTH_SHORT).show();
        } else {
            currentIndex--;
            showPicture(currentIndex);
            // Drawings belong to the page they were made on, so they are cleared whenever the page
            // changes.
            zoomView.clearDrawing();
        }
        // This is updated even when the boundary toast shows, so that press also starts the
        // 2-second lockout.
        lastSwitchTime = System.currentTimeMillis();
    }

    //显示下一页图片
    private void showNextPicture() {
        if (!started || imagePaths == null || imagePaths.size() == 0
                || (System.currentTimeMillis() - lastSwitchTime < 2000))
            return;
        // size()-1 is the last valid index; the size()==0 case has already returned above.
        if (currentIndex == imagePaths.size() - 1) {
            Toast.makeText(this, "当前是最后一张图片", Toast.LENGTH_SHORT).show();
        } else {
            currentIndex++;
            showPicture(currentIndex);
            zoomView.clearDrawing();
        }
        lastSwitchTime = System.currentTimeMillis();
    }

    //选择橡皮擦
    private void selectEraser() {
        // The three tool icons act as one choice: the chosen tool gets its _p icon and the other
        // two get their plain icons.
        clearButton.setImageResource(R.mipmap.ic_xiangpi_p);
        redButton.setImageResource(R.mipmap.ic_hongbi);
        blueButton.setImageResource(R.mipmap.ic_lanbi);
        zoomView.setMode(DrawMode.XP);
    }

    //选择红笔
    private void selectRedPen() {
        clearButton.setImageResource(R.mipmap.ic_xiangpi);
        redButton.setImageResource(R.mipmap.ic_hongbi_p);
        blueButton.setImageResource(R.mipmap.ic_lanbi);
        // The colour is set before the mode is switched to TY.
        zoomView.setmColor(Color.RED);
        zoomView.setMode(DrawMode.TY);
    }

    //选择蓝笔
    private void selectBluePen() {
        clearButton.setImageResource(R.mipmap.ic_xiangpi);
        redButton.setImageResource(R.mipmap.ic_hongbi);
        blueButton.setImageResource(R.mipmap.ic_lanbi_p);
        zoomView.setmColor(Color.BLUE);
        zoomView.setMode(DrawMode.TY);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back_1);
        stopButton = (ImageView) findViewById(R.id.img_stop_3);
        achieveButton = (ImageView) findViewById(R.id.img_achieve_4);
        preButton = (ImageView) findViewById(R.id.img_pre_5);
        picView = (ImageView) findViewById(R.id.img_pic_6);
        nextButton = (ImageView) findViewById(R.id.img_next_7);
        undoButton = (ImageView) findViewById(R.id.img_undo_8);
        delButton = (ImageView) findViewById(R.id.img_del_9);
        clearButton = (ImageView) findViewById(R.id.img_clear_10);
        redButton = (ImageView) findViewById(R.id.img_red_11);
        blueButton = (ImageView) findViewById(R.id.img_blue_12);
        startButton = (ImageView) findViewById(R.id.img_start);
        timeView = (TextView) findViewById(R.id.tv_time_2);
        pagerOutButton = (ImageView) findViewById(R.id.pager_out);
        pagerView = (PagerView) findViewById(R.id.pagerView);
        pagerLayout = (LinearLayout) findViewById(R.id.pager_linear);
        zoomView = (WeikeZoomView) findViewById(R.id.img_weike_pic);
        canvasView = (CanvasImageView) findViewById(R.id.img_weike_canvas);

        // This needs imagePaths, which onCreate sets before calling initViews, and picView and
        // zoomView, found just above.
        showPicture(0);

        // Clears all recording state, so page switching and finishing stay blocked until start is
        // pressed.
        started = false;
        recording = false;
        elapsedTime = 0;
        currentIndex = 0;
    }

    // 按钮监听
    private void bindListeners() {
        backButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        achieveButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        pagerOutButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_CODE is the permission request made by recorder.requestPermission;
        // a refusal leaves started true but records nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == ScreenRecorder.REQUEST_CODE) {
            // The capture result is passed on as given. The timer starts only here, so elapsed
            // time counts from actual capture, not from the start press.
            recorder.start(resultCode, data);
            new TimerThread().start();
            Log.i("info", "开始录制");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the prepare page; recording stops through finish and then
        // onDestroy.
        openPrepareActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_1:
                openPrepareActivity();
                break;
            case R.id.img_next_7:
                showNextPicture();
                break;
            case R.id.img_pre_5:
                showPrevPicture();
                break;
            case R.id.img_achieve_4:
                finishRecording();
                break;
            case R.id.img_clear_10:
                selectEraser();
                break;
            case R.id.img_blue_12:
                selectBluePen();
                break;
            case R.id.img_red_11:
                selectRedPen();
                break;
            case R.id.img_del_9:
                zoomView.clearDrawing();
                break;
            case R.id.img_undo_8:
                zoomView.undo();
                break;
            case R.id.img_stop_3:
                togglePause();
                break;
            case R.id.img_start:
                startRecording();
                break;
            case R.id.pager_out:
                // Shows the pager panel and hides this button; nothing in this class hides the
                // panel again.
                pagerLayout.setVisibility(View.VISIBLE);
                pagerOutButton.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_weike_recorder);
        Intent intent = getIntent();
        // fileName names the recorder output and both paths built below.
        imagePaths = intent.getStringArrayListExtra("list");
        fileName = intent.getStringExtra("name");
        initViews();
        bindListeners();
        // Created after the views are ready; the "/xyd" folder here matches the paths built below.
        recorder = ScreenRecorder.create(fileName, fileName, "/xyd", new RecordOptions(),
                this);
        audioPath = Environment.getExternalStorageDirectory()
                + "/xyd/" + fileName + ".amr";
        videoPath = Environment.getExternalStorageDirectory()
                + "/xyd/" + fileName + ".mp4";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after finishRecording has already called stop, so stop is called a second time
        // there. Clearing started ends the timer loop when the page is left by back.
        started = false;
        recorder.stop();
    }
}
