/*
 * Calls HttpManger against the server that TestSupport starts and checks what HttpManger passes to
 * its DataCallback. The callback appends each answer to answers; next waits until the list is not
 * empty and removes the oldest entry, so answers are taken in arrival order and each call is
 * matched to one next. A success hands on a parsed bean, or the raw string for the update check,
 * and the failures shown hand on the Integer 404.
 */
package net.dormelio.teacherspace.utils;

import static org.junit.Assert.assertEquals;

import net.dormelio.teacherspace.TestSupport;
import net.dormelio.teacherspace.bean.exam.Exam;
import net.dormelio.teacherspace.bean.exam.ExamLists;
import net.dormelio.teacherspace.bean.single.SingleAll;
import net.dormelio.teacherspace.bean.text.StudentExamPapers;
import net.dormelio.teacherspace.bean.text.TextPager;
import net.dormelio.teacherspace.constant.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** The public calls hand the server's parsed answer to their callback, 404 where coded. */
@RunWith(RobolectricTestRunner.class)
public class HttpMangerTest {

    private final List<Object> answers = new ArrayList<Object>();
    /**
     * Every answer, success or 404, goes into answers.
     */
    private final HttpManger manger = new HttpManger(new DataCallback() {
        @Override
        public void sendData(Object obj) {
            answers.add(obj);
        }
    });

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void callsAndParserHandOnTheServersAnswer() throws Exception {
        TestSupport.startServer();
        manger.updateAPK();
        // The update check passes on the raw JSON text, which is parsed here to read versionName.
        assertEquals("1.1", new JSONObject((String) next()).getString("versionName"));

        manger.getSingleData("1001", "100101", "1", "101,");
        // The single-subject answer is a SingleAll: the whole grade first, then one entry per
        // class.
        SingleAll single = (SingleAll) next();
        assertEquals(2, single.getList().size());
        assertEquals("全年级", single.getList().get(0).getClassName());
        assertEquals("高一1班", single.getList().get(1).getClassName());

        // 数学 teacher of both classes: the JSON form body (empty parameter name) reaches the server,
        // which answers with both exams, latest first, each with the 数学 subject only.
        manger.getExamData("101,102", "202,202", "10,10", "1,1", "1,1", "20161,20161", "u1002,u1002");
        List<Exam> exams = ((ExamLists) next()).getList();
        assertEquals(2, exams.size());
        assertEquals(1002, exams.get(0).getExamInfo().getMeId());
        for (Exam exam : exams) {
            assertEquals(1, exam.getSingleExamInfosesList().size());
            assertEquals("数学", exam.getSingleExamInfosesList().get(0).getCourseName());
        }

        // Fetches the test paper straight from the URL built by Constants.TEST_PAPER, reads the
        // whole stream as one token with the \\A delimiter, and parses it with JsonUtils.
        String paperJson = new Scanner(new URL(String.format(Constants.TEST_PAPER, "1", "1001", "100101", "1010101"))
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        TextPager pager = JsonUtils.StartTextPagerJson(paperJson);
        assertEquals("0", pager.getResultCode());
        StudentExamPapers paper = pager.getStudentExamPaperslist().get(0);
        assertEquals("高一年级期中考试语文", paper.getPaperName());
        assertEquals(2, paper.getExamPaperUrlsList().size());
        assertEquals(7, paper.getExamQuestionPapersList().size());
    }

    @Test
    public void failuresAnswer404() throws Exception {
        TestSupport.startServer();
        // Exam id 9999 gets 404 even with the server up.
        manger.getSingleData("9999", "100101", "1", "");
        assertEquals(404, next());

        // With the server stopped, every call gets 404, the update check included.
        TestSupport.stopServer();
        manger.updateAPK();
        assertEquals(404, next());
        manger.getSingleData("1001", "100101", "1", "");
        assertEquals(404, next());
        manger.getExamData("101", "202", "10", "1", "1", "20161", "u1002");
        assertEquals(404, next());

        // the exam list answered with an error code, or with no JSON
        TestSupport.startServer(Constants.EXAM, "{\"resultCode\":1,\"resultDesc\":\"系统繁忙\"}");
        manger.getExamData("101", "202", "10", "1", "1", "20161", "u1002");
        assertEquals(404, next());
        // A body that is not JSON also reaches the callback as 404.
        TestSupport.startServer(Constants.EXAM, "busy");
        manger.getExamData("101", "202", "10", "1", "1", "20161", "u1002");
        assertEquals(404, next());
    }

    private Object next() throws Exception {
        // Waits until the callback has delivered at least one answer, then returns the oldest.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        return answers.remove(0);
    }
}
