/*
 * Drives the exam tab of MainActivity and the all-subject report in GeneralActivity through
 * Robolectric, after signing in through LoginActivity against the server that TestSupport starts
 * and stops. Each test signs in with signIn and opens the tab with openExamTab. It then reads
 * views back through small helpers: list and report pick the ListView inside a child of a
 * container, row builds an adapter row, and texts flattens a row's text into one pipe-separated
 * string so a whole row is compared in a single assertion. Loading is asynchronous, so every wait
 * goes through TestSupport.idleUntil with Callable conditions built by shown and exams.
 */
package net.dormelio.teacherspace.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.TestSupport;
import net.dormelio.teacherspace.bean.exam.ExamInfo;
import net.dormelio.teacherspace.bean.exam.MultiExamInfo;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.ui.activity.GeneralActivity;
import net.dormelio.teacherspace.ui.activity.LoginActivity;
import net.dormelio.teacherspace.ui.activity.MainActivity;
import net.dormelio.teacherspace.ui.activity.SingleReportActivity;
import net.dormelio.teacherspace.view.pullrefreshview.PullToRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Exam tab and the all-subject report, signed in as zhanglin (classes 101, 102). */
@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest {

    /**
     * Runs after every test, passed or failed, so a server started by signIn or restarted midway
     * does not carry into the next test.
     */
    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void examTabListsExamsTogglesHeadersAndOpensReports() throws Exception {
        View exam = openExamTab(signIn("zhanglin", "123456"));
        ViewGroup exams = (ViewGroup) exam.findViewById(R.id.fragment_exam_linear);
        // newest exam first and open: header, 全科成绩, 语文, 数学, 英语; the older one closed
        assertEquals(2, exams.getChildCount());
        assertEquals(5, list(exams, 0).getCount());
        assertEquals(1, list(exams, 1).getCount());
        // texts joins the row's TextViews depth-first, so this one string checks the grade label,
        // the exam name with its term on a second line, and the grade average.
        assertEquals("高一|高一年级期末考试\n（2016学年第一学期）|年级均分\n161.58|", texts(row(list(exams, 0), 0)));
        assertEquals("全科成绩|", texts(row(list(exams, 0), 1)));
        assertEquals("语文成绩|", texts(row(list(exams, 0), 2)));

        // Position 1 is the 全科成绩 row; click idles the looper first so the ListView has its
        // children laid out, because performItemClick is handed getChildAt(position).
        click(list(exams, 0), 1);
        // The shadow records each activity the tab starts, and this call takes the recorded intent
        // out, so the next click's intent is read on its own.
        Intent general = shadowOf((Activity) exam.getContext()).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), general.getComponent().getClassName());
        // The report is handed the exam's ExamInfo, meId 1002 for the newest exam, and the class
        // IDs of both of the account's classes.
        assertEquals(1002, ((ExamInfo) general.getSerializableExtra("examInfo")).getMeId());
        assertEquals(Arrays.asList("101", "102"), ((MultiExamInfo) general.getSerializableExtra("multiExamInfo")).getClassIds());
        // Position 2 is the first subject row, 语文, which opens the single-subject report with that
        // subject's SingleExamInfos.
        click(list(exams, 0), 2);
        Intent single = shadowOf((Activity) exam.getContext()).getNextStartedActivity();
        assertEquals(SingleReportActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("语文", ((SingleExamInfos) single.getSerializableExtra("singleExamInfos")).getCourseName());

        // a closed header opens its exam and closes the other; tapping it again closes it
        click(list(exams, 1), 0);
        assertEquals(1, list(exams, 0).getCount());
        assertEquals(5, list(exams, 1).getCount());
        click(list(exams, 1), 0);
        assertEquals(1, list(exams, 1).getCount());
    }

    @Test
    public void allSubjectReportShowsGradeRatesAndClassScores() throws Exception {
        View exam = openExamTab(signIn("zhanglin", "123456"));
        // Robolectric does not launch activities that are started from code, so GeneralActivity is
        // built by hand from the captured intent.
        click(list((ViewGroup) exam.findViewById(R.id.fragment_exam_linear), 0), 1);
        Intent intent = shadowOf((Activity) exam.getContext()).getNextStartedActivity();
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) general.findViewById(R.id.general_content_linear);
        // The report content loads asynchronously; waiting until it is shown keeps the assertions
        // from reading empty lists.
        TestSupport.idleUntil(shown(content));
        ViewGroup tabs = (ViewGroup) general.findViewById(R.id.general_class_linear);
        // Three tabs: the whole grade first, then one tab for each of the two classes.
        assertEquals("全年级|高一1班|高一2班|", texts(tabs));
        // The selected tab is coloured #3abec0; after switching, the deselected grade tab turns
        // #999999.
        assertEquals(Color.parseColor("#3abec0"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // grade: summary per class, top students, improvers, back-sliders, rates per class
        assertEquals("高一年级期末考试（2016学年第一学期）|2017-01-09|", texts(content.getChildAt(0)));
        // The grade summary holds three rows: a header, then one row per class.
        assertEquals(3, report(content, 0).getCount());
        assertEquals("高一1班|163.17|1|↑1|", texts(row(report(content, 0), 1)));
        // Report list i sits in child i + 1, so child 2 is the block around list 1, whose title
        // reads ※Top4.
        assertEquals("※Top4", ((TextView) content.getChildAt(2).findViewById(R.id.fragment_title_kgtj_tv)).getText());
        // A row reads class, name, total score, and grade rank with its change, here up four
        // places.
        assertEquals("高一1班|陈晨|229.5|1( ↑4 )|", texts(row(report(content, 1), 1)));
        assertEquals("高一2班|郑爽|215|3( ↑3 )|", texts(row(report(content, 2), 2)));
        assertEquals("高一2班|韩雪|116.5|10( ↓3 )|", texts(row(report(content, 3), 1)));
        // Child 5 wraps list 4; its title reads 各班成绩 for the whole grade and 学生成绩 once a class is
        // selected.
        assertEquals("各班成绩", ((TextView) content.getChildAt(5).findViewById(R.id.fragment_title_kgtj_tv)).getText());
        assertEquals("班级|平均分|优秀率|及格率|", texts(row(report(content, 4), 0)));
        assertEquals("高一1班|163.17|0.00%|16.67%|", texts(row(report(content, 4), 1)));

        // a class: its own rows and its students' scores, folded after five with a "more" row
        tabs.getChildAt(1).performClick();
        // Selecting a class greys the grade tab and cuts list 0 to two rows, the header and that
        // class.
        assertEquals(Color.parseColor("#999999"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(2, report(content, 0).getCount());
        assertEquals("学生成绩", ((TextView) content.getChildAt(5).findViewById(R.id.fragment_title_kgtj_tv)).getText());
        // For a class, list 4 holds its students: name, score, a percentage, and rank with its
        // change.
        assertEquals("陈晨|229.5|76.50%|1( ↑2 )|", texts(row(report(content, 4), 1)));
        // Rows 1 to 5 are students and row 6 is 查看更多, which gives the fold after five.
        assertEquals("查看更多|", texts(row(report(content, 4), 6)));
        // Tapping 查看更多 unfolds the list to eight rows: the header, six students, and 收起 at row 7.
        click(report(content, 4), 6);
        assertEquals(8, report(content, 4).getCount());
        assertEquals("收起|", texts(row(report(content, 4), 7)));
    }

    @Test
    public void serverDownPromptsPullAndRetryReloadAndRepeatComesFromCache() throws Exception {
        // Signs in while the server is up, then stops it, so only the exam request fails.
        Intent main = signIn("zhanglin", "123456");
        TestSupport.stopServer();
        View exam = openExamTab(main);
        TextView prompt = (TextView) exam.findViewById(R.id.loading_empty_prompt_tv);
        TestSupport.idleUntil(shown(prompt));
        // A failed request with nothing stored shows the busy prompt and adds no exam blocks.
        assertEquals("服务器繁忙，请稍后再试！", prompt.getText().toString());
        ViewGroup exams = (ViewGroup) exam.findViewById(R.id.fragment_exam_linear);
        assertEquals(0, exams.getChildCount());

        TestSupport.startServer();
        PullToRefreshLayout pull = (PullToRefreshLayout) exam.findViewById(R.id.pull);
        // Down at y 100 and up at y 400 make a 300-pixel pull, which here leaves the layout
        // REFRESHING on release, as the next assertion checks.
        touch(pull, MotionEvent.ACTION_DOWN, 100);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        touch(pull, MotionEvent.ACTION_UP, 400);
        assertEquals(PullToRefreshLayout.REFRESHING, pull.getCurrentState());
        // When both exams arrive the layout returns to INIT and the failure prompt is hidden.
        TestSupport.idleUntil(exams(exams, 2));
        assertEquals(PullToRefreshLayout.INIT, pull.getCurrentState());
        assertFalse(prompt.isShown());

        // the same request again, with the server down, is answered from xyd.dat
        TestSupport.stopServer();
        // A second MainActivity built from the same sign-in intent sends the same exam request
        // again.
        View examAgain = openExamTab(main);
        ViewGroup again = (ViewGroup) examAgain.findViewById(R.id.fragment_exam_linear);
        TestSupport.idleUntil(exams(again, 2));
        assertEquals(5, list(again, 0).getCount());

        // the all-subject report with the server down prompts, and its retry loads it
        click(list(again, 0), 1);
        Intent intent = shadowOf((Activity) examAgain.getContext()).getNextStartedActivity();
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, intent).setup().get();
        TextView generalPrompt = (TextView) general.findViewById(R.id.loading_empty_prompt_tv);
        TestSupport.idleUntil(shown(generalPrompt));
        assertEquals("服务器繁忙，请稍后再试！", generalPrompt.getText().toString());
        TestSupport.startServer();
        general.findViewById(R.id.loading_retry_btn).performClick();
        View content = general.findViewById(R.id.general_content_linear);
        TestSupport.idleUntil(shown(content));
        assertFalse(generalPrompt.isShown());
    }

    @Test
    public void emptyExamListHidesTheLoadingPrompt() throws Exception {
        // liming's school has no exams: openExamTab waits for the loading prompt to go
        View exam = openExamTab(signIn("liming", "abc123"));
        assertEquals(0, ((ViewGroup) exam.findViewById(R.id.fragment_exam_linear)).getChildCount());
        // The empty-list prompt stays hidden as well, so an empty answer shows nothing, unlike a
        // failed one.
        assertFalse(exam.findViewById(R.id.loading_empty_prompt_linear).isShown());
    }

    @Test
    public void errorAnswerIsNotCachedAndTheNextOpenAsksAgain() throws Exception {
        Intent main = signIn("zhanglin", "123456");
        // The exam request is answered with resultCode 1, and the tab shows the same busy prompt
        // as when the server is unreachable.
        TestSupport.startServer(Constants.EXAM, "{\"resultCode\":1,\"resultDesc\":\"系统繁忙\"}");
        // openExamTab returns only once loading has stopped, so the prompt text can be read
        // without another wait.
        TextView prompt = (TextView) openExamTab(main).findViewById(R.id.loading_empty_prompt_tv);
        assertEquals("服务器繁忙，请稍后再试！", prompt.getText().toString());
        TestSupport.startServer();
        // With the normal server back, opening again lists both exams, so the error answer was not
        // kept as the stored answer.
        assertEquals(2, ((ViewGroup) openExamTab(main).findViewById(R.id.fragment_exam_linear)).getChildCount());
    }

    @Test
    public void examsWithoutGradeOrExamInfoShowAndOpen() throws Exception {
        Intent main = signIn("zhanglin", "123456");
        // The first exam has an ExamInfo with no grade and no subjects; the second has two
        // subjects and no ExamInfo.
        TestSupport.startServer(Constants.EXAM, "{\"resultCode\":0,\"examLists\":["
                + "{\"examInfo\":{\"meId\":1,\"meName\":\"年级期中考试\",\"multiExamAvg\":\"90\"}},"
                + "{\"singleExamInfos\":[{\"courseId\":201,\"courseName\":\"语文\"},"
                + "{\"courseId\":202,\"courseName\":\"数学\"}]}]}");
        View exam = openExamTab(main);
        ViewGroup exams = (ViewGroup) exam.findViewById(R.id.fragment_exam_linear);
        // A missing grade shows as --, and the average shown comes from multiExamAvg.
        assertEquals("--|年级期中考试|年级均分\n90|", texts(row(list(exams, 0), 0)));

        // the exam without an ExamInfo opens on its first row, and its subjects open their reports
        click(list(exams, 1), 0);
        // With no header and no 全科成绩 row, the opened list holds just the two subjects, so position
        // 1 is 数学.
        assertEquals(2, list(exams, 1).getCount());
        click(list(exams, 1), 1);
        Intent single = shadowOf((Activity) exam.getContext()).getNextStartedActivity();
        assertEquals(SingleReportActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("数学", ((SingleExamInfos) single.getSerializableExtra("singleExamInfos")).getCourseName());
    }

    /** Signs in on LoginActivity as the user does; returns the intent that opens MainActivity. */
    private Intent signIn(String user, String password) throws Exception {
        // Starts the default server; tests that stop it or serve a custom answer do so after this
        // call returns.
        TestSupport.startServer();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_et)).setText(user);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // Login finishes asynchronously; once LoginActivity is finishing, the intent it started is
        // read.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens MainActivity, switches to the 考试 page and waits until it no longer shows it is loading. */
    private View openExamTab(Intent intent) throws Exception {
        // setup takes the activity through create, start, resume and becoming visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View exam = null;
        // If several fragments match, the loop keeps the last ExamFragment it finds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamFragment) {
                exam = f.getView();
            }
        }
        // The loading overlay is hidden whether the load succeeded, failed or came back empty, so
        // every caller can rely on this one wait.
        final Callable<Boolean> loading = shown(exam.findViewById(R.id.loading_prompt_relative));
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !loading.call();
            }
        });
        return exam;
    }

    /**
     * The condition rereads visibility each time it is polled; isShown is true only when the view
     * and all its ancestors are visible and the view is attached.
     */
    private static Callable<Boolean> shown(final View v) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.isShown();
            }
        };
    }

    /**
     * True once the container holds exactly count exam blocks, which marks the end of a reload.
     */
    private static Callable<Boolean> exams(final ViewGroup exams, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exams.getChildCount() == count;
            }
        };
    }

    /**
     * Each child of the exam container is one exam block with its own ListView.
     */
    private static ListView list(ViewGroup exams, int i) {
        return (ListView) exams.getChildAt(i).findViewById(R.id.fragment_ListView);
    }

    /** The GeneralActivity list i (0 summary, 1 top, 2 improvers, 3 back-sliders, 4 rates/scores). */
    private static ListView report(ViewGroup content, int i) {
        // Child 0 of content is the exam title row, hence i + 1; lists 1 and 4 are found by
        // fragment_kgtj_ListView and the others by fragment_ListView.
        return (ListView) content.getChildAt(i + 1).findViewById(i == 1 || i == 4 ? R.id.fragment_kgtj_ListView : R.id.fragment_ListView);
    }

    private static View row(ListView lv, int position) {
        // A null convertView makes the adapter build a fresh row, so rows below the visible area
        // can be checked too.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static void click(ListView lv, int position) {
        // Idling first applies pending layout; position is then passed as both the position and
        // the id of the click.
        shadowOf(Looper.getMainLooper()).idle();
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    private static void touch(View v, int action, float y) {
        // Every step of the gesture uses the same timestamp and x = 100, so only the action and y
        // change.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    /** The texts a view shows, each followed by "|". */
    private static String texts(View v) {
        // A TextView ends the recursion, and a view that is neither a TextView nor a ViewGroup
        // adds nothing; two TextViews showing 语文 and 成绩 give 语文|成绩|.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
