/*
 * Holds question-difficulty figures for three bands, easy, hard and medium. Each band has three
 * doubles that the field comments describe as full score, lost-score rate and share of questions.
 * parserJson reads all nine values from a JSONObject whose keys match the field names exactly,
 * esay prefix included, so a key spelled easy would not be found. Getters and setters expose each
 * value directly.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试题难度
 */
public class QuestionDifficulty implements Parserable, Serializable {
    /**
     * Defaults to 0.0 until parserJson or a setter assigns it, so a default cannot be told apart
     * from a parsed zero.
     */
    private double esayEqFullScore;// 容易题分值
    private double esayEqLostScore;// 容易题失分率
    private double esayEqScore;// 容易试题占比

    private double hardEqFullScore;// 困难题分值
    private double hardEqLostScore;// 困难题失分率
    private double hardEqScore;// 困难试题占比

    private double midEqFullScore;// 中等题分值
    private double midEqLostScore;// 中等题失分率
    private double midEqScore;// 中等试题占比

    @Override
    public void parserJson(JSONObject object) {
        // A null object is skipped without error, leaving all nine values as they were.
        if (object != null) {
            try {
                // getDouble throws JSONException on a missing or non-numeric key. Reading goes
                // easy, hard, then medium, so if hardEqScore is missing, the three easy values and
                // the first two hard values are set, while hardEqScore and all three medium values
                // are left as they were.
                esayEqFullScore = object.getDouble("esayEqFullScore");
                esayEqLostScore = object.getDouble("esayEqLostScore");
                esayEqScore = object.getDouble("esayEqScore");

                hardEqFullScore = object.getDouble("hardEqFullScore");
                hardEqLostScore = object.getDouble("hardEqLostScore");
                hardEqScore = object.getDouble("hardEqScore");

                midEqFullScore = object.getDouble("midEqFullScore");
                midEqLostScore = object.getDouble("midEqLostScore");
                midEqScore = object.getDouble("midEqScore");

            } catch (JSONException e) {
                // Only the stack trace is printed, and the method returns normally either way.
                e.printStackTrace();
            }
        }
    }

    public double getEsayEqFullScore() {
        return esayEqFullScore;
    }

    public void setEsayEqFullScore(double esayEqFullScore) {
        this.esayEqFullScore = esayEqFullScore;
    }

    public double getEsayEqLostScore() {
        return esayEqLostScore;
    }

    public void setEsayEqLostScore(double esayEqLostScore) {
        this.esayEqLostScore = esayEqLostScore;
    }

    public double getEsayEqScore() {
        return esayEqScore;
    }

    public void setEsayEqScore(double esayEqScore) {
        this.esayEqScore = esayEqScore;
    }

    public double getHardEqFullScore() {
        return hardEqFullScore;
    }

    public void setHardEqFullScore(double hardEqFullScore) {
        this.hardEqFullScore = hardEqFullScore;
    }

    public double getHardEqLostScore() {
        return hardEqLostScore;
    }

    public void setHardEqLostScore(double hardEqLostScore) {
        this.hardEqLostScore = hardEqLostScore;
    }

    public double getHardEqScore() {
        return hardEqScore;
    }

    public void setHardEqScore(double hardEqScore) {
        this.hardEqScore = hardEqScore;
    }

    public double getMidEqFullScore() {
        return midEqFullScore;
    }

    public void setMidEqFullScore(double midEqFullScore) {
        this.midEqFullScore = midEqFullScore;
    }

    public double getMidEqLostScore() {
        return midEqLostScore;
    }

    public void setMidEqLostScore(double midEqLostScore) {
        this.midEqLostScore = midEqLostScore;
    }

    public double getMidEqScore() {
        return midEqScore;
    }

    public void setMidEqScore(double midEqScore) {
        this.midEqScore = midEqScore;
    }
}
