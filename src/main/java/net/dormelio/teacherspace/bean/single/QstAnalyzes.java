/*
 * Holds one knowledge point's name and three score rates read from JSON. Every key is optional: a
 * missing name becomes an empty string and a missing or non-numeric rate becomes 0, so parsing
 * never stops part way.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONObject;

/**
 * 知识点得分率，三个得分率都是 0 到 1 的小数
 */
public class QstAnalyzes implements Parserable, Serializable {

    private String qstName;// 知识点名称
    private double proficiency;// 考试得分率
    private double classProficiency;// 班级得分率
    private double gradeProficiency;// 年级得分率

    @Override
    public void parserJson(JSONObject obj) {
        // A null object leaves the previous values in place.
        if (obj != null) {
            qstName = obj.optString("qstName");
            proficiency = obj.optDouble("proficiency", 0);
            classProficiency = obj.optDouble("classProficiency", 0);
            gradeProficiency = obj.optDouble("gradeProficiency", 0);
        }
    }

    public String getQstName() {
        return qstName;
    }

    public double getProficiency() {
        return proficiency;
    }

    public double getClassProficiency() {
        return classProficiency;
    }

    public double getGradeProficiency() {
        return gradeProficiency;
    }
}
