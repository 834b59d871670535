/*
 * Turns the server's "examLists" array into Exam objects, each filled by Exam.parserJson; unlike
 * Exam, this class is not Serializable.
 */
package net.dormelio.teacherspace.bean.exam;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试列表：服务器返回的 "examLists" 数组，每一项是一场考试
 */
public class ExamLists implements Parserable {

    private List<Exam> list;// 考试列表

    /**
     * The list is rebuilt on every call; a missing "examLists" array leaves it empty.
     */
    @Override
    public void parserJson(JSONObject obj) {
        // Created before the null check, so even a null obj yields an empty list rather than null.
        list = new ArrayList<Exam>();
        if (obj != null) {
            JSONArray array = obj.optJSONArray("examLists");
            if (array != null) {
                try {
                    // A non-object element throws and ends the loop; exams parsed before it are
                    // kept.
                    for (int i = 0; i < array.length(); i++) {
                        Exam exam = new Exam();
                        exam.parserJson(array.getJSONObject(i));
                        list.add(exam);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<Exam> getList() {
        return list;
    }
}
