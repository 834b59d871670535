/*
 * Serializable holder for one student's exam paper with score and course id kept as text, unlike
 * the numeric fields of the parsing class of the same name in the spaper package; it is filled
 * only through its setters.
 */
package net.dormelio.teacherspace.bean.text;

import java.io.Serializable;
import java.util.List;

import net.dormelio.teacherspace.bean.spaper.ExamPaperUrls;

public class StudentExamPapers implements Serializable {

    private String personScore;
    private String paperName;
    private String courseId;
    /**
     * The URL list reuses the spaper ExamPaperUrls type, while the question list uses this
     * package's ExamQuestionPapers.
     */
    private List<ExamPaperUrls> examPaperUrlsList;
    private List<ExamQuestionPapers> examQuestionPapersList;



    public String getPersonScore() {
        return personScore;
    }

    public void setPersonScore(String personScore) {
        this.personScore = personScore;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<ExamPaperUrls> getExamPaperUrlsList() {
        return examPaperUrlsList;
    }

    public void setExamPaperUrlsList(List<ExamPaperUrls> examPaperUrlsList) {
        this.examPaperUrlsList = examPaperUrlsList;
    }

    public List<ExamQuestionPapers> getExamQuestionPapersList() {
        return examQuestionPapersList;
    }

    public void setExamQuestionPapersList(List<ExamQuestionPapers> examQuestionPapersList) {
        this.examQuestionPapersList = examQuestionPapersList;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString; ExamPaperUrls defines none, so its entries
        // show as class name and hash code.
        return "StudentExamPapers{" +
                "personScore='" + personScore + '\'' +
                ", paperName='" + paperName + '\'' +
                ", courseId='" + courseId + '\'' +
                ", examPaperUrlsList=" + examPaperUrlsList +
                ", examQuestionPapersList=" + examQuestionPapersList +
                '}';
    }
}
