/*
 * Converts JSON text from the server into the app's bean objects: login teacher records, school
 * configuration, multi-exam reports, notice messages and per-student exam papers. Each public
 * static method is independent and keeps no state. Each one takes a single JSON string, walks the
 * expected keys with org.json and builds the beans from the inside out, attaching each child list
 * to its parent only after that list is complete. The school configuration parser also runs an XML
 * pull parser over an embedded appConfig string to read service base URLs. A JSONException is only
 * printed; depending on the method, the caller then receives null or a partly filled object.
 */
package net.dormelio.teacherspace.utils;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.single.BackSliders;
import net.dormelio.teacherspace.bean.general.ClassSituation;
import net.dormelio.teacherspace.bean.single.ExcellentPersons;
import net.dormelio.teacherspace.bean.general.GeneralAll;
import net.dormelio.teacherspace.bean.general.GradeSituation;
import net.dormelio.teacherspace.bean.single.Improvers;
import net.dormelio.teacherspace.bean.general.MultiExams;
import net.dormelio.teacherspace.bean.general.RatesAndScores;
import net.dormelio.teacherspace.bean.general.ScoreReports;
import net.dormelio.teacherspace.bean.exam.SingleExamInfos;
import net.dormelio.teacherspace.bean.general.SubjectSummaries;
import net.dormelio.teacherspace.bean.general.SummaryInfo;
import net.dormelio.teacherspace.bean.single.SummaryInfoDetails;
import net.dormelio.teacherspace.bean.general.TotalSituation;
import net.dormelio.teacherspace.bean.login.Login_school_config;
import net.dormelio.teacherspace.bean.login.Login_teacherInfo;
import net.dormelio.teacherspace.bean.login.Login_userInfo;
import net.dormelio.teacherspace.bean.login.Roles;
import net.dormelio.teacherspace.bean.notice.Notice_Info;
import net.dormelio.teacherspace.bean.notice.Notice_Message;
import net.dormelio.teacherspace.bean.notice.Notice_exam_info;
import net.dormelio.teacherspace.bean.spaper.ExamPaperUrls;
import net.dormelio.teacherspace.bean.text.ExamQuestionPapers;
import net.dormelio.teacherspace.bean.text.StudentExamPapers;
import net.dormelio.teacherspace.bean.text.TextPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 *操作JSON字符串工具utils
 * */
public class JsonUtils {


    /**
     * Builds a Login_teacherInfo from a login response that holds resultCode, resultDesc and a
     * "teachers" array. Each array element becomes one Login_userInfo, with a nested Roles taken
     * from its "role" object. Returns null when jsonString is null or when any JSONException is
     * thrown. Every field is read with get*, not opt*, so a single teacher missing one key
     * discards the whole result instead of skipping just that teacher.
     */
    public static Login_teacherInfo jsontologinuserInfo(String jsonString) {
        // These locals sit outside the try, but they reach the caller only through the wrapper
        // built after the loop. On failure the method returns null, and these defaults are never
        // seen.
        int resultCode  = 0 ;
        String resultDesc   = null;
        Login_teacherInfo login_teacherInfo = null;
        try {
         // A null input skips all parsing, so login_teacherInfo stays null and is returned as is.
         if (jsonString!=null){
             JSONObject jsonObject   = new JSONObject(jsonString);

              // resultCode and resultDesc are required top-level keys. If either is missing,
              // JSONException is thrown before the teacher list is read, and the result is null.
              resultCode  = jsonObject.getInt("resultCode");
              resultDesc   = jsonObject.getString("resultDesc");
              // getJSONArray throws when "teachers" is absent or is not an array, which also ends
              // in a null return.
              JSONArray obj_userInfoList = jsonObject.getJSONArray("teachers");
             if (obj_userInfoList!=null) {
                 Login_userInfo loginuserInfo = null;
                 ArrayList<Login_userInfo> login_userInfoArrayList = new ArrayList<Login_userInfo>();
                 // Teachers are converted in array order, so index i of the resulting list matches
                 // JSON index i. An empty array skips the loop and still produces a wrapper below.
                 for (int i = 0; i < obj_userInfoList.length(); i++) {


                     // Each getJSONObject(i) call looks up the same element again by index. On
                     // Android, getString also returns the text form of a numeric value, so ids
                     // sent as numbers are still accepted as strings.
                     String userId   = obj_userInfoList.getJSONObject(i).getString("userId");
                     String userName   = obj_userInfoList.getJSONObject(i).getString("userName");
                     String teacherId  = obj_userInfoList.getJSONObject(i).getString("teacherId");
                     String teacherName   = obj_userInfoList.getJSONObject(i).getString("teacherName");
                     // schoolId, gradeId, courseId and termCode are read as int. A value that is
                     // neither a number nor numeric text throws, and that voids the whole result.
                     int schoolId  = obj_userInfoList.getJSONObject(i).getInt("schoolId");
                     String schoolName   = obj_userInfoList.getJSONObject(i).getString("schoolName");
                     int gradeId   = obj_userInfoList.getJSONObject(i).getInt("gradeId");
                     String gradeName   = obj_userInfoList.getJSONObject(i).getString("gradeName");
                     String mobileNum   = obj_userInfoList.getJSONObject(i).getString("mobileNum");
                     String classCode   = obj_userInfoList.getJSONObject(i).getString("classCode");
                     String className   = obj_userInfoList.getJSONObject(i).getString("className");
                     int courseId   = obj_userInfoList.getJSONObject(i).getInt("courseId");
                     String courseName   = obj_userInfoList.getJSONObject(i).getString("courseName");
                     int termCode  = obj_userInfoList.getJSONObject(i).getInt("termCode");
                     // enterYear is kept as a string, unlike the numeric ids above.
                     String enterYear   = obj_userInfoList.getJSONObject(i).getString("enterYear");

                     // The role is a nested object, not a flat field of the teacher. Both roleId
                     // and roleName must be present inside it.
                     JSONObject rolesObject = obj_userInfoList.getJSONObject(i).getJSONObject("role");
                     int roleId  = rolesObject.getInt("roleId");
                     String roleName   = rolesObject.getString("roleName");
                     Roles roles = new Roles(roleId,roleName);



                     // The argument order must match the Login_userInfo constructor exactly. Many
                     // neighbouring arguments share the String or int type, so swapping two of
                     // them still compiles but stores values in the wrong fields.
                     loginuserInfo = new Login_userInfo(roles,userId,  userName,
                             teacherId,  teacherName, termCode,
                             schoolId, schoolName,gradeId,  gradeName,
                             classCode,
                             className,  courseId, courseName,
                             mobileNum,  enterYear);

                     // The same local is reused for each iteration, but a new object is created
                     // every time, so list entries are distinct instances.
                     login_userInfoArrayList.add(loginuserInfo);

                 }

                 // The wrapper is built only after the whole loop finishes, so a caller never sees
                 // a partially filled teacher list. A "teachers" array of length 0 yields a
                 // wrapper holding an empty list together with the response codes.
                 login_teacherInfo = new Login_teacherInfo(login_userInfoArrayList,resultCode,resultDesc);
             }
         }

        } catch (JSONException e) {
            // The exception is only printed. The null return value is the caller's only sign of
            // failure.
            e.printStackTrace();
        }
        return login_teacherInfo;
    }

