/*
 * Builds one exam from a JSON object by handing each nested object to its own bean's parserJson:
 * examInfo, multiExamInfo and each element of singleExamInfos. Every class it holds is
 * Serializable, so a parsed Exam can be put whole into an Intent extra.
 */
package net.dormelio.teacherspace.bean.exam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一场考试：考试信息、全科成绩信息和各单科成绩信息
 */
public class Exam implements Parserable, Serializable {

    private ExamInfo examInfo;// 考试信息
    private MultiExamInfo multiExamInfo;// 全科成绩
    private List<SingleExamInfos> singleExamInfosesList;// 单科成绩

    /**
     * A missing "examInfo" or "multiExamInfo" object leaves that field null; a missing
     * "singleExamInfos" array gives an empty list.
     */
    @Override
    public void parserJson(JSONObject obj) {
        // A null obj leaves every field null, the list included, unlike an object that merely
        // lacks the array.
        if (obj != null) {
            JSONObject info = obj.optJSONObject("examInfo");
            if (info != null) {
                examInfo = new ExamInfo();
                examInfo.parserJson(info);
            }
            JSONObject multi = obj.optJSONObject("multiExamInfo");
            if (multi != null) {
                multiExamInfo = new MultiExamInfo();
                multiExamInfo.parserJson(multi);
            }
            singleExamInfosesList = new ArrayList<SingleExamInfos>();
            JSONArray singles = obj.optJSONArray("singleExamInfos");
            if (singles != null) {
                try {
                    // A non-object element makes getJSONObject throw, which ends the loop; entries
                    // parsed before it stay in the list.
                    for (int i = 0; i < singles.length(); i++) {
                        SingleExamInfos singleExamInfos = new SingleExamInfos();
                        singleExamInfos.parserJson(singles.getJSONObject(i));
                        singleExamInfosesList.add(singleExamInfos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ExamInfo getExamInfo() {
        return examInfo;
    }

    public MultiExamInfo getMultiExamInfo() {
        return multiExamInfo;
    }

    public List<SingleExamInfos> getSingleExamInfosesList() {
        return singleExamInfosesList;
    }
}
