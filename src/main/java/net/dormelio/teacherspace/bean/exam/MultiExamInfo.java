/*
 * Parses the whole-exam score info from JSON, keeping the class ids as strings in array order.
 */
package net.dormelio.teacherspace.bean.exam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全科成绩信息
 */
public class MultiExamInfo implements Parserable, Serializable {

    private int meId;// 考试id
    private String meName;// 考试名称
    private int schoolId;// 学校id
    private List<String> classIds;// 可查看的班级id

    /**
     * A missing or JSON null "meName" leaves meName null, so the exam list shows no
     * "全科成绩" row for it.
     */
    @Override
    public void parserJson(JSONObject obj) {
        if (obj != null) {
            meId = obj.optInt("meId");
            // isNull is true for both a missing key and JSON null, so meName becomes null in
            // either case instead of text.
            meName = obj.isNull("meName") ? null : obj.optString("meName");
            schoolId = obj.optInt("schoolId");
            // A null obj leaves classIds null; otherwise it is a fresh list, which is empty when
            // the array is missing.
            classIds = new ArrayList<String>();
            JSONArray array = obj.optJSONArray("classIds");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optString keeps each id as text, numeric ids included.
                    classIds.add(array.optString(i));
                }
            }
        }
    }

    public int getMeId() {
        return meId;
    }

    public String getMeName() {
        return meName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public List<String> getClassIds() {
        return classIds;
    }
}
