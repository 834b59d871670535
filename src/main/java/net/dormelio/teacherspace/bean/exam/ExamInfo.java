package net.dormelio.teacherspace.bean.exam;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONObject;

/**
 * 考试信息（考试列表每一项的标题行）
 */
public class ExamInfo implements Parserable, Serializable {

    /**
     * Must stay Serializable because Exam, which is serialized, holds it.
     */
    private int meId;// 考试id
    private String meName;// 考试名称
    private String gradeName;// 年级名称
    private String multiExamAvg;// 年级均分

    /**
     * A JSON null grade name is kept as the text "null", which the exam list treats as missing.
     */
    @Override
    public void parserJson(JSONObject obj) {
        if (obj != null) {
            // Missing keys give 0 for meId and "" for the text fields.
            meId = obj.optInt("meId");
            meName = obj.optString("meName");
            gradeName = obj.optString("gradeName");
            multiExamAvg = obj.optString("multiExamAvg");
        }
    }

    public int getMeId() {
        return meId;
    }

    public String getMeName() {
        return meName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getMultiExamAvg() {
        return multiExamAvg;
    }
}
