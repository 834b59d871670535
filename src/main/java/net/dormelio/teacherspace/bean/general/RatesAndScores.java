/*
 * Carries one class's statistics row: average score, exam count, counts and rates for excellent,
 * pass and low results, an order value for each of these, and class id, name and grade order.
 * Every value is held as a String exactly as read, so any arithmetic or sorting needs conversion
 * by the caller. parserJson fills the fields from a JSONObject, and GradeSituation in the single
 * package builds one instance for each element of its ratesAndScores array. toString prints every
 * field.
 */
package net.dormelio.teacherspace.bean.general;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONException;
import org.json.JSONObject;

public class RatesAndScores implements Parserable, Serializable {


    /**
     * Order value for avgScore, read from JSON as text like the other order fields, so comparing
     * two of them as strings sorts lexically: "10" comes before "9".
     */
    private String avgScoreOrder;

    public String getAvgScoreOrder() {
        return avgScoreOrder;
    }

    public void setAvgScoreOrder(String avgScoreOrder) {
        this.avgScoreOrder = avgScoreOrder;
    }

    public String getExcellentOrder() {
        return excellentOrder;
    }

    public void setExcellentOrder(String excellentOrder) {
        this.excellentOrder = excellentOrder;
    }

    public String getLowOrder() {
        return lowOrder;
    }

    public void setLowOrder(String lowOrder) {
        this.lowOrder = lowOrder;
    }

    public String getPassOrder() {
        return passOrder;
    }

    public void setPassOrder(String passOrder) {
        this.passOrder = passOrder;
    }

    /**
     * These fields and the ones above map one-to-one to JSON keys of the same name in parserJson.
     */
    private String excellentOrder;
    private String lowOrder;
    private String passOrder;
    private String className;
    private String avgScore;
    private String classId;
    private String examNum;
    private String excellentNum;
    /**
     * Stored as whatever text the JSON held; no scaling or percent handling is applied here.
     */
    private String excellentRate;
    private String gradeOrder;
    private String lowNum;
    private String lowRate;
    private String passNum;
    private String passRate;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getExamNum() {
        return examNum;
    }

    public void setExamNum(String examNum) {
        this.examNum = examNum;
    }

    public String getExcellentNum() {
        return excellentNum;
    }

    public void setExcellentNum(String excellentNum) {
        this.excellentNum = excellentNum;
    }

    public String getExcellentRate() {
        return excellentRate;
    }

    public void setExcellentRate(String excellentRate) {
        this.excellentRate = excellentRate;
    }

    public String getGradeOrder() {
        return gradeOrder;
    }

    public void setGradeOrder(String gradeOrder) {
        this.gradeOrder = gradeOrder;
    }

    public String getLowNum() {
        return lowNum;
    }

    public void setLowNum(String lowNum) {
        this.lowNum = lowNum;
    }

    public String getLowRate() {
        return lowRate;
    }

    public void setLowRate(String lowRate) {
        this.lowRate = lowRate;
    }

    public String getPassNum() {
        return passNum;
    }

    public void setPassNum(String passNum) {
        this.passNum = passNum;
    }

    public String getPassRate() {
        return passRate;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    /**
     * Reads the same keys as JsonUtils.StartJson, all required and kept as strings. A missing key
     * stops the parse there, and the fields after it keep their previous values.
     */
    @Override
    public void parserJson(JSONObject jsonObject) {
        // A null object is ignored without error, so on a fresh instance every field stays null.
        if (jsonObject != null) {
            try {
                // Keys are read in a fixed order, avgScore first and passRate last, and that order
                // decides what a partial parse keeps: if examNum is missing, avgScore,
                // avgScoreOrder, classId and className are set, and examNum through passRate are
                // not.
                avgScore = jsonObject.getString("avgScore");
                avgScoreOrder = jsonObject.getString("avgScoreOrder");
                classId = jsonObject.getString("classId");
                className = jsonObject.getString("className");
                examNum = jsonObject.getString("examNum");
                excellentNum = jsonObject.getString("excellentNum");
                excellentOrder = jsonObject.getString("excellentOrder");
                excellentRate = jsonObject.getString("excellentRate");
                gradeOrder = jsonObject.getString("gradeOrder");
                lowNum = jsonObject.getString("lowNum");
                lowOrder = jsonObject.getString("lowOrder");
                lowRate = jsonObject.getString("lowRate");
                passNum = jsonObject.getString("passNum");
                passOrder = jsonObject.getString("passOrder");
                passRate = jsonObject.getString("passRate");
            } catch (JSONException e) {
                // The error is only printed, so the caller gets no signal and cannot tell a
                // partial parse from a full one.
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints all fifteen fields, each wrapped in single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "RatesAndScores{" +
                "avgScoreOrder='" + avgScoreOrder + '\'' +
                ", excellentOrder='" + excellentOrder + '\'' +
                ", lowOrder='" + lowOrder + '\'' +
                ", passOrder='" + passOrder + '\'' +
                ", className='" + className + '\'' +
                ", avgScore='" + avgScore + '\'' +
                ", classId='" + classId + '\'' +
                ", examNum='" + examNum + '\'' +
                ", excellentNum='" + excellentNum + '\'' +
                ", excellentRate='" + excellentRate + '\'' +
                ", gradeOrder='" + gradeOrder + '\'' +
                ", lowNum='" + lowNum + '\'' +
                ", lowRate='" + lowRate + '\'' +
                ", passNum='" + passNum + '\'' +
                ", passRate='" + passRate + '\'' +
                '}';
    }
}
