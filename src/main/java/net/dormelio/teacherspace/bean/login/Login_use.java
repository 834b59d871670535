/*
 * Holds the three strings a login request needs, a URL prefix, an account code and a password,
 * with plain accessors and no validation, so each is null until set.
 */
package net.dormelio.teacherspace.bean.login;

/**
 * 登录时提交的信息：登录地址前缀、账号、密码
 */
public class Login_use {

    private String urlPath;//登录地址前缀，账号和密码拼在其后
    private String usercode;//账号
    private String password;//密码

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
