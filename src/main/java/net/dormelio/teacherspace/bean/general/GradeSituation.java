/*
 * Holds grade-wide results as two lists, ExcellentPersons entries and RatesAndScores rows. Unlike
 * the same-named class in the single package, it does no JSON parsing of its own. Both lists stay
 * null until callers fill them through the setters.
 */
package net.dormelio.teacherspace.bean.general;

import java.util.List;

import net.dormelio.teacherspace.bean.single.ExcellentPersons;

/**
 * 年级总体情况
 */
public class GradeSituation {
    private List<ExcellentPersons> excellentPersonslist;//优秀人数

    public List<ExcellentPersons> getExcellentPersonslist() {
        return excellentPersonslist;
    }

    public void setExcellentPersonslist(List<ExcellentPersons> excellentPersonslist) {
        this.excellentPersonslist = excellentPersonslist;
    }

    public List<RatesAndScores> getRatesAndScoreslist() {
        return ratesAndScoreslist;
    }

    public void setRatesAndScoreslist(List<RatesAndScores> ratesAndScoreslist) {
        this.ratesAndScoreslist = ratesAndScoreslist;
    }

    /**
     * Backing field for getRatesAndScoreslist and setRatesAndScoreslist; it stays null until the
     * setter is called.
     */
    private List<RatesAndScores> ratesAndScoreslist;


    @Override
    public String toString() {
        return "GradeSituation{" +
                "excellentPersonslist=" + excellentPersonslist +
                ", ratesAndScoreslist=" + ratesAndScoreslist +
                '}';
    }
}
