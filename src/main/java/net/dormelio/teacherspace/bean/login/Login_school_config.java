/*
 * Carries one school's configuration: ids and names for the app, server, area and school, a status
 * string, and several service base addresses. Most fields are write-only from outside; only the
 * school name and the login address have getters, so those are the two values other code can read
 * back. Serializable lets the whole object be written and restored by Java serialization, which
 * needs every field to be serializable, as these ints and strings are.
 */
package net.dormelio.teacherspace.bean.login;

import java.io.Serializable;

/**
 * 学校配置：学校信息及其 appConfig 中各服务的地址（由 JsonUtils.analys_Login_schconfig 填充），
 * 选学校后通过 Intent 传回登录页
 */
public class Login_school_config implements Serializable {

    private int asId;
    private String appId;
    private String appName;
    private int serverId;
    private String serverName;
    private int areaId;
    private String areaName;
    /**
     * schoolId is an int here but a string in Login_school, so moving an id between the two needs
     * a conversion.
     */
    private int schoolId;
    private String schoolName;//学校名称
    private String status;
    private String loginServUrl;//登录前缀，basecenter 后接 BaseCenter/rest/service/loginM/
    /**
     * basecenterUrl, fileServUrl, reportServUrl, weiKeServUrl, webUrl and digital_camplusUrl are
     * stored but have no getter in this class.
     */
    private String basecenterUrl;
    private String fileServUrl;//files前缀
    private String reportServUrl;//报告服务前缀（appcenter）
    private String weiKeServUrl;//维课前缀
    private String webUrl;
    private String digital_camplusUrl;

    public void setAsId(int asId) {
        this.asId = asId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoginServUrl() {
        return loginServUrl;
    }

    public void setLoginServUrl(String loginServUrl) {
        this.loginServUrl = loginServUrl;
    }

    public void setBasecenterUrl(String basecenterUrl) {
        this.basecenterUrl = basecenterUrl;
    }

    public void setFileServUrl(String fileServUrl) {
        this.fileServUrl = fileServUrl;
    }

    public void setReportServUrl(String reportServUrl) {
        this.reportServUrl = reportServUrl;
    }

    public void setWeiKeServUrl(String weiKeServUrl) {
        this.weiKeServUrl = weiKeServUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setDigital_camplusUrl(String digital_camplusUrl) {
        this.digital_camplusUrl = digital_camplusUrl;
    }
}
