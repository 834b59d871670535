/*
 * Parses one student's exam paper from JSON: name, course id and score, then two nested arrays
 * whose elements are handed one by one to ExamPaperUrls and ExamQuestionPapers, each parsing its
 * own object. Both lists are rebuilt on every call, and a missing or non-array key leaves its list
 * empty rather than null.
 */
package net.dormelio.teacherspace.bean.spaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentExamPapers implements Serializable, Parserable{

    private String paperName;
    private int courseId;
    /**
     * NaN, not 0, when personScore is absent, so check it with Double.isNaN before doing
     * arithmetic with it.
     */
    private double personScore;
    private List<ExamPaperUrls> examPaperUrlsList;
    private List<ExamQuestionPapers> examQuestionPapersList;

    @Override
    public void parserJson(JSONObject json) {
        try {
            // paperName, courseId and personScore may be missing (empty text, 0 and NaN); the
            // lists below are read either way.
            paperName = json.optString("paperName");
            courseId = json.optInt("courseId");
            personScore = json.optDouble("personScore");
            examPaperUrlsList = new ArrayList<>();
            // optJSONArray returns null for a missing key or for a value that is not an array, and
            // the following check then leaves the list empty.
            JSONArray examUrlsArray = json.optJSONArray("examPaperUrls");
            if (examUrlsArray != null  && examUrlsArray.length() > 0){

                for (int i = 0; i < examUrlsArray.length(); i++) {
                    ExamPaperUrls urls = new ExamPaperUrls();
                    // A non-object element throws JSONException, which jumps past the question
                    // list below, so examQuestionPapersList keeps its earlier value (null on a
                    // first parse).
                    urls.parserJson(examUrlsArray.getJSONObject(i));
                    examPaperUrlsList.add(urls);
                }
            }

            examQuestionPapersList = new ArrayList<>();
            JSONArray questionPapersArray = json.optJSONArray("examQuestionPapers");
            if (questionPapersArray != null  && questionPapersArray.length() > 0){
                for (int i = 0; i < questionPapersArray.length(); i++) {
                    ExamQuestionPapers questionPapers = new ExamQuestionPapers();
                    questionPapers.parserJson(questionPapersArray.getJSONObject(i));
                    examQuestionPapersList.add(questionPapers);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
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

    public double getPersonScore() {
        return personScore;
    }

    public void setPersonScore(double personScore) {
        this.personScore = personScore;
    }
}
