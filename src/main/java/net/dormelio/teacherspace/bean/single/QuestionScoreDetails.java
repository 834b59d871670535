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
            fullScore = obj.optString("fullScore");
            eqScoreRate = obj.optString("eqScoreRate");
            eqDifficulty = obj.optDouble("eqDifficulty", 0);
            eqDifficultyDesc = obj.optString("eqDifficultyDesc");
        }
    }

    public String getEqDisplayName() {
        return eqDisplayName;
    }

    public void setEqDisplayName(String eqDisplayName) {
        this.eqDisplayName = eqDisplayName;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getFullScore() {
        return fullScore;
    }

    public void setFullScore(String fullScore) {
        this.fullScore = fullScore;
    }

    public String getEqScoreRate() {
        return eqScoreRate;
    }

    public void setEqScoreRate(String eqScoreRate) {
        this.eqScoreRate = eqScoreRate;
    }

    public double getEqDifficulty() {
        return eqDifficulty;
    }

    public void setEqDifficulty(double eqDifficulty) {
        this.eqDifficulty = eqDifficulty;
    }

    public String getEqDifficultyDesc() {
        return eqDifficultyDesc;
    }

    public void setEqDifficultyDesc(String eqDifficultyDesc) {
        this.eqDifficultyDesc = eqDifficultyDesc;
    }
}
