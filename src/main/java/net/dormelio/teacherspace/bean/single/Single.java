/*
 * Parses one single-subject report entry, the whole grade or one class, from JSON: ids and class
 * name, three optional nested blocks each handed to its own parserJson, and student score rows
 * under classSituation.scoreReports. Plain values use opt getters, so missing ids become 0 and a
 * missing class name an empty string. Score rows are built through ScoreReports setters instead of
 * a parserJson call.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;
import net.dormelio.teacherspace.bean.general.ScoreReports;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单科报告中的一项（全年级或一个班级）
 */
public class Single implements Parserable, Serializable {

    private String className;// 班级名称（第 0 项为全年级）
    private int schoolId;// 学校id
    private int meId;// 考试id
    private int seId;// 单科考试id
    private SingleTotalSituation singleTotalSituation;// 总体情况
    private GradeSituation gradeSituation;// 年级情况
    private QuestionAnalyze questionAnalyze;// 试题分析
    private List<ScoreReports> listScoreReports;// 班级学生成绩

    /**
     * Each nested block is optional: a missing object leaves its field null, and a missing
     * "classSituation" gives an empty score list.
     */
    @Override
    public void parserJson(JSONObject obj) {
        if (obj != null) {
            className = obj.optString("className");
            schoolId = obj.optInt("schoolId");
            meId = obj.optInt("meId");
            seId = obj.optInt("seId");

            // Each block field is assigned only when its object is present, so reparsing without a
            // block keeps the earlier one instead of clearing it.
            JSONObject total = obj.optJSONObject("singleTotalSituation");
            if (total != null) {
                singleTotalSituation = new SingleTotalSituation();
                singleTotalSituation.parserJson(total);
            }
            JSONObject grade = obj.optJSONObject("gradeSituation");
            if (grade != null) {
                gradeSituation = new GradeSituation();
                gradeSituation.parserJson(grade);
            }
            JSONObject analyze = obj.optJSONObject("questionAnalyze");
            if (analyze != null) {
                questionAnalyze = new QuestionAnalyze();
                questionAnalyze.parserJson(analyze);
            }

            // Created before the lookup, so the list is never null after parsing a non-null
            // object.
            listScoreReports = new ArrayList<ScoreReports>();
            JSONObject classSituation = obj.optJSONObject("classSituation");
            // A missing classSituation and a classSituation without scoreReports both yield null
            // here and so an empty list.
            JSONArray reports = classSituation == null ? null : classSituation.optJSONArray("scoreReports");
            if (reports != null) {
                try {
                    for (int i = 0; i < reports.length(); i++) {
                        // getJSONObject throws for a non-object element and the catch ends the
                        // loop with earlier rows kept: for [row, "x", row] the list holds one row.
                        JSONObject o = reports.getJSONObject(i);
                        ScoreReports scoreReports = new ScoreReports();
                        // optString turns absent keys into empty strings, so a row with only
                        // studentName still gives an entry with five empty values.
                        scoreReports.setClassOrder(o.optString("classOrder"));
                        scoreReports.setClassOrderOffset(o.optString("classOrderOffset"));
                        scoreReports.setScore(o.optString("score"));
                        scoreReports.setScoreRate(o.optString("scoreRate"));
                        scoreReports.setStudentId(o.optString("studentId"));
                        scoreReports.setStudentName(o.optString("studentName"));
                        listScoreReports.add(scoreReports);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getClassName() {
        return className;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getMeId() {
        return meId;
    }

    public int getSeId() {
        return seId;
    }

    public SingleTotalSituation getSingleTotalSituation() {
        return singleTotalSituation;
    }

    public GradeSituation getGradeSituation() {
        return gradeSituation;
    }

    public QuestionAnalyze getQuestionAnalyze() {
        return questionAnalyze;
    }

    public List<ScoreReports> getListScoreReports() {
        return listScoreReports;
    }
}
