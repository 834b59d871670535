/*
 * Holds statistics for one objective question: its display index and name, the correct answer and
 * correct rate, answerContentCount, and the int counts optionANum to optionDNum plus
 * optionOtherNum. parserJson fills every field from a JSONObject, and every key it reads is
 * required. The counts are ints, while correctAnswer, correctRate and eqDisplayName are kept as
 * strings. The getters and setters give plain access to the same fields.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客观题
 */
public class ObjectQuestion implements Serializable, Parserable {

    private int answerContentCount;
    private String correctAnswer;
    private String correctRate;
    private int eqDisplayIndex;
    private String eqDisplayName;
    private int optionANum;
    private int optionBNum;
    private int optionCNum;
    private int optionDNum;
    private int optionOtherNum;

    @Override
    public void parserJson(JSONObject object) {
        // A null object leaves every field unchanged, so a fresh instance keeps 0 for the ints and
        // null for the strings.
        if (object != null) {
            try {
                // getInt and getString throw JSONException when a key is missing, and getInt also
                // throws when the value cannot be read as a number. Parsing stops there: if
                // eqDisplayIndex is missing, answerContentCount, correctAnswer and correctRate are
                // already set, while eqDisplayIndex and every later field keep their old values.
                answerContentCount = object.getInt("answerContentCount");
                correctAnswer = object.getString("correctAnswer");
                correctRate = object.getString("correctRate");
                eqDisplayIndex = object.getInt("eqDisplayIndex");
                eqDisplayName = object.getString("eqDisplayName");
                optionANum = object.getInt("optionANum");
                optionBNum = object.getInt("optionBNum");
                optionCNum = object.getInt("optionCNum");
                optionDNum = object.getInt("optionDNum");
                optionOtherNum = object.getInt("optionOtherNum");
            } catch (JSONException e) {
                // The exception is only printed, so callers cannot tell a partial parse from a
                // complete one.
                e.printStackTrace();
            }
        }
    }

    public String getEqDisplayName() {
        return eqDisplayName;
    }

    public void setEqDisplayName(String eqDisplayName) {
        this.eqDisplayName = eqDisplayName;
    }

    public void setAnswerContentCount(int answerContentCount) {
        this.answerContentCount = answerContentCount;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public void setEqDisplayIndex(int eqDisplayIndex) {
        this.eqDisplayIndex = eqDisplayIndex;
    }

    public void setOptionANum(int optionANum) {
        this.optionANum = optionANum;
    }

    public void setOptionBNum(int optionBNum) {
        this.optionBNum = optionBNum;
    }

    public void setOptionCNum(int optionCNum) {
        this.optionCNum = optionCNum;
    }

    public void setOptionDNum(int optionDNum) {
        this.optionDNum = optionDNum;
    }

    public void setOptionOtherNum(int optionOtherNum) {
        this.optionOtherNum = optionOtherNum;
    }
    public int getAnswerContentCount() {
        return answerContentCount;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public int getEqDisplayIndex() {
        return eqDisplayIndex;
    }

    public int getOptionANum() {
        return optionANum;
    }

    public int getOptionBNum() {
        return optionBNum;
    }

    public int getOptionCNum() {
        return optionCNum;
    }

    public int getOptionDNum() {
        return optionDNum;
    }

    public int getOptionOtherNum() {
        return optionOtherNum;
    }
}
