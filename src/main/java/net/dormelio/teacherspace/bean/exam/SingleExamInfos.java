/*
 * Carries one subject's exam data, filled either from JSON by parserJson or field by field through
 * the setters. parserJson reads the ids, the course name, the class ids, msgId and isReaded.
 * Fields it does not read keep their defaults until a setter is called. Being Serializable, an
 * instance can be handed to another page in an Intent extra.
 */
package net.dormelio.teacherspace.bean.exam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单科成绩信息：考试列表的科目行，也由通知构造后交给单科报告页
 */
public class SingleExamInfos implements Parserable, Serializable {

    private int courseId;// 科目id
    private String courseName;// 科目名称
    private String flag;
    private float score;// 平均分
    private int seFullScore;// 满分
    private int meId;// 考试id
    private int seId;// 单科考试id
    private int schoolId;// 学校id
    /**
     * A missing "classId" key gives an empty string rather than null.
     */
    private String classId;// 班级id，多个以逗号分隔
    private List<String> classIds;// 可查看的班级id
    private String msgId;// 通知id，报告请求带上它时服务器把该通知标为已读
    /**
     * Stays 0 when the key is absent; only 1 means read.
     */
    private int isReaded;// 是否已读 1已读

    /**
     * A missing or JSON null "msgId" leaves msgId null, so the report request marks no notice.
     */
    @Override
    public void parserJson(JSONObject obj) {
        // With a null obj nothing changes, so values from setters or from an earlier parse remain.
        if (obj != null) {
            courseId = obj.optInt("courseId");
            courseName = obj.optString("courseName");
            meId = obj.optInt("meId");
            seId = obj.optInt("seId");
            schoolId = obj.optInt("schoolId");
            classId = obj.optString("classId");
            // Rebuilt on each parse, so class ids from an earlier parse are dropped; a missing
            // array leaves the list empty.
            classIds = new ArrayList<String>();
            JSONArray array = obj.optJSONArray("classIds");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    classIds.add(array.optString(i));
                }
            }
            msgId = obj.isNull("msgId") ? null : obj.optString("msgId");
            isReaded = obj.optInt("isReaded");
        }
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSeFullScore(int seFullScore) {
        this.seFullScore = seFullScore;
    }

    public int getMeId() {
        return meId;
    }

    public void setMeId(int meId) {
        this.meId = meId;
    }

    public int getSeId() {
        return seId;
    }

    public void setSeId(int seId) {
        this.seId = seId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getClassIds.
     */
    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }
}
