/*
 * Stores one student's score row exactly as the server strings arrive, filled only through
 * setters. Since nothing here parses or checks the values, a null or non-numeric string passes
 * straight to whoever converts it.
 */
package net.dormelio.teacherspace.bean.general;

import java.io.Serializable;

/**
 * 一个学生的成绩；所有值都按服务器给出的字符串保存，运算前需自行转换。
 * Serializable because the single report (Single) carries a list of these through an Intent.
 */
public class ScoreReports implements Serializable {

    /**
     * The rank and the rank offsets are strings, so compared as text, "10" sorts before "9".
     */
    private String classOrder;//班级排名
    private String classOrderOffset;//班级排名变化
    private String fullScore;//满分
    private String gradeOrderOffset;//年级排名变化
    private String offsetOrder;//排名变化
    private String score;//得分
    /**
     * Held as received; this class fixes no format for the rate.
     */
    private String scoreRate;//得分率
    /**
     * A String here, unlike the int ids held by Student.
     */
    private String studentId;
    private String studentName;//学生姓名

    public String getClassOrder() {
        return classOrder;
    }

    public void setClassOrder(String classOrder) {
        this.classOrder = classOrder;
    }

    public String getClassOrderOffset() {
        return classOrderOffset;
    }

    public void setClassOrderOffset(String classOrderOffset) {
        this.classOrderOffset = classOrderOffset;
    }

    public void setFullScore(String fullScore) {
        this.fullScore = fullScore;
    }

    public void setGradeOrderOffset(String gradeOrderOffset) {
        this.gradeOrderOffset = gradeOrderOffset;
    }

    public void setOffsetOrder(String offsetOrder) {
        this.offsetOrder = offsetOrder;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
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
