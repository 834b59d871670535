/*
 * Drives the single-subject report against the local test server, along with the screens it opens.
 * These are four pager pages whose lists follow a row of class tabs, the full question tables, the
 * knowledge-point radar, student paper pages and images, an exam opened from a notice, and the
 * prompts shown when data or the server is missing. open builds the report from a SingleExamInfos
 * extra and waits until either tabs or the empty prompt appear; every other helper then reads
 * activity and tabs. Pages are found through the fragment tags of Android's FragmentPagerAdapter,
 * and list rows are compared as their texts joined by "|". showPage and draw render views onto
 * bitmaps so that pager scrolling and chart updates can complete.
 */
package net.dormelio.teacherspace.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.TestSupport;
import net.dormelio.teacherspace.bean.Student;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;
import net.dormelio.teacherspace.bean.single.QuestionAnalyze;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.bean.single.SingleTotalSituation;
import net.dormelio.teacherspace.constant.Constants;
import net.dormelio.teacherspace.ui.activity.single.LeidtActivity;
import net.dormelio.teacherspace.ui.activity.single.MoreActivity;
import net.dormelio.teacherspace.ui.activity.single.StudentPaperActivity;
import net.dormelio.teacherspace.ui.activity.single.StudentTestActivity;
import net.dormelio.teacherspace.ui.fragment.LazyFragment;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The single-subject report and what it opens: question tables, radar, student paper. */
@RunWith(RobolectricTestRunner.class)
public class SingleReportActivityTest {
    /**
     * These are the three tab text colours the assertions expect: ON for the selected tab, OFF for
     * an unselected one, and INERT for tabs the current page does not respond to.
     */
    private static final int ON = Color.parseColor("#3abec0");
    private static final int OFF = Color.parseColor("#999999");
    private static final int INERT = Color.parseColor("#dddddd");

    /**
     * Both fields are set by open and read by the helpers and tests that follow it.
     */
    private SingleReportActivity activity;
    private LinearLayout tabs;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void reportShowsFourPagesPerClassTab() throws Exception {
        // open returns once the tabs have been built, so the tab texts and colours can be read at
        // once.
        open(1002, 100202, "数学");
        assertEquals("数学", texts(activity.findViewById(R.id.fragment_single_title_bar)));
        // The tabs are a whole-grade tab followed by one tab per class, with the first tab
        // selected.
        assertEquals("全年级|高一1班|高一2班", texts(tabs));
        assertColours(ON, OFF, OFF);

        // Lists are collected in layout order, and row 0 of each list is its header, so data rows
        // start at index 1.
        List<ListView> all = lists(page(0));
        assertEquals("高一1班|56.33|1|↑1", row(all.get(0), 1));
        assertEquals("高一2班|55.75|2|↓1", row(all.get(0), 2));
        assertEquals("※Top4", ((TextView) page(0).findViewById(R.id.fragment_title_kgtj_tv)).getText().toString());
        assertEquals("高一1班|陈晨|77.5|2( ↑5 )", row(all.get(1), 2));
        ListView improvers = all.get(2);
        // Collapsed, this list shows six rows with the "查看更多" footer at child 6. Tapping the
        // footer adds one row, and the footer, now "收起", moves to 7; tapping again brings the list
        // back to 7 children.
        assertEquals("查看更多", row(improvers, 6));
        footer(improvers);
        assertEquals(8, improvers.getChildCount());
        assertEquals("收起", row(improvers, 7));
        footer(improvers);
        assertEquals(7, improvers.getChildCount());
        assertEquals("高一2班|冯琳|27.5|12( ↓1 )", row(all.get(3), 5));

        // Choosing a class tab narrows page 0 to that class. The first list drops to its header
        // and one row, and the Top count falls from 4 to 1.
        tabs.getChildAt(1).performClick();
        idle();
        assertColours(OFF, ON, OFF);
        all = lists(page(0));
        assertEquals(2, all.get(0).getChildCount());
        assertEquals("高一1班|56.33|1|↑1", row(all.get(0), 1));
        assertEquals("※Top1", ((TextView) page(0).findViewById(R.id.fragment_title_kgtj_tv)).getText().toString());

        // Page 1 is read without showPage, because its fragment already has a view while page 0 is
        // shown.
        assertEquals("中等|90.0|90.00%|44.81%", row(lists(page(1)).get(0), 2));

        // On page 2 the class tabs turn INERT. Tapping one changes neither the colours nor the
        // rows, which still list both classes.
        showPage(2);
        assertColours(ON, INERT, INERT);
        tabs.getChildAt(2).performClick();
        idle();
        assertColours(ON, INERT, INERT);
        assertEquals("高一2班|0.00%(0)|50.00%(3)|50.00%(3)", row(lists(page(2)).get(1), 2));

        // On page 3 the whole-grade tab is INERT and the selection moves to the first class.
        // Tapping tab 0 later leaves that selection unchanged.
        showPage(3);
        assertColours(INERT, ON, OFF);
        assertEquals("高一1班", ((TextView) page(3).findViewById(R.id.fragment_single_all_title_tv_1)).getText().toString());
        tabs.getChildAt(2).performClick();
        idle();
        assertColours(INERT, OFF, ON);
        assertEquals("高一2班", ((TextView) page(3).findViewById(R.id.fragment_single_all_title_tv_1)).getText().toString());
        ListView students = lists(page(3)).get(0);
        assertEquals("查看更多", row(students, 6));
        footer(students);
        assertEquals("收起", row(students, 7));
        tabs.getChildAt(0).performClick();
        idle();
        assertColours(INERT, ON, OFF);
    }

