/*
 * Holds one school from a search result as a string id and a name, with plain getters and setters
 * and no checks on either value.
 */
package net.dormelio.teacherspace.bean.login;

/**
 * 搜索学校返回的一所学校（Login_school_con 列表中的一项）
 */
public class Login_school {

    private String schoolId;//学校id
    private String schoolName;//学校名称

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
