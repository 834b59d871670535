package net.dormelio.teacherspace.bean.login;

import java.util.ArrayList;

/**
 * 登录返回的结果：返回码、说明，以及该账号的每条任课信息
 */
public class Login_teacherInfo {

    /**
     * One entry per teaching assignment of the account; the list reference is stored as given.
     */
    private ArrayList<Login_userInfo> login_userInfos;
    private int resultCode;//0 为登录成功
    private String resultDesc;

    /**
     * The list is not copied, so later changes by the caller show through getLogin_userInfos.
     */
    public Login_teacherInfo(ArrayList<Login_userInfo> login_userInfos, int resultCode, String resultDesc) {
        this.login_userInfos = login_userInfos;
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }

    public ArrayList<Login_userInfo> getLogin_userInfos() {
        return login_userInfos;
    }

    /**
     * Check this before reading the list; this class does not tie the code to the list's contents.
     */
    public int getResultCode() {
        return resultCode;
    }
}
