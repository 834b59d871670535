/*
 * Holds one row of text values for the objective-question table; the setters store each value
 * unchanged, without parsing.
 */
package net.dormelio.teacherspace.bean;

/**
 * 客观题统计表的一行：题目、正确率、各选项人数和正确答案（表头行不设正确答案）
 */
public class Statistics {

    private String title;//题目
    private String correctRate;//正确率
    /**
     * answerA–answerD fill the four option columns in order and are matched to the letters A–D
     * when the correct answer is highlighted.
     */
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String answerOther;//其他
    /**
     * May hold several letters in either case; every letter from A to D that it contains is
     * highlighted, and null highlights nothing.
     */
    private String right;//正确答案

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public void setAnswerD(String answerD) {
        this.answerD = answerD;
    }

    public String getAnswerOther() {
        return answerOther;
    }

    public void setAnswerOther(String answerOther) {
        this.answerOther = answerOther;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
