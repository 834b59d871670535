/*
 * Groups, for one class, its id and name, a school id, the meId value and three situation objects:
 * class, grade and total. Nothing here parses or validates data, so each field is filled through
 * its setter and stays null until then. GeneralAll keeps a list of these records, and toString
 * prints every field, nesting the toString output of each situation object.
 */
package net.dormelio.teacherspace.bean.general;

public class MultiExams {

    private String classId;
    private String className;
    /**
     * Kept as a plain string and passed through unchanged; nothing in this class reads it.
     */
    private String meId;
    private String schoolId;

    /**
     * The three situation objects are independent references, and none is created here, so their
     * getters return null until set.
     */
    private ClassSituation classSituation;
    private GradeSituation gradeSituation;
    private TotalSituation totalSituation;

    public String getClassId() {
        return classId;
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

    public ClassSituation getClassSituation() {
        return classSituation;
    }

    public void setClassSituation(ClassSituation classSituation) {
        this.classSituation = classSituation;
    }

    public GradeSituation getGradeSituation() {
        return gradeSituation;
    }

    public void setGradeSituation(GradeSituation gradeSituation) {
        this.gradeSituation = gradeSituation;
    }

    public TotalSituation getTotalSituation() {
        return totalSituation;
    }

    public void setTotalSituation(TotalSituation totalSituation) {
        this.totalSituation = totalSituation;
    }


    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Embeds the nested situations' own toString output, so the result grows with their contents.
     */
    @Override
    public String toString() {
        return "MultiExams{" +
                "classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", meId='" + meId + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", classSituation=" + classSituation +
                ", gradeSituation=" + gradeSituation +
                ", totalSituation=" + totalSituation +
                '}';
    }
}
