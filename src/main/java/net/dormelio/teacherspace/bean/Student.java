/*
 * Serves as both the header and the data rows of the four-column table, and as the object sent to
 * the student test page. Being Serializable lets it travel whole in an Intent extra.
 */
package net.dormelio.teacherspace.bean;

import java.io.Serializable;

/**
 * 四列表格的一行（班级、姓名、分数、排名变化），表头行也用它；
 * 学生行另带 schoolId、meId、seId、studentId，点击后据此打开该生试卷（StudentTestActivity）。
 */
public class Student implements Serializable {

    private String sClass;//第一列：班级
    private String name;//第二列：姓名
    private String score;//第三列：分数
    private String rankChange;//第四列：排名变化
    /**
     * The int ids default to 0 when never set.
     */
    private int schoolId;
    private int meId;//考试id
    private int seId;//单科考试id
    private String studentId;
    /**
     * A row counts as having no id when this is null, empty or the text "null"; studentId plays no
     * part in that check.
     */
    private String sId;//学生id，为空的行（表头、汇总行）不可点击

    public String getsClass() {
        return sClass;
    }

    public void setsClass(String sClass) {
        this.sClass = sClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRankChange() {
        return rankChange;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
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

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
