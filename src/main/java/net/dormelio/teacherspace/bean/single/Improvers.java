/*
 * Holds one student whose rank rose, with the same fields and JSON keys as the falling-rank entry:
 * ids, names, score, current and previous class and grade ranks, and rank changes. parserJson
 * copies each key into the field of the same name, and the setters fill an instance without JSON.
 * All values stay strings, so a rank such as "12" must be parsed before it can be compared.
 * Getters exist only for class name, grade rank and its change, score, student id and name.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进步学生
 */
public class Improvers implements Parserable, Serializable {
    private String classId;
    private String className;// 班级名称
    private String classOrder;// 班级排名
    private String classOrderOffset;// 班级排名变化
    private String gradeOrder;// 年级排名
    private String gradeOrderOffset;// 年级排名变化
    private String lastClassOrder;// 上次班级排名
    private String lastGradeOrder;// 上次年级排名
    private String offsetOrder;// 排名变化
    private String schoolId;
    private String score;// 分数
    private String studentId;
    private String studentName;// 学生姓名

    /**
     * Every key is required; a missing one stops the parse there, and the fields after it keep
     * their previous values.
     */
    @Override
    public void parserJson(JSONObject jsonObject) {
        // With a null object nothing is read and earlier values remain; on a new instance that
        // means all nulls.
        if (jsonObject != null) {
            try {
                // Reading follows field order: if lastGradeOrder is absent, classId through
                // lastClassOrder are already set and lastGradeOrder through studentName keep their
                // old values.
                classId = jsonObject.getString("classId");
                className = jsonObject.getString("className");
                classOrder = jsonObject.getString("classOrder");
                classOrderOffset = jsonObject.getString("classOrderOffset");
                gradeOrder = jsonObject.getString("gradeOrder");
                gradeOrderOffset = jsonObject.getString("gradeOrderOffset");
                lastClassOrder = jsonObject.getString("lastClassOrder");
                lastGradeOrder = jsonObject.getString("lastGradeOrder");
                offsetOrder = jsonObject.getString("offsetOrder");
                schoolId = jsonObject.getString("schoolId");
                score = jsonObject.getString("score");
                studentId = jsonObject.getString("studentId");
                studentName = jsonObject.getString("studentName");
            } catch (JSONException e) {
                // Only a stack trace is printed; the method still returns normally, so callers
                // cannot tell a partial parse from a complete one.
                e.printStackTrace();
            }
        }
    }

    /**
     * Setters store values unchecked, letting other code build or adjust an entry without JSON.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassOrder(String classOrder) {
        this.classOrder = classOrder;
    }

    public void setClassOrderOffset(String classOrderOffset) {
        this.classOrderOffset = classOrderOffset;
    }

    public String getGradeOrder() {
        return gradeOrder;
    }

    public void setGradeOrder(String gradeOrder) {
        this.gradeOrder = gradeOrder;
    }

    public String getGradeOrderOffset() {
        return gradeOrderOffset;
    }

    public void setGradeOrderOffset(String gradeOrderOffset) {
        this.gradeOrderOffset = gradeOrderOffset;
    }

    public void setLastClassOrder(String lastClassOrder) {
        this.lastClassOrder = lastClassOrder;
    }

    public void setLastGradeOrder(String lastGradeOrder) {
        this.lastGradeOrder = lastGradeOrder;
    }

    public void setOffsetOrder(String offsetOrder) {
        this.offsetOrder = offsetOrder;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
