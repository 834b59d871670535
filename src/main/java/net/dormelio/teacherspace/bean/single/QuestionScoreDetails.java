/*
 * Holds one question's display name, average score, full score, score rate and difficulty read
 * from JSON. Missing text keys become empty strings and a missing or non-numeric score or
 * difficulty becomes 0, so parsing cannot stop part way.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONObject;

/**
 * 试题详情：一道题的均分、满分、得分率和难度
 */
public class QuestionScoreDetails implements Parserable, Serializable {

    private String eqDisplayName;// 题目名称
    private double score;// 均分
    private String fullScore;// 满分，按服务器给出的文字显示
    private String eqScoreRate;// 得分率
    private double eqDifficulty;// 难度系数
    private String eqDifficultyDesc;// 难度描述

    @Override
    public void parserJson(JSONObject obj) {
        if (obj != null) {
            eqDisplayName = obj.optString("eqDisplayName");
            score = obj.optDouble("score", 0);
            // fullScore and eqScoreRate stay text: a rate sent as the number 0.85 is kept as
            // "0.85" and must be parsed before any arithmetic.
            fullScore = obj.optString("fullScore");
            eqScoreRate = obj.optString("eqScoreRate");
            eqDifficulty = obj.optDouble("eqDifficulty", 0);
            eqDifficultyDesc = obj.optString("eqDifficultyDesc");
        }
    }

    public String getEqDisplayName() {
        return eqDisplayName;
    }

    public double getScore() {
        return score;
    }

    public String getFullScore() {
        return fullScore;
    }

    public String getEqScoreRate() {
        return eqScoreRate;
    }

    public double getEqDifficulty() {
        return eqDifficulty;
    }

    public String getEqDifficultyDesc() {
        return eqDifficultyDesc;
    }
}
