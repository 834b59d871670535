/*
 * Carries the school information returned at login: a list of Login_school entries, a
 * schoolNameRegular string, and the result code and description of the response. It can be built
 * empty and filled by setters, or built in one step with the four-argument constructor.
 */
package net.dormelio.teacherspace.bean.login;

import java.util.ArrayList;

/**
 * 登录放回的School信息
 */
public class Login_school_con {

    /**
     * Fields are package-private, so classes in the same package can read or write them directly
     * without the accessors.
     */
    String schoolNameRegular;
    ArrayList<Login_school> schoollist;
    int resultCode;
    String resultDesc;

    public Login_school_con() {

    }

    public Login_school_con(String schoolNameRegular, ArrayList<Login_school> schoollist, int resultCode, String resultDesc) {
        this.schoolNameRegular = schoolNameRegular;
        this.schoollist = schoollist;
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }

    public String getSchoolNameRegular() {
        return schoolNameRegular;
    }

    public void setSchoolNameRegular(String schoolNameRegular) {
        this.schoolNameRegular = schoolNameRegular;
    }

    public ArrayList<Login_school> getSchoollist() {
        return schoollist;
    }

    public void setSchoollist(ArrayList<Login_school> schoollist) {
        this.schoollist = schoollist;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
