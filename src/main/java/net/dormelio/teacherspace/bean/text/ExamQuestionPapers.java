/*
 * Plain serializable holder for one question's result on a paper, with every value, scores and
 * page included, kept as a String; it has no JSON parsing of its own, so callers fill it through
 * the setters.
 */
package net.dormelio.teacherspace.bean.text;

import java.io.Serializable;

public class ExamQuestionPapers implements Serializable {
    private String answerIpxywh;//答案地址
    private String displayIndex;//题目排序
    private String displayName;//题目名称
    private String ecPage;//页码
    /**
     * fullScore and score are text, so sums or comparisons need parsing first, and a null or
     * non-numeric value must be handled at that point.
     */
    private String fullScore;//满分
    private String score;//得分
    private String seId;//题目id

    public String getAnswerIpxywh() {
        return answerIpxywh;
    }

    public void setAnswerIpxywh(String answerIpxywh) {
        this.answerIpxywh = answerIpxywh;
    }

    public String getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(String displayIndex) {
        this.displayIndex = displayIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEcPage() {
        return ecPage;
    }

    public void setEcPage(String ecPage) {
        this.ecPage = ecPage;
    }

    public String getFullScore() {
        return fullScore;
    }

    public void setFullScore(String fullScore) {
        this.fullScore = fullScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSeId() {
        return seId;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    @Override
    public String toString() {
        // Quotes every field, so an unset field prints as 'null', which tells it apart from an
        // empty string shown as ''.
        return "ExamQuestionPapers{" +
                "answerIpxywh='" + answerIpxywh + '\'' +
                ", displayIndex='" + displayIndex + '\'' +
                ", displayName='" + displayName + '\'' +
                ", ecPage='" + ecPage + '\'' +
                ", fullScore='" + fullScore + '\'' +
                ", score='" + score + '\'' +
                ", seId='" + seId + '\'' +
                '}';
    }
}
