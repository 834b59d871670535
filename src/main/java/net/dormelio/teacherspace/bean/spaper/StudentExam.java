/*
 * Parses the studentExamPapers array of a JSON reply into a list of StudentExamPapers, handing
 * each array element to that class's own parserJson.
 */
package net.dormelio.teacherspace.bean.spaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentExam implements Serializable, Parserable{
   private List<StudentExamPapers> studentExamPapersList;
    @Override
    public void parserJson(JSONObject json) {
        // A fresh list is made on every call, so a repeated parse drops earlier items; json must
        // be non-null, since the catch covers only JSONException.
        studentExamPapersList = new ArrayList<>();
        try {
            JSONArray examPapersArray = json.getJSONArray("studentExamPapers");
            for (int i = 0; i < examPapersArray.length(); i++) {
                StudentExamPapers papers = new StudentExamPapers();
                // A non-object element throws here and ends the loop, keeping the items added so
                // far.
                papers.parserJson(examPapersArray.getJSONObject(i));
                studentExamPapersList.add(papers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public List<StudentExamPapers> getStudentExamPapersList() {
        return studentExamPapersList;
    }

    public void setStudentExamPapersList(List<StudentExamPapers> studentExamPapersList) {
        this.studentExamPapersList = studentExamPapersList;
    }
}