    @Test
    public void classTabWithEmptyListsShowsOnlyTheirHeaders() throws Exception {
        open(1002, 100202, "数学");
        // Fetches and parses the same report the activity loads, empties all four lists of the
        // entry at index 1, and pushes the result into fragment 0. After tab 1 is selected, each
        // list must then hold only its header row.
        SingleAll all = new SingleAll();
        URL report = new URL(String.format(Constants.SINGLE_LESSON2, 1002, 100202, 1, "101,102"));
        // The "\\A" delimiter makes Scanner return the whole response as a single token.
        all.parserJson(new JSONObject(new Scanner(report.openStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONArray("singleExams"));
        SingleTotalSituation class1 = all.getList().get(1).getSingleTotalSituation();
        class1.getListSummaryInfoDetails().clear();
        class1.getListExcellentPersons().clear();
        class1.getListImprovers().clear();
        class1.getListBackSliders().clear();
        fragment(0).sendDataToFragment(0, all);
        tabs.getChildAt(1).performClick();
        idle();
        for (ListView list : lists(page(0))) {
            assertEquals(1, list.getChildCount());
        }
    }

    @Test
    public void moreOpensFullQuestionTablesOfSelectedClass() throws Exception {
        open(1002, 100202, "数学");
        // Tab 2 is selected before moving to page 1, which is why the intent later carries index
        // 2.
        tabs.getChildAt(2).performClick();
        showPage(1);
        List<ListView> test = lists(page(1));
        // On this page the footer of the second list does not expand the list; it starts
        // MoreActivity with type 0.
        footer(test.get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals(2, intent.getIntExtra("index", -1));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        ListView table = (ListView) more.findViewById(R.id.more_fulllistview);
        assertEquals("试题详情", texts(more.findViewById(R.id.more_title_bar)));
        // The full table has a header and seven rows, and row n starts with its number, so row 7
        // begins "7|".
        assertEquals(8, table.getChildCount());
        assertEquals("7|", row(table, 7).substring(0, 2));

        footer(test.get(2));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", -1));
        more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        table = (ListView) more.findViewById(R.id.more_fulllistview);
        assertEquals("客观题统计", texts(more.findViewById(R.id.more_title_bar)));
        assertEquals(5, table.getChildCount());
        // In row 1 of the type-1 table, column 6 is marked selected and column 3 is not.
        assertEquals("1|66.67%|1|0|0|4|1", row(table, 1));
        assertTrue(table.getChildAt(1).findViewById(R.id.statistics_item_tv_6).isSelected());
        assertFalse(table.getChildAt(1).findViewById(R.id.statistics_item_tv_3).isSelected());
    }

    @Test
    public void radarArrowsTurnOneSliceAndTextsFollowTopAxis() throws Exception {
        open(1002, 100202, "数学");
        tabs.getChildAt(2).performClick();
        showPage(1);
        // Tapping this text starts LeidtActivity with the analysis of the selected class. The test
        // reads its radarChart and radarData fields directly.
        page(1).findViewById(R.id.single_test_radar_tv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LeidtActivity radar = Robolectric.buildActivity(LeidtActivity.class, intent).setup().get();
        // The chart is drawn before any check, so the knowledge-point texts are filled from the
        // drawn state.
        draw(radar.radarChart);
        assertEquals(View.VISIBLE, radar.findViewById(R.id.know_class_linear).getVisibility());
        assertEquals("集合", text(radar, R.id.single_know_tv));
        // Each arrow click turns the chart by one slice. Idling 200 ms and drawing again lets the
        // label and the three rates follow the point now on the top axis.
        radar.findViewById(R.id.single_know_img1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        draw(radar.radarChart);
        assertEquals(0f, radar.radarChart.getRotationAngle(), 0.01f);
        assertEquals("立体几何", text(radar, R.id.single_know_tv));
        assertEquals("班级得分率：46.11%", text(radar, R.id.know_tv_1));
        assertEquals("年级得分率：42.08%", text(radar, R.id.know_tv_2));
        assertEquals("考试得分率：42.08%", text(radar, R.id.know_tv_3));
        for (int i = 0; i < 2; i++) {
            radar.findViewById(R.id.single_know_img2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            draw(radar.radarChart);
        }
        assertEquals("函数", text(radar, R.id.single_know_tv));
        assertEquals("班级得分率：44.44%", text(radar, R.id.know_tv_1));
    }

    @Test
    public void radarWithoutKnowledgePointsShowsEmptyChart() throws Exception {
        QuestionAnalyze analyze = new QuestionAnalyze();
        // An empty qstAnalyzes array gives a chart with no x values; drawing it must still
        // succeed.
        analyze.parserJson(new JSONObject("{\"qstAnalyzes\":[]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeidtActivity.class)
                .putExtra("analyze", analyze).putExtra("flag", true);
        LeidtActivity radar = Robolectric.buildActivity(LeidtActivity.class, intent).setup().get();
        draw(radar.radarChart);
        assertEquals(0, radar.radarData.getXValCount());
    }

    @Test
    public void studentRowOpensPaperPagesAndPageImage() throws Exception {
        open(1002, 100203, "英语");
        showPage(3);
        ListView students = lists(page(3)).get(0);
        // The student's name is the second text of row 1 and is expected later as the paper
        // screen's title.
        String name = row(students, 1).split("\\|")[1];
        students.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final StudentTestActivity paper = Robolectric.buildActivity(StudentTestActivity.class, intent).setup().get();
        final LinearLayout tiles = (LinearLayout) paper.findViewById(R.id.test_pager_linearlayout);
        // The page tiles appear only after a server answer, so the test waits for at least one.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tiles.getChildCount() > 0;
            }
        });
        assertEquals(name, texts(paper.findViewById(R.id.paper_title_bar)));
        assertEquals("高一年级期末考试英语", text(paper, R.id.test_paper_tv));
        // getCreatedFromResId shows which drawable resource the subject image was built from.
        assertEquals(R.mipmap.yingyu, shadowOf(((ImageView) paper.findViewById(R.id.test_paper_iv)).getDrawable()).getCreatedFromResId());
        assertEquals("第( 1 )页|第( 2 )页", texts(tiles));

        // The tile for page 2 gives the missing-paper toast and starts nothing; the tile for page
        // 1 opens the page screen.
        tiles.getChildAt(1).findViewById(R.id.single_paper_item_iv).performClick();
        assertEquals("试卷暂不存在！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paper).getNextStartedActivity());
        tiles.getChildAt(0).findViewById(R.id.single_paper_item_iv).performClick();
        intent = shadowOf(paper).getNextStartedActivity();
        final StudentPaperActivity page = Robolectric.buildActivity(StudentPaperActivity.class, intent).setup().get();
        final ImageView image = (ImageView) page.findViewById(R.id.student_paper_iv);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals("高一年级期末考试英语 第( 1 )页", texts(page.findViewById(R.id.student_paper_title_bar)));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // sameAs compares pixels. The second check, against a different file, shows the match is
        // not true for any image. Both paths are relative to the working directory.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile("stubs/data/papers/1002-203-1.png")));
        assertFalse(shown.sameAs(BitmapFactory.decodeFile("stubs/data/papers/1002-202-2.png")));
    }

    @Test
    public void studentWithoutPapersShowsNoPaperPrompt() throws Exception {
        // This student is built by hand. Its paper request yields no pages, so the screen must
        // show the no-paper prompt.
        Student student = new Student();
        student.setSchoolId(1);
        student.setMeId(1002);
        student.setSeId(100203);
        student.setStudentId("1010107");
        student.setName("林夕");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentTestActivity.class)
                .putExtra("student", student);
        StudentTestActivity paper = Robolectric.buildActivity(StudentTestActivity.class, intent).setup().get();
        assertEquals("没有试卷信息！", prompt(paper));
    }

    @Test
    public void firstExamFromNoticeShowsNoRankChangesAndReportsRead() throws Exception {
        // These fields are what a notice hands over: a comma-joined class string, a message id,
        // unread status, and currentindex 1.
        SingleExamInfos notice = new SingleExamInfos();
        notice.setMeId(1001);
        notice.setSeId(100101);
        notice.setSchoolId(1);
        notice.setClassId("101,102");
        notice.setMsgId("50002");
        notice.setIsReaded(0);
        open(notice, 1);
        List<ListView> all = lists(page(0));
        // For this exam the rank-change column shows "--" instead of an arrow, and the improvers
        // list holds at most its header.
        assertEquals("高一1班|46.50|2|--", row(all.get(0), 1));
        assertEquals("高一2班|杨帆|80|1（ -- ）", row(all.get(1), 1));
        assertEquals("高一1班|陈晨|53.5|4（ -- ）", row(all.get(1), 4));
        assertTrue(all.get(2).getChildCount() <= 1);
        showPage(3);
        assertEquals("1|周洋|62|--", row(lists(page(3)).get(0), 1));
        // The report sets result code 101 with the notice's index and the unread flag it was
        // opened with. The server's notice list must then show the message as read.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("currentindex", -1));
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("isReaded", -1));
        String notices = new Scanner(new URL(Constants.NOTICE_URL + "/1/u1001").openStream(), "UTF-8").useDelimiter("\\A").next();
        // The pattern matches the flat JSON object that holds msgId 50002, with no braces inside,
        // so the isReaded check applies to that one message.
        Matcher message = Pattern.compile("\\{[^{}]*\"msgId\":\"50002\"[^{}]*\\}").matcher(notices);
        assertTrue(notices, message.find() && message.group().contains("\"isReaded\":1"));
    }

    @Test
    public void serverDownShowsEachScreensPrompt() throws Exception {
        open(1002, 100203, "英语");
        showPage(3);
        lists(page(3)).get(0).getChildAt(1).performClick();
        StudentTestActivity paper = Robolectric.buildActivity(StudentTestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final LinearLayout tiles = (LinearLayout) paper.findViewById(R.id.test_pager_linearlayout);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tiles.getChildCount() > 0;
            }
        });
        // The server is stopped only after the tiles have loaded. From here on, the page screen, a
        // second student and another report each show their own error prompt.
        TestSupport.stopServer();
        tiles.getChildAt(0).findViewById(R.id.single_paper_item_iv).performClick();
        StudentPaperActivity page = Robolectric.buildActivity(StudentPaperActivity.class, shadowOf(paper).getNextStartedActivity()).setup().get();
        assertEquals("试卷加载失败！", prompt(page));
        lists(page(3)).get(0).getChildAt(2).performClick();
        paper = Robolectric.buildActivity(StudentTestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("没有试卷信息！", prompt(paper));
        open(1002, 100201, "语文");
        assertEquals("您所在学校或您所任教学科没有任何考试信息！", prompt(activity));
    }

    /** Opens the report with the extras an exam row gives it. */
    private void open(int meId, int seId, String course) throws Exception {
        SingleExamInfos infos = new SingleExamInfos();
        infos.setMeId(meId);
        infos.setSeId(seId);
        infos.setSchoolId(1);
        infos.setCourseName(course);
        infos.setClassIds(Arrays.asList("101", "102"));
        infos.setIsReaded(1);
        open(infos, -1);
    }

    private void open(SingleExamInfos infos, int currentindex) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleReportActivity.class);
        intent.putExtra("singleExamInfos", infos);
        // The extra is left out entirely when the index is negative, so the activity sees no
        // currentindex at all.
        if (currentindex >= 0) {
            intent.putExtra("currentindex", currentindex);
        }
        activity = Robolectric.buildActivity(SingleReportActivity.class, intent).setup().get();
        tabs = (LinearLayout) activity.findViewById(R.id.fragment_single_linear);
        final View prompt = activity.findViewById(R.id.loading_empty_prompt_linear);
        // Waiting for either tabs or the prompt lets open serve both loaded reports and error
        // cases.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() > 0 || prompt.getVisibility() == View.VISIBLE;
            }
        });
    }

    private LazyFragment fragment(int position) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" scheme;
        // a page that was never created returns null.
        return (LazyFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_single_ViewPager + ":" + position);
    }

    private View page(int position) {
        return fragment(position).getView();
    }

    private void showPage(int position) {
        // Child 0 of the TabLayout is its strip of tab views, and clicking one selects that page.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_single_tablayout)).getChildAt(0);
        strip.getChildAt(position).performClick();
        // the pager settles in computeScroll, called when it is drawn
        View root = activity.getWindow().getDecorView();
        // Two rounds of a one-second idle followed by a full draw; the bitmap takes the root's
        // size, so the window must already be laid out.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        idle();
    }

    private void assertColours(int... colours) {
        // Only as many tabs as colours given are checked, in order from tab 0.
        for (int i = 0; i < colours.length; i++) {
            assertEquals("tab " + i, colours[i], ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
        }
    }

    /** The loading layout's error text, once it shows. */
    static String prompt(final android.app.Activity a) throws Exception {
        // Waits until the loading layout's prompt becomes visible before reading its text; it
        // fails after ten seconds otherwise.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.loading_empty_prompt_linear).getVisibility() == View.VISIBLE;
            }
        });
        return text(a, R.id.loading_empty_prompt_tv);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void draw(View v) {
        // Math.max(1, …) keeps the bitmap size at least 1×1, because a view that is not laid out
        // yet has width or height 0.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list's last row ("查看更多" / "收起"). */
    static void footer(ListView lv) {
        // The footer is always the last child, so its index is the child count minus one; the idle
        // applies the list change or the start of the new activity.
        int last = lv.getChildCount() - 1;
        lv.performItemClick(lv.getChildAt(last), last, last);
        idle();
    }

    static List<ListView> lists(View v) {
        List<ListView> out = new ArrayList<ListView>();
        // A ListView is added without walking into its rows. Recursing depth-first keeps the lists
        // in layout order.
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static String row(ListView lv, int i) {
        // getChildAt counts only the rows currently shown, so row i must be on screen.
        return texts(lv.getChildAt(i));
    }

    /** The texts a view shows, joined by "|". */
    static String texts(View v) {
        // Visibility is not checked, unlike the printer in AppStart. A TextView returns its text
        // even when empty, but empty texts are skipped when joining: children "A", "" and "B" give
        // "A|B".
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (t.length() > 0) {
                    sb.append(sb.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return sb.toString();
    }
}
