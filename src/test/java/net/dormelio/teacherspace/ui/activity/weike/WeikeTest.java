/*
 * Robolectric tests for the micro-lecture screens. They cover picking pictures from the media
 * store or the camera, previewing, the preparation grid, the recorder with its drawing board, page
 * turns and timer, and the player. setUp writes three small PNGs to a temporary folder and
 * registers FakeMedia under the media authority, so the picker's media query returns exactly those
 * paths. Tests follow the screens by consuming the next started intent and building the named
 * activity from it. A return to the picker is simulated by cycling the same controller through
 * pause, stop, restart, start and resume. The 2-second guards are driven with
 * ShadowSystemClock.advanceBy, while the recorder's seconds label is awaited in wall time with
 * Thread.sleep and TestSupport.idleUntil.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.VideoView;
import android.widget.GridView;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The micro-lecture (weike) work: pick pictures, prepare, record, play. The weike screens
 * are instrumented so that their 2-second guards read Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.dormelio.teacherspace.ui.activity.weike")
public class WeikeTest {

    /**
     * Paths FakeMedia returns. It is static because Robolectric, not the test, creates the
     * provider instance. It is rebuilt in setUp, and tests clear it to get an empty store.
     */
    static List<String> stored = new ArrayList<String>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The media store: one "_data" row per stored picture. */
    public static class FakeMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are ignored, so every query returns every
            // stored path in insertion order under the DATA column alone.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : stored) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes have no effect: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Storage is mounted by default; pictureScanAndSelectionRules later removes it to reach
        // the no-storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        stored.clear();
        for (int i = 0; i < 3; i++) {
            // Three real PNG files. With the camera tile the picker's grid then holds 4 items.
            stored.add(png(tmp.newFile("p" + i + ".png")).getPath());
        }
        // The authority "media" is the one MediaStore content URIs use, so the app's image query
        // reaches FakeMedia.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
    }

    private static File png(File file) throws Exception {
        // Parent directories are created first because the camera output path may point into a
        // folder that does not exist yet.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static PicSelectActivity scanned(ActivityController<PicSelectActivity> controller, final int count)
            throws Exception {
        // Waits until the grid holds count items: the stored pictures plus the camera tile at
        // position 0.
        final GridView grid = (GridView) controller.get().findViewById(R.id.gridview_img_show);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == count;
            }
        });
        return controller.get();
    }

    /** The grid cell the user sees at a position. */
    private static View cell(Activity activity, int gridId, int position) {
        GridView grid = (GridView) activity.findViewById(gridId);
        // A GridView has no child views until it is measured and laid out. A width of 480 and a
        // height of at most 2000 make the cells exist, and the child index is offset by the first
        // visible position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static String done(Activity activity) {
        // The finish button label, which carries the selection count in parentheses once something
        // is selected.
        return ((TextView) activity.findViewById(R.id.weike_tv_check_img)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Consumes the next started intent and fails if it targets another screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pickPicturesFromStoreCameraAndPreview() throws Exception {
        WeiKeActivity weike = Robolectric.buildActivity(WeiKeActivity.class).setup().get();
        weike.findViewById(R.id.weike_record_entry).performClick();
        ActivityController<PicSelectActivity> controller = Robolectric.buildActivity(PicSelectActivity.class,
                next(weike, PicSelectActivity.class)).setup();
        // 3 stored pictures plus the camera tile give 4.
        PicSelectActivity pick = scanned(controller, 4);

        // the camera tile at 0: its photo is added to the grid
        GridView grid = (GridView) pick.findViewById(R.id.gridview_img_show);
        // Position 0 is the camera tile. Its capture is started for result with request code 1.
        grid.performItemClick(cell(pick, R.id.gridview_img_show, 0), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        // The test writes a PNG at the capture's output file path, then returns RESULT_OK.
        File photo = new File(((Uri) camera.intent.getParcelableExtra("output")).getPath());
        png(photo);
        shadowOf(pick).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The photo is appended, so the grid grows to 5 with the photo at position 4.
        assertEquals(5, grid.getAdapter().getCount());

        cell(pick, R.id.gridview_img_show, 4).performClick();
        assertEquals("完成（1）", done(pick));
        // long press previews the picture; "已选择" there marks it when back
        cell(pick, R.id.gridview_img_show, 1).performLongClick();
        // Position 1 holds stored[0], because the camera tile takes position 0.
        Intent look = next(pick, LookPicActivity.class);
        assertEquals(stored.get(0), look.getStringExtra("url"));
        LookPicActivity preview = Robolectric.buildActivity(LookPicActivity.class, look).setup().get();
        preview.findViewById(R.id.weike_tv_select).performClick();
        assertEquals("已选择", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        // Cycling the controller replays the picker's restart and resume, where the choice made in
        // the preview is applied; the count goes from 1 to 2.
        controller.pause().stop().restart().start().resume();
        assertEquals("完成（2）", done(pick));

        pick.findViewById(R.id.weike_tv_check_img).performClick();
        // The list handed on puts the previewed stored picture before the camera photo, although
        // the photo was selected first.
        assertEquals(Arrays.asList(stored.get(0), photo.getPath()),
                next(pick, PrepareActivity.class).getStringArrayListExtra("list"));
    }

    @Test
    public void pictureScanAndSelectionRules() throws Exception {
        ActivityController<PicSelectActivity> controller = Robolectric.buildActivity(PicSelectActivity.class).setup();
        PicSelectActivity pick = scanned(controller, 4);
        // a second tap takes the selection back
        cell(pick, R.id.gridview_img_show, 2).performClick();
        assertEquals("完成（1）", done(pick));
        // The same cell tapped again removes the selection, and the label loses its count.
        cell(pick, R.id.gridview_img_show, 2).performClick();
        assertEquals("完成", done(pick));
        // "已选择" in a preview marks that picture once: ticked off again, it stays off on the next return
        cell(pick, R.id.gridview_img_show, 1).performLongClick();
        Robolectric.buildActivity(LookPicActivity.class, next(pick, LookPicActivity.class)).setup().get()
                .findViewById(R.id.weike_tv_select).performClick();
        controller.pause().stop().restart().start().resume();
        assertEquals("完成（1）", done(pick));
        // The picture marked in the preview shows a ticked checkbox in its cell.
        assertTrue(((CheckBox) cell(pick, R.id.gridview_img_show, 1).findViewById(R.id.item_image_select_cb)).isChecked());
        cell(pick, R.id.gridview_img_show, 1).performClick();
        controller.pause().stop().restart().start().resume();
        // Unticked and returned to again, it stays unselected, so the preview's mark is applied on
        // one return only.
        assertEquals("完成", done(pick));
        // a preview left without "已选择" marks nothing
        cell(pick, R.id.gridview_img_show, 3).performLongClick();
        LookPicActivity preview = Robolectric.buildActivity(LookPicActivity.class,
                next(pick, LookPicActivity.class)).setup().get();
        // The left arrow closes the preview without marking anything.
        preview.findViewById(R.id.weike_img_left).performClick();
        assertTrue(preview.isFinishing());
        controller.pause().stop().restart().start().resume();
        assertEquals("完成", done(pick));

        // nothing stored, or no external storage: the camera tile alone and a toast
        stored.clear();
        // With nothing stored only the camera tile remains (1 item), and a no-pictures toast is
        // shown.
        scanned(Robolectric.buildActivity(PicSelectActivity.class).setup(), 1);
        assertEquals("没有扫描到图片", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed the toast appears during setup, so there is no grid to wait for.
        Robolectric.buildActivity(PicSelectActivity.class).setup();
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoThatCannotBeWrittenOrRead() throws Exception {
        PicSelectActivity pick = scanned(Robolectric.buildActivity(PicSelectActivity.class).setup(), 4);
        GridView grid = (GridView) pick.findViewById(R.id.gridview_img_show);
        // a photo that cannot be written over (a directory; Robolectric decodes any path) is kept unshrunk
        grid.performItemClick(cell(pick, R.id.gridview_img_show, 0), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(pick).getNextStartedActivityForResult();
        // A directory at the output path exists but cannot be written over as a file. The photo is
        // still added, so the grid reaches 5.
        new File(((Uri) camera.intent.getParcelableExtra("output")).getPath()).mkdirs();
        shadowOf(pick).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(5, grid.getAdapter().getCount());
        // the camera reports success but left no readable photo: nothing is added
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        grid.performItemClick(cell(pick, R.id.gridview_img_show, 0), 0, 0);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent());
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void prepareRemovesAddsAndOpensRecorder() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PrepareActivity.class)
                .putStringArrayListExtra("list", new ArrayList<String>(stored));
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class, in).setup().get();
        GridView grid = (GridView) prepare.findViewById(R.id.pic_show_gridview);
        // An add tile plus three pictures.
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 holds stored[1]; its delete button removes it and the grid drops to 3.
        cell(prepare, R.id.pic_show_gridview, 2).findViewById(R.id.item_image_grid_delete).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        // the add tile goes back to picking with the selection kept
        grid.performItemClick(cell(prepare, R.id.pic_show_gridview, 0), 0, 0);
        PicSelectActivity pick = scanned(Robolectric.buildActivity(PicSelectActivity.class,
                next(prepare, PicSelectActivity.class)).setup(), 4);
        // The picker opened from preparation shows 2 selected, the pictures that were kept.
        assertEquals("完成（2）", done(pick));
        pick.findViewById(R.id.weike_tv_check_img).performClick();

        prepare = Robolectric.buildActivity(PrepareActivity.class, next(pick, PrepareActivity.class)).setup().get();
        String name = ((TextView) prepare.findViewById(R.id.weike_video_name)).getText().toString();
        // The default lecture name begins with a fixed prefix; the rest is not checked.
        assertTrue(name, name.startsWith("微课_"));
        prepare.findViewById(R.id.weike_next).performClick();
        Intent recorder = next(prepare, WeikeRecorderActivity.class);
        // The recorder receives stored[0] and stored[2], because stored[1] was deleted.
        assertEquals(Arrays.asList(stored.get(0), stored.get(2)), recorder.getStringArrayListExtra("list"));
        // The recorder gets the name shown in the name field.
        assertEquals(name, recorder.getStringExtra("name"));
        // the instrumented screens' System.currentTimeMillis is Robolectric's uptime clock
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(SystemClock.uptimeMillis())),
                recorder.getStringExtra("time"));
    }

    private static WeikeRecorderActivity recorder() {
        // Recorder set up with all three stored pictures and the name "lesson".
        return recording().get();
    }

    private static ActivityController<WeikeRecorderActivity> recording() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WeikeRecorderActivity.class)
                .putStringArrayListExtra("list", new ArrayList<String>(stored)).putExtra("name", "lesson");
        return Robolectric.buildActivity(WeikeRecorderActivity.class, in).setup();
    }

    private static String time(Activity activity) {
        // Elapsed-time label in the HH:MM:SS form, such as "00:00:01".
        return ((TextView) activity.findViewById(R.id.tv_time_2)).getText().toString();
    }

    private static void waitForTime(final Activity activity, final String shown) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the label equals the given text.
                return time(activity).equals(shown);
            }
        });
    }

    /** A stroke drawn by finger across the board. */
    private static void stroke(View board) {
        // Down at (20,20), move to (60,50), up at (90,80), with event times 0, 10 and 20 ms.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 80, 0));
    }

    /** The strokes the board draws: pen colour, or 0 for the eraser. */
    private static List<Integer> strokes(View board) {
        // Draws the board into a bitmap of its laid-out size, then reads which path paints
        // ShadowCanvas recorded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
        board.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<Integer> drawn = new ArrayList<Integer>();
        for (int i = 0; i < shadow.getPathPaintHistoryCount(); i++) {
            Paint paint = shadow.getDrawnPathPaint(i);
            // A paint with an Xfermode is counted as the eraser and recorded as 0; others are
            // recorded by colour. Red, blue and then the clear tool give [RED, BLUE, 0].
            drawn.add(paint.getXfermode() != null ? 0 : paint.getColor());
        }
        return drawn;
    }

    @Test
    public void recordDrawAndFinishToPlayback() throws Exception {
        WeikeRecorderActivity rec = recorder();
        // Start launches a screen for result with request code 1 and hides itself. The timer
        // begins counting only after that result is returned as RESULT_OK.
        rec.findViewById(R.id.img_start).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(rec).getNextStartedActivityForResult();
        assertEquals(1, ask.requestCode);
        assertEquals(View.GONE, rec.findViewById(R.id.img_start).getVisibility());
        shadowOf(rec).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        waitForTime(rec, "00:00:01");

        View board = rec.findViewById(R.id.img_weike_pic);
        // A colour button sets the pen for the next stroke; the clear button switches to the
        // eraser.
        rec.findViewById(R.id.img_red_11).performClick();
        stroke(board);
        rec.findViewById(R.id.img_blue_12).performClick();
        stroke(board);
        rec.findViewById(R.id.img_clear_10).performClick();
        stroke(board);
        assertEquals(Arrays.asList(Color.RED, Color.BLUE, 0), strokes(board));
        // Undo removes only the last stroke; del removes them all.
        rec.findViewById(R.id.img_undo_8).performClick();
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), strokes(board));
        rec.findViewById(R.id.img_del_9).performClick();
        assertEquals(Arrays.<Integer>asList(), strokes(board));

        // pause holds the time, resume counts on one second a second
        rec.findViewById(R.id.img_stop_3).performClick();
        assertEquals("暂停录制", ShadowToast.getTextOfLatestToast());
        String held = time(rec);
        // After 1.2 s of real time, running the main looper would apply any pending tick, yet the
        // label stays the same.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(held, time(rec));
        rec.findViewById(R.id.img_stop_3).performClick();
        assertEquals("继续录制", ShadowToast.getTextOfLatestToast());
        long resumed = System.nanoTime();
        // substring(6) takes the seconds of "HH:MM:SS", so "00:00:01" gives 1, and the wait is for
        // "00:00:04".
        int seconds = Integer.parseInt(held.substring(6));
        waitForTime(rec, String.format("00:00:%02d", seconds + 3));
        // Three increments need more than 2 s if the first comes at once, and 1.9 s allows slack.
        // A quicker count would mean ticks faster than one per second.
        assertTrue("counted 3 s in under 2 s", System.nanoTime() - resumed > 1900000000L);

        rec.findViewById(R.id.img_achieve_4).performClick();
        Intent play = next(rec, WeikePlayActivity.class);
        String dir = Environment.getExternalStorageDirectory() + "/xyd/";
        // Output files are named after the "name" extra, with .mp4 and .amr, in the xyd folder of
        // external storage.
        assertEquals(dir + "lesson.mp4", play.getStringExtra("videopath"));
        assertEquals(dir + "lesson.amr", play.getStringExtra("audiopath"));
        assertTrue(rec.isFinishing());
    }

    @Test
    public void backWhileRecordingEndsTheTimer() throws Exception {
        ActivityController<WeikeRecorderActivity> controller = recording();
        WeikeRecorderActivity rec = controller.get();
        rec.findViewById(R.id.img_start).performClick();
        shadowOf(rec).receiveResult(shadowOf(rec).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent());
        waitForTime(rec, "00:00:01");
        // Back while recording returns to PrepareActivity.
        rec.onBackPressed();
        next(rec, PrepareActivity.class);
        // Destroyed; the first sleep and idle let a tick already queued land, and the second pair
        // must show no further change.
        controller.pause().stop().destroy();
        // after the last tick in flight the time stands still
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        String left = time(rec);
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left, time(rec));
    }

    private static String page(Activity activity, int id) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        // The file path the displayed bitmap was decoded from, as recorded by the bitmap shadow.
        return shadowOf(shown).getCreatedFromPath();
    }

    private static void tap(Activity activity, int id, long afterMillis) {
        // The clock is advanced before the click, because the instrumented screens read it for
        // their 2-second guard.
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
        activity.findViewById(id).performClick();
    }

    @Test
    public void pageSwitchRules() throws Exception {
        WeikeRecorderActivity rec = recorder();
        assertEquals(stored.get(0), page(rec, R.id.img_pic_6));
        // nothing turns before recording starts
        tap(rec, R.id.img_next_7, 3000);
        // Before start, next neither turns the page nor shows a toast.
        assertEquals(stored.get(0), page(rec, R.id.img_pic_6));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        rec.findViewById(R.id.img_start).performClick();
        tap(rec, R.id.img_pre_5, 3000);
        // Previous on the first picture only shows a toast.
        assertEquals("当前是第一张图片", ShadowToast.getTextOfLatestToast());
        // within 2 s of the last turn a tap is ignored
        tap(rec, R.id.img_next_7, 1900);
        assertEquals(stored.get(0), page(rec, R.id.img_pic_6));
        View board = rec.findViewById(R.id.img_weike_pic);
        stroke(board);
        tap(rec, R.id.img_next_7, 200);
        assertEquals(stored.get(1), page(rec, R.id.img_pic_6));
        // A turn changes both the small picture and the board background, and it clears the
        // strokes drawn on the board.
        assertEquals(stored.get(1), page(rec, R.id.img_weike_pic));
        assertEquals(Arrays.<Integer>asList(), strokes(board));
        tap(rec, R.id.img_next_7, 2000);
        // Taps exactly 2000 ms apart are accepted. The first reaches stored[2], and the second, on
        // the last picture, only shows a toast.
        tap(rec, R.id.img_next_7, 2000);
        assertEquals(stored.get(2), page(rec, R.id.img_pic_6));
        assertEquals("当前是最后一张图片", ShadowToast.getTextOfLatestToast());
        tap(rec, R.id.img_pre_5, 2000);
        // Previous, 2000 ms later, goes back to stored[1].
        assertEquals(stored.get(1), page(rec, R.id.img_pic_6));
    }

    @Test
    public void playPausesCompletesAndDoubleBackReturns() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WeikePlayActivity.class)
                .putExtra("videopath", "/sdcard/xyd/lesson.mp4").putExtra("audiopath", "/sdcard/xyd/lesson.amr");
        WeikePlayActivity play = Robolectric.buildActivity(WeikePlayActivity.class, in).setup().get();
        VideoView video = (VideoView) play.findViewById(R.id.videoView);
        View first = play.findViewById(R.id.video_first);
        View button = play.findViewById(R.id.video_start);
        // The video path extra is used as the video URI as given.
        assertEquals("/sdcard/xyd/lesson.mp4", shadowOf(video).getVideoURIString());
        button.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        // A touch on the picture view pauses playback and shows the play button again.
        play.findViewById(R.id.play_zoom_pic_view).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The completion listener is called directly; the cover and the play button come back.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());

        // a second back after more than 2 s only warns again; within 2 s it returns
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        play.onBackPressed();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
        play.onBackPressed();
        assertEquals("再次点击返回键,系统将退出", ShadowToast.getTextOfLatestToast());
        assertFalse(play.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        // 1500 ms after the previous back is within 2 s, so this back starts WeiKeActivity and
        // finishes the player.
        play.onBackPressed();
        next(play, WeiKeActivity.class);
        assertTrue(play.isFinishing());
    }
}
