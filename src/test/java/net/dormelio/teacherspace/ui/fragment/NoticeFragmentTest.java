/*
 * Exercises the notice tab of MainActivity: its rows, the unread badge, the stored copy of the
 * notices, pull gestures, opening a report from a notice, working offline, and the prompt to bind
 * a phone. setUp starts the server before every test and tearDown stops it afterwards. signIn goes
 * through LoginActivity, so MainActivity is built from the intent that login really started. The
 * helpers notices, page and badge find the views under test, drag feeds a three-step touch gesture
 * to the pull-to-refresh list, and FileUtils reads or empties xyd_notice.dat to check or clear the
 * stored notices.
 */
package net.dormelio.teacherspace.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.TestSupport;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;
import net.dormelio.teacherspace.ui.activity.LoginActivity;
import net.dormelio.teacherspace.ui.activity.MainActivity;
import net.dormelio.teacherspace.ui.activity.SingleReportActivity;
import net.dormelio.teacherspace.ui.activity.dialog.BoundPhoneDialogActivity;
import net.dormelio.teacherspace.utils.FileUtils;
import net.dormelio.teacherspace.utils.JsonUtils;
import net.dormelio.teacherspace.view.pullrefreshview.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The notice tab of MainActivity after signing in, against the school-server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void mainActivityListsNoticesWithBadgeCacheAndPulls() throws Exception {
        MainActivity main = signIn("zhanglin", "123456");
        final ListView list = notices(main);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // The badge shows the number of unread notices, two here.
        assertEquals("2", badge(main).getText().toString());
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        // newest first: 50003 (type 2, unread), 50001 (type 1, read), 50002 (type 2, unread)
        assertEquals(3, list.getAdapter().getCount());
        // Once the list has loaded, the loading overlay is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page(main).findViewById(R.id.loading_prompt_relative).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("成绩查询", text(row, R.id.tv_title));
        assertEquals("2017-01-12", text(row, R.id.tv_time));
        assertEquals("期末考试语文成绩报告已生成，点击查看", text(row, R.id.tv_info));
        // icon reads the resource the drawable came from: the 语文 report notice uses mipmap yuwen
        // and the 阅卷通知 notice uses tongzhi.
        assertEquals(R.mipmap.yuwen, icon(row));
        // Unread rows show unread_img; read rows hide it with GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_img).getVisibility());
        row = list.getChildAt(1);
        assertEquals("阅卷通知", text(row, R.id.tv_title));
        assertEquals(R.mipmap.tongzhi, icon(row));
        assertEquals(View.GONE, row.findViewById(R.id.unread_img).getVisibility());
        // The notice answer is stored in xyd_notice.dat; the check finds the newest notice's msgId
        // there.
        assertTrue(FileUtils.read2Sd("xyd_notice.dat").contains("\"msgId\":\"50003\""));
        // Loading notices for this account starts no other screen, unlike
        // accountWithoutPhoneIsAskedToBindOne.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Dragging upward from y 400 to 100 asks for more; after 1.5 s of looper time the toast
        // says there is no more data.
        drag(main, 400, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // the exam tab loads when it becomes visible
        main.<ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(1);
        final LinearLayout exams = main.findViewById(R.id.fragment_exam_linear);
        TestSupport.idleUntil(() -> exams.getChildCount() > 0);
    }

    @Test
    public void reportFromNoticeMarksItReadAndDropsTheBadge() throws Exception {
        MainActivity main = signIn("zhanglin", "123456");
        final ListView list = notices(main);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // Row 1, the 阅卷通知 notice, only shows a toast and starts no activity.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("点击阅卷通知", ShadowToast.getTextOfLatestToast());

        // Row 0, the 语文 report notice, is opened for a result and carries its msgId in
        // SingleExamInfos.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SingleReportActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("50003", ((SingleExamInfos) open.getSerializableExtra("singleExamInfos")).getMsgId());
        final SingleReportActivity report = Robolectric.buildActivity(SingleReportActivity.class, open).setup().get();
        // Robolectric does not pass results between separately built activities, so the report's
        // result is waited for and then handed to MainActivity with receiveResult.
        TestSupport.idleUntil(() -> shadowOf(report).getResultCode() == NoticeFragment.NOTICE_ACTIVITY_CODE);
        shadowOf(main).receiveResult(open, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        // The returned result lowers the badge from 2 to 1, and after idling the row's unread
        // marker is GONE.
        assertEquals("1", badge(main).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.unread_img).getVisibility());

        // pull down reloads from the server, which marked the notice read for the report request
        FileUtils.write2Sd("", "xyd_notice.dat");
        // A downward drag from y 100 to 400 is the refresh pull, the opposite direction of the
        // load-more drag.
        drag(main, 100, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.idleUntil(() -> !FileUtils.read2Sd("xyd_notice.dat").isEmpty());
        assertEquals(1, JsonUtils.jsonNoticeInfo(FileUtils.read2Sd("xyd_notice.dat")).getNotice_info().getUnReadCount());
        assertEquals("1", badge(main).getText().toString());
    }

    @Test
    public void offlineShowsTheCachedNoticesOrAsksForNetwork() throws Exception {
        MainActivity main = signIn("zhanglin", "123456");
        final ListView list = notices(main);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees the device as offline from here on.
        shadowOf(cm).setActiveNetworkInfo(null);

        // the saved login goes straight to the main screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        // MainActivity built offline fills its list and badge from the stored notices.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, notices(main).getAdapter().getCount());
        assertEquals("2", badge(main).getText().toString());

        // With the stored file empty there is nothing to show offline: no adapter is set and the
        // network prompt is visible.
        FileUtils.write2Sd("", "xyd_notice.dat");
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNull(notices(main).getAdapter());
        assertEquals("请检查您的网络链接！", page(main).<TextView>findViewById(R.id.loading_empty_prompt_tv).getText().toString());
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.loading_empty_prompt_linear).getVisibility());
    }

    @Test
    public void accountWithoutPhoneIsAskedToBindOne() throws Exception {
        MainActivity main = signIn("wangqiang", "654321");
        // Signing in with this account makes MainActivity start BoundPhoneDialogActivity.
        Intent dialog = shadowOf(main).getNextStartedActivity();
        assertEquals(BoundPhoneDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(1, dialog.getIntExtra("type", 0));
    }

    /** Signs in through the launcher screen as the user does and opens the MainActivity it starts. */
    private static MainActivity signIn(String user, String password) throws Exception {
        // Does not start the server, which setUp has already done, and it checks that login
        // started MainActivity before building it.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.user_et).setText(user);
        login.<EditText>findViewById(R.id.password_et).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.idleUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A finger drag on the notice list from y = from to y = to. */
    private static void drag(MainActivity main, float from, float to) {
        // All three events share one timestamp and x = 0; whether the drag goes down or up from
        // from to to picks refresh or load-more.
        View v = main.findViewById(R.id.my_notice_frame);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, to, 0));
    }

    private static ListView notices(MainActivity main) {
        // getRefreshableView gives the ListView inside the pull-to-refresh wrapper.
        return main.<PullToRefreshListView>findViewById(R.id.my_notice_frame).getRefreshableView();
    }

    /** The notice tab's page. */
    private static View page(MainActivity main) {
        // The parent of the notice list also holds the loading and empty prompts that the tests
        // check.
        return (View) main.findViewById(R.id.my_notice_frame).getParent();
    }

    private static TextView badge(MainActivity main) {
        return main.findViewById(R.id.main_tab_badge);
    }

    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }

    private static int icon(View row) {
        // The resource id the ImageView's drawable was created from, so rows are compared against
        // R.mipmap ids.
        return shadowOf(row.<ImageView>findViewById(R.id.info_img).getDrawable()).getCreatedFromResId();
    }
}
