/*
 * Pairs a subject name with the SingleExamInfos entries for that subject. It does no parsing, and
 * both fields stay null until set.
 */
package net.dormelio.teacherspace.bean.general;

import java.util.List;

import net.dormelio.teacherspace.bean.exam.SingleExamInfos;

/**
 * subject
 */
public class SubjectSummaries {

    private String name;  // name:科目名称
    /**
     * Never created here; a caller must supply the list through the setter before iterating it.
     */
    private List<SingleExamInfos> singleExamInfoslist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SingleExamInfos> getSingleExamInfoslist() {
        return singleExamInfoslist;
    }

    public void setSingleExamInfoslist(List<SingleExamInfos> singleExamInfoslist) {
        this.singleExamInfoslist = singleExamInfoslist;
    }

    @Override
    public String toString() {
        return "SubjectSummaries{" +
                "name='" + name + '\'' +
                ", singleExamInfoslist=" + singleExamInfoslist +
                '}';
    }
}
