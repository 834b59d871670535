package net.dormelio.teacherspace.bean.spaper;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question's result on a student's paper, parsed from a JSON object. Every value, including
 * scores and indexes, is kept as a string.
 */
public class ExamQuestionPapers implements Serializable, Parserable {
    private String answerIpxywh;//答案地址
    private String displayIndex;//题目排序
    private String displayName;//题目名称
    private String ecPage;//页码
    private String fullScore;//满分
    /**
     * score and fullScore are text. Any arithmetic on them has to parse first, and a non-numeric
     * value is never checked here.
     */
    private String score;//得分
    private String seId;//题目id

    @Override
    public void parserJson(JSONObject json) {
        if (json != null) {
            try {
                // All seven keys are required, as in JsonUtils.StartTextPagerJson: if one is
                // missing getString throws, the exception is only printed, and the fields after
                // the failure keep their earlier values.
                ecPage = json.getString("ecPage");
                // The keys are read in a different order from the field declarations. A missing
                // answerIpxywh therefore leaves ecPage set but every later field unset.
                answerIpxywh = json.getString("answerIpxywh");
                displayIndex = json.getString("displayIndex");
                displayName = json.getString("displayName");
                fullScore = json.getString("fullScore");
                score = json.getString("score");
                seId = json.getString("seId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
