/*
 * Holds one class's row of a summary table, filled from a JSON object by parserJson or through the
 * setters. GeneralActivity turns the class name, average score, rank and rank change into the rows
 * of its overall list.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各班汇总：平均分、排名及排名变化
 */
public class SummaryInfoDetails implements Parserable, Serializable {
    private String classId;
    private String className;// 班级名称
    /**
     * Kept as text and passed to SingleGradeFragment.offsetText before it is displayed.
     */
    private String offsetOrder;// 排名变化
    /**
     * GeneralActivity rounds it to two decimals for display, e.g. 85.456 shows as "85.46".
     */
    private double unitAvgScore;// 平均分
    private String unitOrder;// 排名

    /**
     * Every key is required and unitAvgScore must be numeric; a failure stops the parse there, and
     * the fields after it keep their previous values.
     */
    @Override
    public void parserJson(JSONObject jsonObject) {
        // A null object leaves every field as it was.
        if (jsonObject != null) {
            try {
                classId = jsonObject.getString("classId");
                className = jsonObject.getString("className");
                offsetOrder = jsonObject.getString("offsetOrder");
                // getDouble also accepts a numeric string such as "85.5"; any other text throws.
                unitAvgScore = jsonObject.getDouble("unitAvgScore");
                unitOrder = jsonObject.getString("unitOrder");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getOffsetOrder() {
        return offsetOrder;
    }

    public void setOffsetOrder(String offsetOrder) {
        this.offsetOrder = offsetOrder;
    }

    public double getUnitAvgScore() {
        return unitAvgScore;
    }

    public void setUnitAvgScore(double unitAvgScore) {
        this.unitAvgScore = unitAvgScore;
    }

    public String getUnitOrder() {
        return unitOrder;
    }

    public void setUnitOrder(String unitOrder) {
        this.unitOrder = unitOrder;
    }
}
