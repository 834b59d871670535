/*
 * Holds the student-paper response: the result code and description as text, and the list of
 * papers, all set from outside through setters.
 */
package net.dormelio.teacherspace.bean.text;

import java.io.Serializable;
import java.util.List;

/**
 * 学生试卷接口的结果（由 JsonUtils.StartTextPagerJson 填充）：返回码、说明和试卷列表。
 * resultCode is kept as a string, as JsonUtils reads it.
 */
public class TextPager implements Serializable {

    private String resultCode;
    private String resultDesc;
    /**
     * Null until setStudentExamPaperslist is called; the getter hands back that same list object.
     */
    private List<StudentExamPapers> studentExamPaperslist;//学生试卷

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public List<StudentExamPapers> getStudentExamPaperslist() {
        return studentExamPaperslist;
    }

    public void setStudentExamPaperslist(List<StudentExamPapers> studentExamPaperslist) {
        this.studentExamPaperslist = studentExamPaperslist;
    }
}
