/*
 * Builds a question analysis from one JSON object: per-question details, objective-question
 * statistics and knowledge-point rates, each element parsed by its own parserJson, plus an
 * optional difficulty block. The three arrays are read in that order inside one try, so a failure
 * in an earlier array skips the later ones, while the difficulty block sits after the try and is
 * read either way.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试题分析：试题详情、客观题统计、知识点和试题难度
 */
public class QuestionAnalyze implements Parserable, Serializable {

    private List<QuestionScoreDetails> listQuestionScoreDetails;// 试题详情
    private List<ObjectQuestion> listObjectQuestion;// 客观题统计
    private List<QstAnalyzes> listQstAnalyzes;// 知识点
    private QuestionDifficulty questionDifficulty;// 试题难度

    /**
     * The three lists are rebuilt on every call; a missing array leaves its list empty and a
     * missing "questionDifficulty" leaves that field null.
     */
    @Override
    public void parserJson(JSONObject obj) {
        if (obj != null) {
            // Lists are created before the try, so once a non-null object is parsed no getter
            // returns a null list, even after a failure.
            listQuestionScoreDetails = new ArrayList<QuestionScoreDetails>();
            listObjectQuestion = new ArrayList<ObjectQuestion>();
            listQstAnalyzes = new ArrayList<QstAnalyzes>();
            try {
                JSONArray details = obj.optJSONArray("questionScoreDetails");
                if (details != null) {
                    for (int i = 0; i < details.length(); i++) {
                        QuestionScoreDetails d = new QuestionScoreDetails();
                        // getJSONObject throws when an element is not an object: for a details
                        // array of [obj, 5, obj] the list keeps one entry and the other two arrays
                        // are not read.
                        d.parserJson(details.getJSONObject(i));
                        listQuestionScoreDetails.add(d);
                    }
                }
                JSONArray objects = obj.optJSONArray("objectQuestions");
                if (objects != null) {
                    for (int i = 0; i < objects.length(); i++) {
                        ObjectQuestion q = new ObjectQuestion();
                        q.parserJson(objects.getJSONObject(i));
                        listObjectQuestion.add(q);
                    }
                }
                JSONArray qsts = obj.optJSONArray("qstAnalyzes");
                if (qsts != null) {
                    for (int i = 0; i < qsts.length(); i++) {
                        QstAnalyzes q = new QstAnalyzes();
                        q.parserJson(qsts.getJSONObject(i));
                        listQstAnalyzes.add(q);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The field is assigned only when the block exists, so reparsing with no block keeps
            // an earlier value rather than null.
            JSONObject difficulty = obj.optJSONObject("questionDifficulty");
            if (difficulty != null) {
                questionDifficulty = new QuestionDifficulty();
                questionDifficulty.parserJson(difficulty);
            }
        }
    }

    public List<QuestionScoreDetails> getListQuestionScoreDetails() {
        return listQuestionScoreDetails;
    }

    public List<ObjectQuestion> getListObjectQuestion() {
        return listObjectQuestion;
    }

    public List<QstAnalyzes> getListQstAnalyzes() {
        return listQstAnalyzes;
    }

    public QuestionDifficulty getQuestionDifficulty() {
        return questionDifficulty;
    }
}
