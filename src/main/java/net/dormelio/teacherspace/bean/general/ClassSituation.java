/*
 * Holds the per-student ScoreReports list for one class; with no parser, the list stays null until
 * setScoreReportslist is called.
 */
package net.dormelio.teacherspace.bean.general;

import java.util.List;

/**
 * 班级情况：本班每个学生的成绩
 */
public class ClassSituation {

    private List<ScoreReports> scoreReportslist;

    public List<ScoreReports> getScoreReportslist() {
        return scoreReportslist;
    }

    public void setScoreReportslist(List<ScoreReports> scoreReportslist) {
        this.scoreReportslist = scoreReportslist;
    }
}