    /**
     * Reads the school configuration from a JSON array and uses only its first element. Scalar
     * fields are read with opt*, so missing keys become 0 or empty strings instead of errors. The
     * element's appConfig string holds XML whose tags carry service base URLs. The filled config
     * is returned only when appConfig is non-empty and that XML is read without an exception. In
     * every other case, including an empty array or unparseable JSON, the method returns null even
     * though the scalar fields may already have been set.
     */
    public static Login_school_config analys_Login_schconfig(String jsonString){
        Login_school_config login_school_config=null;
        try {
            // The top level must be a JSON array. A top-level JSON object throws here and leads to
            // the null return.
            JSONArray school_configarry = new JSONArray(jsonString);
            // Any elements after the first are ignored, and an empty array goes straight to the
            // null return.
            if (school_configarry != null && school_configarry.length() > 0) {
                JSONObject jsonresult = school_configarry.getJSONObject(0);
                if (null != jsonresult) {
                    login_school_config = new Login_school_config();
                    // For a missing key, optInt gives 0 and optString gives an empty string. For
                    // example, an element without "schoolId" yields schoolId 0 rather than an
                    // exception.
                    int asId 			  = jsonresult.optInt("asId");
                    String appId 		  = jsonresult.optString("appId");
                    String appName 		  = jsonresult.optString("appName");
                    int serverId		  = jsonresult.optInt("serverId");
                    String serverName 	  = jsonresult.optString("serverName");
                    int areaId  		  = jsonresult.optInt("areaId");
                    String areaName 	  = jsonresult.optString("areaName");
                    int schoolId 		  = jsonresult.optInt("schoolId");
                    String schoolName 	  = jsonresult.optString("schoolName");
                    String status 		  = jsonresult.optString("status");

                    // The plain fields are copied onto the config before the XML is read. They are
                    // lost if the XML step fails, because that path returns null instead of this
                    // object.
                    login_school_config.setAsId(asId);
                    login_school_config.setAppId(appId);
                    login_school_config.setAppName(appName);
                    login_school_config.setServerId(serverId);
                    login_school_config.setServerName(serverName);
                    login_school_config.setAreaId(areaId);
                    login_school_config.setAreaName(areaName);
                    login_school_config.setSchoolId(schoolId);
                    login_school_config.setSchoolName(schoolName);
                    login_school_config.setStatus(status);

                    // appConfig arrives as one string containing XML. When the key is absent,
                    // optString yields an empty string, and the length test below then sends the
                    // method to its null return.
                    String appConfig 		              = jsonresult.optString("appConfig");
                    // Every URL starts as an empty string, so a tag missing from the XML leads to
                    // an empty value being stored, not null.
                    String fileServUrl 						  = "";//files前缀
                    String basecenterUrl                      = "";
                    String weiKeServUrl = "";//维课前缀
                    String digital_camplusUrl = "";
                    String webSerUrl = "";
                    String appcenterUrl = "";


                    if (null !=appConfig && appConfig.length() > 0) {

                        XmlPullParser xmlPullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
                        // getBytes uses the platform default charset, which is UTF-8 on Android,
                        // matching the encoding named in setInput.
                        InputStream ins = new ByteArrayInputStream(appConfig.getBytes());
                        try {
                            xmlPullParser.setInput(ins, "UTF-8");               //设置输入流 并指明编码方式
                            int eventType = xmlPullParser.getEventType();
                            // The pull loop looks at every event and calls next() until
                            // END_DOCUMENT. Only START_TAG events carry data; start-document,
                            // end-tag, text and other events are ignored.
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                switch (eventType) {
                                    case XmlPullParser.START_DOCUMENT:
                                        break;
                                    case XmlPullParser.START_TAG:
                                        // getAttributeValue(0) takes the first attribute whatever
                                        // its name, so the URL must be the first attribute of its
                                        // tag. A matching tag with no attributes makes the parser
                                        // throw IndexOutOfBoundsException, which the catch below
                                        // turns into a null return. If the same tag appears twice,
                                        // the later value overwrites the earlier one.
                                        if (xmlPullParser.getName().equals("digital_camplus")) {
                                            digital_camplusUrl = xmlPullParser.getAttributeValue(0);
                                        }
                                        // The six checks are independent ifs, not else-ifs. Only
                                        // one can match a given tag name, so the order among them
                                        // does not change the outcome.
                                        if (xmlPullParser.getName().equals("appcenter")) {
                                            appcenterUrl = xmlPullParser.getAttributeValue(0);
                                        }
                                        if (xmlPullParser.getName().equals("basecenter")) {
                                            basecenterUrl = xmlPullParser.getAttributeValue(0);
                                        }
                                        if (xmlPullParser.getName().equals("web")) {
                                            webSerUrl = xmlPullParser.getAttributeValue(0);
                                        }

                                        // Tag names are compared case-sensitively with equals, so
                                        // a tag spelled "File" would not be matched and
                                        // fileServUrl would stay empty.
                                        if (xmlPullParser.getName().equals("file")) {
                                            fileServUrl = xmlPullParser.getAttributeValue(0);
                                        }
                                        if (xmlPullParser.getName().equals("weike")) {
                                            weiKeServUrl = xmlPullParser.getAttributeValue(0);
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        break;
                                    default:
                                        break;
                                }
                                // The parser advances after every event, including the ones the
                                // switch ignores. Without this step the loop would inspect the
                                // same event forever.
                                eventType = xmlPullParser.next();
                            }
                            // The login prefix is built here, not read from the XML. A basecenter
                            // attribute "X/" becomes "X/BaseCenter/rest/service/loginM/". No
                            // separator is inserted, so the attribute value must end with its own
                            // slash. If no basecenter tag was found, only the fixed suffix
                            // remains.
                            String loginServUrl 		= basecenterUrl + "BaseCenter/rest/service/loginM/";//登录前缀
                            login_school_config.setLoginServUrl(loginServUrl);
                            // The raw basecenter value is stored as well, next to the login prefix
                            // derived from it.
                            login_school_config.setBasecenterUrl(basecenterUrl);

                            login_school_config.setFileServUrl(fileServUrl);

                            // The appcenter attribute is stored as the report service URL, under a
                            // different name than its tag.
                            login_school_config.setReportServUrl(appcenterUrl);

                            login_school_config.setWeiKeServUrl(weiKeServUrl);
                            login_school_config.setWebUrl(webSerUrl);
                            login_school_config.setDigital_camplusUrl(digital_camplusUrl);

                            // This is the method's only non-null exit. It is reached only after
                            // the XML loop reaches END_DOCUMENT without throwing.
                            return login_school_config;
                        } catch (Exception e) {
                            // Any XML or stream error, including a matching tag without
                            // attributes, is printed here. Control then falls through to the final
                            // null return.
                            e.printStackTrace();
                        }


                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shared exit for an empty array, a missing or empty appConfig, JSON errors and XML errors
        // alike.
        return null;
    }


    //开始解析json(Bean对象)
    public static GeneralAll StartJson(String json) {
        // Parses a multi-exam report. The "multiExams" array becomes a list of MultiExams inside a
        // GeneralAll, which is always returned and never null. The element at index 0 is read with
        // a gradeSituation block, and each later element with a classSituation block. Both kinds
        // also carry a totalSituation, parsed the same way in both. On a JSONException the list
        // keeps the elements completed before the failure, or is null if the top-level object or
        // its array could not be read.
        GeneralAll generalAll = new GeneralAll();
        List<MultiExams> multiExamsList = null;
        try {
            // A null, empty or malformed json string fails here, before the list exists, so the
            // returned GeneralAll carries a null list.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("multiExams");
            // The list is created before the loop, so a later failure still leaves the earlier
            // finished entries in it.
            multiExamsList = new ArrayList<MultiExams>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only the first element is treated as the grade-wide entry, read with
                // gradeSituation. Elements from index 1 on are read with classSituation instead.
                // Asking for a block an element does not have throws. For a three-element array,
                // index 0 takes this branch and indexes 1 and 2 take the else branch.
                if (i == 0) {
                    JSONObject jsonObjectFinal = jsonArray.getJSONObject(i);
                    MultiExams multiExams = new MultiExams();
                    // These four header fields are shared by both branches and are kept as
                    // strings. getString also returns the text form of numeric ids.
                    multiExams.setClassId(jsonObjectFinal.getString("classId"));
                    multiExams.setClassName(jsonObjectFinal.getString("className"));
                    multiExams.setMeId(jsonObjectFinal.getString("meId"));
                    multiExams.setSchoolId(jsonObjectFinal.getString("schoolId"));
                    JSONObject jsonObjectGradeSituation = jsonObjectFinal.getJSONObject("gradeSituation");
                    GradeSituation gradeSituation = new GradeSituation();
                    // Grade-level excellent persons include classAvgScore. The excellentPersons
                    // copies inside totalSituation below do not read that key.
                    JSONArray jsonArrayexcellentPersons = jsonObjectGradeSituation.getJSONArray("excellentPersons");
                    List<ExcellentPersons> excellentPersonsList = new ArrayList<ExcellentPersons>();
                    for (int k = 0; k < jsonArrayexcellentPersons.length(); k++) {
                        JSONObject jsonObjectexcellentPersons = jsonArrayexcellentPersons.getJSONObject(k);
                        ExcellentPersons excellentPersons = new ExcellentPersons();
                        excellentPersons.setClassAvgScore(jsonObjectexcellentPersons.getString("classAvgScore"));
                        excellentPersons.setClassId(jsonObjectexcellentPersons.getString("classId"));
                        excellentPersons.setClassName(jsonObjectexcellentPersons.getString("className"));
                        excellentPersons.setClassOrder(jsonObjectexcellentPersons.getString("classOrder"));
                        excellentPersons.setClassOrderOffset(jsonObjectexcellentPersons.getString("classOrderOffset"));
                        excellentPersons.setGradeOrder(jsonObjectexcellentPersons.getString("gradeOrder"));
                        excellentPersons.setGradeOrderOffset(jsonObjectexcellentPersons.getString("gradeOrderOffset"));
                        excellentPersons.setOffsetOrder(jsonObjectexcellentPersons.getString("offsetOrder"));
                        excellentPersons.setSchoolId(jsonObjectexcellentPersons.getString("schoolId"));
                        excellentPersons.setScore(jsonObjectexcellentPersons.getString("score"));
                        excellentPersons.setStudentId(jsonObjectexcellentPersons.getString("studentId"));
                        excellentPersons.setStudentName(jsonObjectexcellentPersons.getString("studentName"));
                        excellentPersonsList.add(excellentPersons);
                    }
                    gradeSituation.setExcellentPersonslist(excellentPersonsList);
                    // Every rate, count and order in ratesAndScores is kept as the raw string, so
                    // no rounding or number parsing happens here.
                    JSONArray jsonArrayratesAndScores = jsonObjectGradeSituation.getJSONArray("ratesAndScores");
                    List<RatesAndScores> ratesAndScoresList = new ArrayList<RatesAndScores>();
                    for (int a = 0; a < jsonArrayratesAndScores.length(); a++) {
                        JSONObject jsonObjectratesAndScores = jsonArrayratesAndScores.getJSONObject(a);
                        RatesAndScores ratesAndScores = new RatesAndScores();
                        ratesAndScores.setAvgScore(jsonObjectratesAndScores.getString("avgScore"));
                        ratesAndScores.setAvgScoreOrder(jsonObjectratesAndScores.getString("avgScoreOrder"));
                        ratesAndScores.setClassId(jsonObjectratesAndScores.getString("classId"));
                        ratesAndScores.setClassName(jsonObjectratesAndScores.getString("className"));
                        ratesAndScores.setExamNum(jsonObjectratesAndScores.getString("examNum"));
                        ratesAndScores.setExcellentNum(jsonObjectratesAndScores.getString("excellentNum"));
                        ratesAndScores.setExcellentOrder(jsonObjectratesAndScores.getString("excellentOrder"));
                        ratesAndScores.setExcellentRate(jsonObjectratesAndScores.getString("excellentRate"));
                        ratesAndScores.setGradeOrder(jsonObjectratesAndScores.getString("gradeOrder"));
                        ratesAndScores.setLowNum(jsonObjectratesAndScores.getString("lowNum"));
                        ratesAndScores.setLowOrder(jsonObjectratesAndScores.getString("lowOrder"));
                        ratesAndScores.setLowRate(jsonObjectratesAndScores.getString("lowRate"));
                        ratesAndScores.setPassNum(jsonObjectratesAndScores.getString("passNum"));
                        ratesAndScores.setPassOrder(jsonObjectratesAndScores.getString("passOrder"));
                        ratesAndScores.setPassRate(jsonObjectratesAndScores.getString("passRate"));
                        ratesAndScoresList.add(ratesAndScores);
                    }
                    gradeSituation.setRatesAndScoreslist(ratesAndScoresList);
                    multiExams.setGradeSituation(gradeSituation);
                    // totalSituation has the same layout in both branches: the backSliders,
                    // excellentPersons and improvers lists, then meDate, meName and summaryInfo.
                    // Every one of these keys is required.
                    JSONObject jsonObjectTotalSituation = jsonObjectFinal.getJSONObject("totalSituation");
                    TotalSituation totalSituation = new TotalSituation();
                    // backSliders carry both current and previous (lastClassOrder, lastGradeOrder)
                    // positions as strings. No offset is computed here; offsets are read as sent.
                    JSONArray jsonArraybackSliders = jsonObjectTotalSituation.getJSONArray("backSliders");
                    List<BackSliders> backSlidersList = new ArrayList<BackSliders>();
                    for (int b = 0; b < jsonArraybackSliders.length(); b++) {
                        JSONObject jsonObjectbackSliders = jsonArraybackSliders.getJSONObject(b);
                        BackSliders backSliders = new BackSliders();
                        backSliders.setClassId(jsonObjectbackSliders.getString("classId"));
                        backSliders.setClassName(jsonObjectbackSliders.getString("className"));
                        backSliders.setClassOrder(jsonObjectbackSliders.getString("classOrder"));
                        backSliders.setClassOrderOffset(jsonObjectbackSliders.getString("classOrderOffset"));
                        backSliders.setGradeOrder(jsonObjectbackSliders.getString("gradeOrder"));
                        backSliders.setGradeOrderOffset(jsonObjectbackSliders.getString("gradeOrderOffset"));
                        backSliders.setLastClassOrder(jsonObjectbackSliders.getString("lastClassOrder"));
                        backSliders.setLastGradeOrder(jsonObjectbackSliders.getString("lastGradeOrder"));
                        backSliders.setOffsetOrder(jsonObjectbackSliders.getString("offsetOrder"));
                        backSliders.setSchoolId(jsonObjectbackSliders.getString("schoolId"));
                        backSliders.setScore(jsonObjectbackSliders.getString("score"));
                        backSliders.setStudentId(jsonObjectbackSliders.getString("studentId"));
                        backSliders.setStudentName(jsonObjectbackSliders.getString("studentName"));
                        backSlidersList.add(backSliders);
                    }
                    totalSituation.setBackSliderslist(backSlidersList);

                    // Same keys as the grade-level excellentPersons list except classAvgScore,
                    // which is never set on these objects.
                    JSONArray jsonArrayexcellentPersonst = jsonObjectTotalSituation.getJSONArray("excellentPersons");
                    List<ExcellentPersons> excellentPersonsList1 = new ArrayList<ExcellentPersons>();
                    for (int c = 0; c < jsonArrayexcellentPersonst.length(); c++) {
                        JSONObject jsonObjectexcellentPersonst = jsonArrayexcellentPersonst.getJSONObject(c);
                        ExcellentPersons excellentPersons1 = new ExcellentPersons();
                        excellentPersons1.setClassId(jsonObjectexcellentPersonst.getString("classId"));
                        excellentPersons1.setClassName(jsonObjectexcellentPersonst.getString("className"));
                        excellentPersons1.setClassOrder(jsonObjectexcellentPersonst.getString("classOrder"));
                        excellentPersons1.setClassOrderOffset(jsonObjectexcellentPersonst.getString("classOrderOffset"));
                        excellentPersons1.setGradeOrder(jsonObjectexcellentPersonst.getString("gradeOrder"));
                        excellentPersons1.setGradeOrderOffset(jsonObjectexcellentPersonst.getString("gradeOrderOffset"));
                        excellentPersons1.setOffsetOrder(jsonObjectexcellentPersonst.getString("offsetOrder"));
                        excellentPersons1.setSchoolId(jsonObjectexcellentPersonst.getString("schoolId"));
                        excellentPersons1.setScore(jsonObjectexcellentPersonst.getString("score"));
                        excellentPersons1.setStudentId(jsonObjectexcellentPersonst.getString("studentId"));
                        excellentPersons1.setStudentName(jsonObjectexcellentPersonst.getString("studentName"));
                        excellentPersonsList1.add(excellentPersons1);
                    }
                    totalSituation.setExcellentPersonslist(excellentPersonsList1);
                    // improvers use the same key set as backSliders. Only the source array
                    // differs.
                    JSONArray jsonArrayimprovers = jsonObjectTotalSituation.getJSONArray("improvers");
                    List<Improvers> improversList = new ArrayList<Improvers>();
                    for (int d = 0; d < jsonArrayimprovers.length(); d++) {
                        JSONObject jsonObjectimprovers = jsonArrayimprovers.getJSONObject(d);
                        Improvers improvers = new Improvers();
                        improvers.setClassId(jsonObjectimprovers.getString("classId"));
                        improvers.setClassName(jsonObjectimprovers.getString("className"));
                        improvers.setClassOrder(jsonObjectimprovers.getString("classOrder"));
                        improvers.setClassOrderOffset(jsonObjectimprovers.getString("classOrderOffset"));
                        improvers.setGradeOrder(jsonObjectimprovers.getString("gradeOrder"));
                        improvers.setGradeOrderOffset(jsonObjectimprovers.getString("gradeOrderOffset"));
                        improvers.setLastClassOrder(jsonObjectimprovers.getString("lastClassOrder"));
                        improvers.setLastGradeOrder(jsonObjectimprovers.getString("lastGradeOrder"));
                        improvers.setOffsetOrder(jsonObjectimprovers.getString("offsetOrder"));
                        improvers.setSchoolId(jsonObjectimprovers.getString("schoolId"));
                        improvers.setScore(jsonObjectimprovers.getString("score"));
                        improvers.setStudentId(jsonObjectimprovers.getString("studentId"));
                        improvers.setStudentName(jsonObjectimprovers.getString("studentName"));
                        improversList.add(improvers);
                    }
                    totalSituation.setImproverslist(improversList);
                    // meDate and meName are scalar values on totalSituation, read after its three
                    // lists. meDate is stored as text and not parsed as a date.
                    totalSituation.setMeDate(jsonObjectTotalSituation.getString("meDate"));
                    totalSituation.setMeName(jsonObjectTotalSituation.getString("meName"));

                    JSONObject jsonObjectsummaryInfo = jsonObjectTotalSituation.getJSONObject("summaryInfo");
                    SummaryInfo summaryInfo = new SummaryInfo();
                    JSONArray jsonArraysubjectSummaries = jsonObjectsummaryInfo.getJSONArray("subjectSummaries");
                    List<SubjectSummaries> subjectSummariesList = new ArrayList<SubjectSummaries>();
                    // Two levels of nesting: each subject summary builds its own singleExamInfos
                    // list, then attaches it before the summary is added to the outer list.
                    for (int e = 0; e < jsonArraysubjectSummaries.length(); e++) {
                        JSONObject jsonObjectsubjectSummaries = jsonArraysubjectSummaries.getJSONObject(e);
                        SubjectSummaries subjectSummaries = new SubjectSummaries();
                        subjectSummaries.setName(jsonObjectsubjectSummaries.getString("name"));
                        JSONArray jsonArraysingleExamInfos = jsonObjectsubjectSummaries.getJSONArray("singleExamInfos");
                        List<SingleExamInfos> singleExamInfosList = new ArrayList<SingleExamInfos>();
                        for (int f = 0; f < jsonArraysingleExamInfos.length(); f++) {
                            JSONObject jsonObjectsingleExamInfos = jsonArraysingleExamInfos.getJSONObject(f);
                            SingleExamInfos singleExamInfos = new SingleExamInfos();
                            // courseId and seFullScore must be numeric. getInt throws for
                            // non-numeric text, and that ends parsing of the whole array.
                            singleExamInfos.setCourseId(jsonObjectsingleExamInfos.getInt("courseId"));
                            singleExamInfos.setCourseName(jsonObjectsingleExamInfos.getString("courseName"));
                            // flag is the only optional field in this block. optString yields an
                            // empty string when it is missing.
                            singleExamInfos.setFlag(jsonObjectsingleExamInfos.optString("flag"));
                            // score is read as a double and narrowed to float. A value such as
                            // 87.55 is therefore stored as the nearest float, not the exact
                            // decimal.
                            singleExamInfos.setScore((float) jsonObjectsingleExamInfos.getDouble("score"));
                            singleExamInfos.setSeFullScore(jsonObjectsingleExamInfos.getInt("seFullScore"));
                            singleExamInfosList.add(singleExamInfos);
                        }
                        subjectSummaries.setSingleExamInfoslist(singleExamInfosList);
                        subjectSummariesList.add(subjectSummaries);
                    }
                    summaryInfo.setSubjectSummarieslist(subjectSummariesList);
                    JSONArray jsonArraysummaryInfoDetails = jsonObjectsummaryInfo.getJSONArray("summaryInfoDetails");
                    List<SummaryInfoDetails> summaryInfoDetailsList = new ArrayList<SummaryInfoDetails>();
                    for (int g = 0; g < jsonArraysummaryInfoDetails.length(); g++) {
                        JSONObject jsonObjectsummaryInfoDetails = jsonArraysummaryInfoDetails.getJSONObject(g);
                        SummaryInfoDetails summaryInfoDetails = new SummaryInfoDetails();
                        summaryInfoDetails.setClassId(jsonObjectsummaryInfoDetails.getString("classId"));
                        summaryInfoDetails.setClassName(jsonObjectsummaryInfoDetails.getString("className"));
                        summaryInfoDetails.setOffsetOrder(jsonObjectsummaryInfoDetails.getString("offsetOrder"));
                        // unitAvgScore is the only value in summaryInfoDetails read as a number.
                        // The order fields stay strings.
                        summaryInfoDetails.setUnitAvgScore(jsonObjectsummaryInfoDetails.getDouble("unitAvgScore"));
                        summaryInfoDetails.setUnitOrder(jsonObjectsummaryInfoDetails.getString("unitOrder"));
                        summaryInfoDetailsList.add(summaryInfoDetails);
                    }
                    summaryInfo.setSummaryInfoDetailslist(summaryInfoDetailsList);
                    totalSituation.setSummaryInfo(summaryInfo);
                    multiExams.setTotalSituation(totalSituation);
                    // The entry is added only after all its blocks are built. A failure midway
                    // therefore leaves no half-filled MultiExams in the list.
                    multiExamsList.add(multiExams);

                } else {
                    // Elements after the first have the same four header fields, followed by a
                    // classSituation block instead of gradeSituation.
                    JSONObject jsonObjectFinal = jsonArray.getJSONObject(i);
                    MultiExams multiExams = new MultiExams();
                    multiExams.setClassId(jsonObjectFinal.getString("classId"));
                    multiExams.setClassName(jsonObjectFinal.getString("className"));
                    multiExams.setMeId(jsonObjectFinal.getString("meId"));
                    multiExams.setSchoolId(jsonObjectFinal.getString("schoolId"));
                    JSONObject jsonObjectclassSituation = jsonObjectFinal.getJSONObject("classSituation");
                    ClassSituation classSituation = new ClassSituation();
                    // scoreReports rows carry per-student scores. Unlike the other student lists,
                    // they do not read classId, className, schoolId or gradeOrder.
                    JSONArray jsonArrayscoreReports = jsonObjectclassSituation.getJSONArray("scoreReports");
                    List<ScoreReports> scoreReportsList = new ArrayList<ScoreReports>();
                    for (int j = 0; j < jsonArrayscoreReports.length(); j++) {
                        JSONObject jsonObjectscoreReports = jsonArrayscoreReports.getJSONObject(j);
                        ScoreReports scoreReports = new ScoreReports();
                        scoreReports.setClassOrder(jsonObjectscoreReports.getString("classOrder"));
                        scoreReports.setClassOrderOffset(jsonObjectscoreReports.getString("classOrderOffset"));
                        scoreReports.setFullScore(jsonObjectscoreReports.getString("fullScore"));
                        scoreReports.setGradeOrderOffset(jsonObjectscoreReports.getString("gradeOrderOffset"));
                        scoreReports.setOffsetOrder(jsonObjectscoreReports.getString("offsetOrder"));
                        scoreReports.setScore(jsonObjectscoreReports.getString("score"));
                        // scoreRate and fullScore stay as text. No rate is derived from score and
                        // fullScore here.
                        scoreReports.setScoreRate(jsonObjectscoreReports.getString("scoreRate"));
                        scoreReports.setStudentId(jsonObjectscoreReports.getString("studentId"));
                        scoreReports.setStudentName(jsonObjectscoreReports.getString("studentName"));
                        scoreReportsList.add(scoreReports);
                    }
                    classSituation.setScoreReportslist(scoreReportsList);
                    // Only classSituation is set on these entries, so their gradeSituation is
                    // never filled by this method.
                    multiExams.setClassSituation(classSituation);
                    // From here to the end of the branch the code repeats the totalSituation
                    // parsing of the first branch. A change to one copy needs the same change in
                    // the other, or the two kinds of entries will differ.
                    JSONObject jsonObjectTotalSituation = jsonObjectFinal.getJSONObject("totalSituation");
                    TotalSituation totalSituation = new TotalSituation();
                    JSONArray jsonArraybackSliders = jsonObjectTotalSituation.getJSONArray("backSliders");
                    List<BackSliders> backSlidersList = new ArrayList<BackSliders>();
                    for (int b = 0; b < jsonArraybackSliders.length(); b++) {
                        JSONObject jsonObjectbackSliders = jsonArraybackSliders.getJSONObject(b);
                        BackSliders backSliders = new BackSliders();
                        backSliders.setClassId(jsonObjectbackSliders.getString("classId"));
                        backSliders.setClassName(jsonObjectbackSliders.getString("className"));
                        backSliders.setClassOrder(jsonObjectbackSliders.getString("classOrder"));
                        backSliders.setClassOrderOffset(jsonObjectbackSliders.getString("classOrderOffset"));
                        backSliders.setGradeOrder(jsonObjectbackSliders.getString("gradeOrder"));
                        backSliders.setGradeOrderOffset(jsonObjectbackSliders.getString("gradeOrderOffset"));
                        backSliders.setLastClassOrder(jsonObjectbackSliders.getString("lastClassOrder"));
                        backSliders.setLastGradeOrder(jsonObjectbackSliders.getString("lastGradeOrder"));
                        backSliders.setOffsetOrder(jsonObjectbackSliders.getString("offsetOrder"));
                        backSliders.setSchoolId(jsonObjectbackSliders.getString("schoolId"));
                        backSliders.setScore(jsonObjectbackSliders.getString("score"));
                        backSliders.setStudentId(jsonObjectbackSliders.getString("studentId"));
                        backSliders.setStudentName(jsonObjectbackSliders.getString("studentName"));
                        backSlidersList.add(backSliders);
                    }
                    totalSituation.setBackSliderslist(backSlidersList);

                    // As in the first branch, these excellentPersons do not read classAvgScore.
                    JSONArray jsonArrayexcellentPersonst = jsonObjectTotalSituation.getJSONArray("excellentPersons");
                    List<ExcellentPersons> excellentPersonsList1 = new ArrayList<ExcellentPersons>();
                    for (int c = 0; c < jsonArrayexcellentPersonst.length(); c++) {
                        JSONObject jsonObjectexcellentPersonst = jsonArrayexcellentPersonst.getJSONObject(c);
                        ExcellentPersons excellentPersons1 = new ExcellentPersons();
                        excellentPersons1.setClassId(jsonObjectexcellentPersonst.getString("classId"));
                        excellentPersons1.setClassName(jsonObjectexcellentPersonst.getString("className"));
                        excellentPersons1.setClassOrder(jsonObjectexcellentPersonst.getString("classOrder"));
                        excellentPersons1.setClassOrderOffset(jsonObjectexcellentPersonst.getString("classOrderOffset"));
                        excellentPersons1.setGradeOrder(jsonObjectexcellentPersonst.getString("gradeOrder"));
                        excellentPersons1.setGradeOrderOffset(jsonObjectexcellentPersonst.getString("gradeOrderOffset"));
                        excellentPersons1.setOffsetOrder(jsonObjectexcellentPersonst.getString("offsetOrder"));
                        excellentPersons1.setSchoolId(jsonObjectexcellentPersonst.getString("schoolId"));
                        excellentPersons1.setScore(jsonObjectexcellentPersonst.getString("score"));
                        excellentPersons1.setStudentId(jsonObjectexcellentPersonst.getString("studentId"));
                        excellentPersons1.setStudentName(jsonObjectexcellentPersonst.getString("studentName"));
                        excellentPersonsList1.add(excellentPersons1);
                    }

                    totalSituation.setExcellentPersonslist(excellentPersonsList1);

                    JSONArray jsonArrayimprovers = jsonObjectTotalSituation.getJSONArray("improvers");
                    List<Improvers> improversList = new ArrayList<Improvers>();
                    for (int d = 0; d < jsonArrayimprovers.length(); d++) {
                        JSONObject jsonObjectimprovers = jsonArrayimprovers.getJSONObject(d);
                        Improvers improvers = new Improvers();
                        improvers.setClassId(jsonObjectimprovers.getString("classId"));
                        improvers.setClassName(jsonObjectimprovers.getString("className"));
                        improvers.setClassOrder(jsonObjectimprovers.getString("classOrder"));
                        improvers.setClassOrderOffset(jsonObjectimprovers.getString("classOrderOffset"));
                        improvers.setGradeOrder(jsonObjectimprovers.getString("gradeOrder"));
                        improvers.setGradeOrderOffset(jsonObjectimprovers.getString("gradeOrderOffset"));
                        improvers.setLastClassOrder(jsonObjectimprovers.getString("lastClassOrder"));
                        improvers.setLastGradeOrder(jsonObjectimprovers.getString("lastGradeOrder"));
                        improvers.setOffsetOrder(jsonObjectimprovers.getString("offsetOrder"));
                        improvers.setSchoolId(jsonObjectimprovers.getString("schoolId"));
                        improvers.setScore(jsonObjectimprovers.getString("score"));
                        improvers.setStudentId(jsonObjectimprovers.getString("studentId"));
                        improvers.setStudentName(jsonObjectimprovers.getString("studentName"));
                        improversList.add(improvers);
                    }
                    totalSituation.setImproverslist(improversList);
                    totalSituation.setMeDate(jsonObjectTotalSituation.getString("meDate"));
                    totalSituation.setMeName(jsonObjectTotalSituation.getString("meName"));

                    // The summaryInfo subtree, with subjectSummaries containing singleExamInfos,
                    // followed by summaryInfoDetails, mirrors the first branch exactly.
                    JSONObject jsonObjectsummaryInfo = jsonObjectTotalSituation.getJSONObject("summaryInfo");
                    SummaryInfo summaryInfo = new SummaryInfo();
                    JSONArray jsonArraysubjectSummaries = jsonObjectsummaryInfo.getJSONArray("subjectSummaries");
                    List<SubjectSummaries> subjectSummariesList = new ArrayList<SubjectSummaries>();
                    for (int e = 0; e < jsonArraysubjectSummaries.length(); e++) {
                        JSONObject jsonObjectsubjectSummaries = jsonArraysubjectSummaries.getJSONObject(e);
                        SubjectSummaries subjectSummaries = new SubjectSummaries();
                        subjectSummaries.setName(jsonObjectsubjectSummaries.getString("name"));
                        JSONArray jsonArraysingleExamInfos = jsonObjectsubjectSummaries.getJSONArray("singleExamInfos");
                        List<SingleExamInfos> singleExamInfosList = new ArrayList<SingleExamInfos>();
                        for (int f = 0; f < jsonArraysingleExamInfos.length(); f++) {
                            JSONObject jsonObjectsingleExamInfos = jsonArraysingleExamInfos.getJSONObject(f);
                            SingleExamInfos singleExamInfos = new SingleExamInfos();
                            singleExamInfos.setCourseId(jsonObjectsingleExamInfos.getInt("courseId"));
                            singleExamInfos.setCourseName(jsonObjectsingleExamInfos.getString("courseName"));
                            // As in the first branch, flag is optional and the other fields are
                            // required.
                            singleExamInfos.setFlag(jsonObjectsingleExamInfos.optString("flag"));
                            // score is narrowed from double to float here too, so both branches
                            // store the same precision.
                            singleExamInfos.setScore((float) jsonObjectsingleExamInfos.getDouble("score"));
                            singleExamInfos.setSeFullScore(jsonObjectsingleExamInfos.getInt("seFullScore"));
                            singleExamInfosList.add(singleExamInfos);
                        }
                        subjectSummaries.setSingleExamInfoslist(singleExamInfosList);
                        subjectSummariesList.add(subjectSummaries);
                    }
                    summaryInfo.setSubjectSummarieslist(subjectSummariesList);
                    JSONArray jsonArraysummaryInfoDetails = jsonObjectsummaryInfo.getJSONArray("summaryInfoDetails");
                    List<SummaryInfoDetails> summaryInfoDetailsList = new ArrayList<SummaryInfoDetails>();
                    for (int g = 0; g < jsonArraysummaryInfoDetails.length(); g++) {
                        JSONObject jsonObjectsummaryInfoDetails = jsonArraysummaryInfoDetails.getJSONObject(g);
                        SummaryInfoDetails summaryInfoDetails = new SummaryInfoDetails();
                        summaryInfoDetails.setClassId(jsonObjectsummaryInfoDetails.getString("classId"));
                        summaryInfoDetails.setClassName(jsonObjectsummaryInfoDetails.getString("className"));
                        summaryInfoDetails.setOffsetOrder(jsonObjectsummaryInfoDetails.getString("offsetOrder"));
                        summaryInfoDetails.setUnitAvgScore(jsonObjectsummaryInfoDetails.getDouble("unitAvgScore"));
                        summaryInfoDetails.setUnitOrder(jsonObjectsummaryInfoDetails.getString("unitOrder"));
                        summaryInfoDetailsList.add(summaryInfoDetails);
                    }
                    summaryInfo.setSummaryInfoDetailslist(summaryInfoDetailsList);
                    totalSituation.setSummaryInfo(summaryInfo);
                    multiExams.setTotalSituation(totalSituation);
                    // As in the first branch, the entry is added only when fully built.
                    multiExamsList.add(multiExams);
                }
            }

        } catch (JSONException e) {
            // The exception is only printed. The GeneralAll built at the start is still returned
            // with whatever list exists.
            e.printStackTrace();
        }
        // setList runs after a failure as well, receiving either the list of completed entries or
        // null.
        generalAll.setList(multiExamsList);
        return generalAll;
    }


    /**
     * Builds a Notice_Message from resultDesc, resultCode and a "messageDetail" object that holds
     * totalCount, unReadCount and the "messageInfoDetails" array. Returns null for null input or
     * on any JSONException. All keys are required, so one message missing a field voids the whole
     * result. totalCount and unReadCount are copied as sent, not counted from the array or its
     * isReaded flags.
     */
    public static Notice_Message jsonNoticeInfo(String jsonString) {
        int resultCode        = 0 ;
        String resultDesc     = null;
        Notice_Message notice_message = null;
        try {
            if (jsonString!=null){
                JSONObject jsonObject   = new JSONObject(jsonString);
                // resultDesc is read before resultCode. Both are required, and either one missing
                // ends in a null return.
                resultDesc              = jsonObject.getString("resultDesc");
                resultCode              = jsonObject.getInt("resultCode");
                JSONObject jsonObject_info = jsonObject.getJSONObject("messageDetail");
                // The counts come from messageDetail itself, so they can differ from the number of
                // elements actually parsed below.
                int totalCount          = jsonObject_info.getInt("totalCount");
                int unReadCount          = jsonObject_info.getInt("unReadCount");

                Notice_exam_info notice_exam_info;
                List<Notice_exam_info> notice_exam_infoList = new ArrayList<Notice_exam_info>();
                // Each element becomes one Notice_exam_info, kept in array order.
                JSONArray jsonArray_exam = jsonObject_info.getJSONArray("messageInfoDetails");
                if (jsonArray_exam!=null) {
                    for (int i = 0; i < jsonArray_exam.length(); i++) {
                        JSONObject jsonObject_exam = jsonArray_exam.getJSONObject(i);
                        // meId, schoolId, seId, isReaded, courseId and msgType are read as ints.
                        // classId, msgId, info and indbtime are kept as strings, so the timestamp
                        // text is passed on unparsed.
                        int meId                  = jsonObject_exam.getInt("meId");
                        String meName                  = jsonObject_exam.getString("meName");
                        int schoolId                   = jsonObject_exam.getInt("schoolId");
                        int seId                       = jsonObject_exam.getInt("seId");
                        int isReaded                  = jsonObject_exam.getInt("isReaded");
                        int courseId                   = jsonObject_exam.getInt("courseId");
                        String courseName                  = jsonObject_exam.getString("courseName");
                        String classId                  = jsonObject_exam.getString("classId");
                        String msgId                  = jsonObject_exam.getString("msgId");
                        String info                  = jsonObject_exam.getString("info");
                        int msgType                  = jsonObject_exam.getInt("msgType");
                        String indbtime                  = jsonObject_exam.getString("indbtime");

                        // The constructor arguments follow the read order above. Several
                        // neighbouring ints and Strings could be swapped without a compile error,
                        // so the order must match the constructor.
                        notice_exam_info = new Notice_exam_info(meId,meName,schoolId,seId,isReaded,courseId,courseName,classId,msgId,info,msgType,indbtime);
                        notice_exam_infoList.add(notice_exam_info);
                    }
                }
                // Built after the loop, so an array of length 0 gives a Notice_Info with an empty
                // list but the counts from the response.
                Notice_Info notice_info = new Notice_Info(notice_exam_infoList,totalCount,unReadCount);
                // notice_message is assigned only as the last step of the try, so any earlier
                // failure leaves it null.
                notice_message     = new Notice_Message(notice_info,resultCode,resultDesc);



            }

        } catch (JSONException e) {
            // Only printed. The method then returns the still-null notice_message.
            e.printStackTrace();
        }
        return notice_message;
    }


    /**
     * Parses a student's exam papers. It reads resultCode and resultDesc, then a
     * "studentExamPapers" array in which each paper holds page image URLs (examPaperUrls) and
     * per-question rows (examQuestionPapers). A TextPager is always returned. On a JSONException
     * the codes already read stay set, but no paper list is attached, because
     * setStudentExamPaperslist runs only after every paper has been parsed.
     */
    public static   TextPager StartTextPagerJson(String json){

        // Created before the try so the method can return an object even when parsing fails.
        TextPager textPager =new TextPager();

        try {
            JSONObject jsonObject = new JSONObject(json);
            // resultCode is stored as a string here, unlike the int used by the login and notice
            // parsers.
            textPager.setResultCode(jsonObject.getString("resultCode"));
            textPager.setResultDesc(jsonObject.getString("resultDesc"));
            // A missing "studentExamPapers" key throws after the result codes have been set, so
            // those codes survive in the returned object.
            JSONArray jsonArray = jsonObject.getJSONArray("studentExamPapers");

            List<StudentExamPapers>  studentExamPapersList = new ArrayList<StudentExamPapers>();

            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                StudentExamPapers studentExamPapers = new StudentExamPapers();
                // courseId and personScore are kept as strings on each paper.
                studentExamPapers.setPaperName(jsonObject1.getString("paperName"));
                studentExamPapers.setCourseId(jsonObject1.getString("courseId"));
                studentExamPapers.setPersonScore(jsonObject1.getString("personScore"));


                // Page URLs and question rows are two independent arrays of the same paper. Both
                // carry ecPage, but they are not matched to each other here.
                JSONArray jsonArray1 = jsonObject1.getJSONArray("examPaperUrls");

                List<ExamPaperUrls>  examPaperUrlsList = new ArrayList<ExamPaperUrls>();

                for (int j=0;j<jsonArray1.length();j++){

                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                    ExamPaperUrls  examPaperUrls= new ExamPaperUrls();

                    examPaperUrls.setEcPage(jsonObject2.getString("ecPage"));
                    examPaperUrls.setPageUrl(jsonObject2.getString("pageUrl"));
                    // prefixUrl is optional and becomes an empty string when missing. ecPage and
                    // pageUrl are required, and either one missing ends the whole parse.
                    examPaperUrls.setPrefixUrl(jsonObject2.optString("prefixUrl"));

                    examPaperUrlsList.add(examPaperUrls);
                }
                // Each paper's URL list is attached before its question rows are read. A later
                // failure in the same paper still loses the paper, because it is added to the
                // outer list only at the end.
                studentExamPapers.setExamPaperUrlsList(examPaperUrlsList);

                JSONArray jsonArray2 = jsonObject1.getJSONArray("examQuestionPapers");
                List<ExamQuestionPapers> examQuestionPapersList =new ArrayList<ExamQuestionPapers>();
                for (int k=0;k<jsonArray2.length();k++){

                    // This jsonObject2 is a new variable scoped to this loop, separate from the
                    // one in the URL loop above.
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(k);

                    ExamQuestionPapers examQuestionPapers = new ExamQuestionPapers();
                    examQuestionPapers.setEcPage(jsonObject2.getString("ecPage"));
                    // answerIpxywh is kept as the raw string and is not split or converted here.
                    examQuestionPapers.setAnswerIpxywh(jsonObject2.getString("answerIpxywh"));
                    examQuestionPapers.setDisplayIndex(jsonObject2.getString("displayIndex"));
                    examQuestionPapers.setDisplayName(jsonObject2.getString("displayName"));
                    examQuestionPapers.setFullScore(jsonObject2.getString("fullScore"));
                    examQuestionPapers.setScore(jsonObject2.getString("score"));
                    // seId is stored as a string here, while the notice parser reads its seId as
                    // an int.
                    examQuestionPapers.setSeId(jsonObject2.getString("seId"));

                    examQuestionPapersList.add(examQuestionPapers);
                }
                studentExamPapers.setExamQuestionPapersList(examQuestionPapersList);

                // The paper is added only after both of its inner lists are attached.
                studentExamPapersList.add(studentExamPapers);

            }
            // Reached only if every paper parsed without error. Otherwise the TextPager gets no
            // list from this call.
            textPager.setStudentExamPaperslist(studentExamPapersList);


        } catch (JSONException e) {
            // After printing, the partly filled TextPager is still returned, so a null check
            // cannot tell a failure from a success.
            e.printStackTrace();
        }

        return  textPager;
    }


}
