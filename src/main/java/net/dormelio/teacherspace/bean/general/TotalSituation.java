/*
 * Holds one exam's overall results: the exam name and date, lists of students who fell back,
 * excelled or improved, and a summary object. There is no logic; each setter stores the reference
 * it is given and each getter returns that same reference, so a list set here is shared with the
 * code that built it, and every field stays null until its setter runs.
 */
package net.dormelio.teacherspace.bean.general;

import java.util.List;

import net.dormelio.teacherspace.bean.single.BackSliders;
import net.dormelio.teacherspace.bean.single.ExcellentPersons;
import net.dormelio.teacherspace.bean.single.Improvers;

/**
 * 总体情况：考试名称和日期、优秀学生、进步和退步学生、各科及各班汇总
 */
public class TotalSituation {

    /**
     * The three lists have separate element types, so a student who fits two categories appears as
     * two unrelated objects.
     */
    private List<BackSliders> backSliderslist;//退步
    private List<ExcellentPersons> excellentPersonslist;//优秀
    private List<Improvers> improverslist;//进步
    private String meDate;//考试日期
    private String meName;//考试名称
    private SummaryInfo summaryInfo;//汇总

    public List<BackSliders> getBackSliderslist() {
        return backSliderslist;
    }

    public void setBackSliderslist(List<BackSliders> backSliderslist) {
        this.backSliderslist = backSliderslist;
    }

    public List<ExcellentPersons> getExcellentPersonslist() {
        return excellentPersonslist;
    }

    public void setExcellentPersonslist(List<ExcellentPersons> excellentPersonslist) {
        this.excellentPersonslist = excellentPersonslist;
    }

    public List<Improvers> getImproverslist() {
        return improverslist;
    }

    public void setImproverslist(List<Improvers> improverslist) {
        this.improverslist = improverslist;
    }

    public String getMeDate() {
        return meDate;
    }

    public void setMeDate(String meDate) {
        this.meDate = meDate;
    }

    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public SummaryInfo getSummaryInfo() {
        return summaryInfo;
    }

    public void setSummaryInfo(SummaryInfo summaryInfo) {
        this.summaryInfo = summaryInfo;
    }
}
