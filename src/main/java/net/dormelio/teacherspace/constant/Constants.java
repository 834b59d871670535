package net.dormelio.teacherspace.constant;

/**
 * 服务器地址。所有地址都建立在一个设置上：系统属性 teacherspace.server（默认 http://127.0.0.1:8080/）
 */
public class Constants {

    /** 服务器根地址，以 "/" 结尾 */
    public static final String SERVER = System.getProperty("teacherspace.server", "http://127.0.0.1:8080/");

    /** 登录：后接 userCode + "/" + password */
    public static final String BASE_LOGIN_URL = SERVER + "BaseCenter/rest/service/loginM/";
    /** 通知：后接 "/" + schoolId + "/" + userId */
    public static final String NOTICE_URL = SERVER + "ReportCenter/rest/service/messages";
    /** 获取短信验证码：后接 "/" + userCode + "/" + phoneNum + "/" + optionType */
    public static final String SMS_URL = SERVER + "BaseCenter/rest/service/sms";
    /** 验证验证码：POST JSON {phoneNum, verifyCode, userCode, optionType} */
    public static final String SMS_VERIFY_URL = SERVER + "BaseCenter/rest/service/smsVerify";
    /** 修改密码：后接 "/" + userCode + "/" + password + "/" + password2 */
    public static final String CHANGE_PWD_URL = SERVER + "BaseCenter/rest/service/changePwd";
    /** 版本更新 */
    public static final String UPDATE_URL = SERVER + "AppCenter/rest/service/version";
    /** 账号绑定的手机号：后接 "/" + userCode */
    public static final String SENDUSERCODE_URL = SERVER + "BaseCenter/rest/service/userPhone";
    /** 考试列表：POST JSON {queryExamReqInfos:[...]} */
    public static final String EXAM = SERVER + "ReportCenter/rest/service/examLists";
    /** 单科报告：POST JSON {meId, seId, schoolId, classIds, msgId, isReaded} */
    public static final String SINGLE_LESSON = SERVER + "ReportCenter/rest/service/singleExams";
    /** 单科报告：String.format(SINGLE_LESSON2, meId, seId, schoolId, classIds) */
    public static final String SINGLE_LESSON2 = SINGLE_LESSON + "?meId=%s&seId=%s&schoolId=%s&classIds=%s";
    /** 学生试卷：String.format(TEST_PAPER, schoolId, meId, seId, studentId) */
    public static final String TEST_PAPER = SERVER + "ReportCenter/rest/service/studentPapers?schoolId=%s&meId=%s&seId=%s&studentId=%s";
    /** 搜索学校：后接 "/" + URLEncoder.encode(schoolName, "UTF-8") */
    public static final String SEARCH_SCHOOL_URL = SERVER + "AppCenter/rest/service/schools";
    /** 学校配置：后接 "/" + schoolId */
    public static final String SCHOOL_CONFIG_URL = SERVER + "AppCenter/rest/service/schoolConfig";
    /** 全科报告：String.format(GENERAL_URL, meId, schoolId, classIds) */
    public static final String GENERAL_URL = SERVER + "ReportCenter/rest/service/multiExams?meId=%s&schoolId=%s&classIds=%s";
}
