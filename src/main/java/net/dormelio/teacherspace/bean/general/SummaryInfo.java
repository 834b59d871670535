/*
 * Holds two separate lists, SubjectSummaries (a name plus exam infos for each subject) and
 * SummaryInfoDetails entries. Both are plain references set by callers. Nothing here parses JSON
 * or creates the lists, and toString prints both.
 */
package net.dormelio.teacherspace.bean.general;

import java.util.List;

import net.dormelio.teacherspace.bean.single.SummaryInfoDetails;

public class SummaryInfo {

    private List<SubjectSummaries> subjectSummarieslist;
    /**
     * Same element type that SingleTotalSituation fills from its summaryInfoDetails array.
     */
    private List<SummaryInfoDetails> summaryInfoDetailslist;

    public List<SubjectSummaries> getSubjectSummarieslist() {
        return subjectSummarieslist;
    }

    public void setSubjectSummarieslist(List<SubjectSummaries> subjectSummarieslist) {
        this.subjectSummarieslist = subjectSummarieslist;
    }

    public List<SummaryInfoDetails> getSummaryInfoDetailslist() {
        return summaryInfoDetailslist;
    }

    public void setSummaryInfoDetailslist(List<SummaryInfoDetails> summaryInfoDetailslist) {
        this.summaryInfoDetailslist = summaryInfoDetailslist;
    }

    @Override
    public String toString() {
        return "SummaryInfo{" +
                "subjectSummarieslist=" + subjectSummarieslist +
                ", summaryInfoDetailslist=" + summaryInfoDetailslist +
                '}';
    }
}
