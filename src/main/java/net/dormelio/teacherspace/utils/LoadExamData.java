/*
 * Fetches the exam list in the background and serves it from a file cache when the same request
 * was already answered. doInBackground calls getExam, which builds the JSON request body from the
 * comma-separated fields stored by the constructor. getExam then either returns the cached
 * response or POSTs to the exam endpoint and puts the new request/response pair at the front of
 * the cache. onPostExecute turns the response text into an ExamLists bean or the Integer 404 and
 * hands it to the DataCallback.
 */
package net.dormelio.teacherspace.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.dormelio.teacherspace.bean.exam.ExamLists;
import net.dormelio.teacherspace.constant.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求考试数据的数据
 *
 */
public class LoadExamData extends AsyncTask<String, Void, String> {

    /**
     * Receives what onPostExecute produces: the parsed ExamLists or 404.
     */
    private DataCallback dataCallback;
    /**
     * Each of these string fields holds a comma-separated list; getExam pairs their entries by
     * index.
     */
    private String classCode;
    private String courseId;
    private String gradeId;
    private String roleId;
    private String enterYear;
    private String schoolId;
    private String termCode;
    private String userId;


    public LoadExamData(String classCode, String courseId, String gradeId, String roleId,
                        String schoolId, String termCode, String userId,String enterYear,DataCallback dataCallback) {
        this.classCode = classCode;
        this.courseId = courseId;
        this.gradeId = gradeId;
        this.roleId = roleId;
        this.schoolId = schoolId;
        this.termCode = termCode;
        this.userId = userId;
        this.enterYear = enterYear;
        this.dataCallback = dataCallback;
    }

    @Override
    protected String doInBackground(String... strings) {
        String str ="";
        // The execute argument only acts as a switch: a null first argument skips the request and
        // yields an empty string, which onPostExecute reports as 404. execute must be given at
        // least one argument, or strings[0] throws.
        if(strings[0] != null) {
            str = getExam(classCode, courseId, gradeId, roleId, schoolId, termCode, userId,enterYear);
        }
        return str;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);


        // Empty text, the literal "null" or a non-zero resultCode all collapse to 404; only
        // resultCode 0 produces an ExamLists.
        if (s != null && !s.equals("") && !s.equals("null")) {

            try {
                JSONObject json = new JSONObject(s);
                int resultCode = json.getInt("resultCode");
                if (resultCode == 0) {
                    ExamLists examLists = new ExamLists();
                    examLists.parserJson(json);
                        dataCallback.sendData(examLists);
                } else {
                    dataCallback.sendData(404);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                dataCallback.sendData(404);
            }
        }else{
            dataCallback.sendData(404);
        }


    }


    /**
     * 返回考试数据的Json字符串，优先使用本地缓存
     */
    public String getExam(String classCodes,
                          String courseIds,
                          String gradeIds,
                          String roleIds,
                          String schoolIds,
                          String termCodes,
                          String userIds,
                          String enterYears) {

        // Same index-aligned splitting as HttpManger.getExamData, plus enterYear; every list must
        // have at least as many entries as classCodes.
        String[] classCode = classCodes.split(",");
        String[] courseId = courseIds.split(",");
        String[] gradeId = gradeIds.split(",");
        String[] roleId = roleIds.split(",");
        String[] schoolId = schoolIds.split(",");
        String[] termCode = termCodes.split(",");
        String[] userId = userIds.split(",");
        String[] enterYear = enterYears.split(",");

        JSONArray array = new JSONArray();
        JSONObject jsonObject = null;
        try {

            for (int i = 0; i < classCode.length; i++) {
                JSONObject object = new JSONObject();
                object.put("classCode", classCode[i]);
                object.put("courseId", Integer.parseInt(courseId[i]));
                object.put("gradeId", Integer.parseInt(gradeId[i]));
                object.put("roleId", Integer.parseInt(roleId[i]));
                object.put("schoolId", Integer.parseInt(schoolId[i]));
                object.put("termCode", Integer.parseInt(termCode[i]));
                object.put("userId", userId[i]);
                object.put("enterYear", enterYear[i]);
                array.put(i, object);
            }

            jsonObject = new JSONObject();
            jsonObject.put("queryExamReqInfos", array.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();

        }

        // Stripping the escapes turns the stringified array back into a real JSON array, and the
        // resulting text also serves as the cache key.
        String str = jsonObject.toString();
        str = str.replace("\\", "");
        str = str.replace("\"[", "[");
        str = str.replace("]\"", "]");

        // 缓存中每条记录为 "请求=-=响应"，多条记录之间以 "xydszyxyd" 分隔
        String filesStr = FileUtils.read2Sd("xyd.dat");
        if(filesStr != null && !filesStr.equals("") && filesStr.contains(str)  && filesStr.contains("=-=")){
            if (filesStr.contains("xydszyxyd")){
                String[] files = filesStr.split("xydszyxyd");
                for (int i=0; i<files.length; i++){
                    if (files[i].contains(str)){
                        filesStr = files[i];
                        break;
                    }
                }
            }
            // Returns the cached response text without any network call; only the part after the
            // first =-= and before any second one is taken.
            return  filesStr.split("=-=")[1];
        }else{
            HttpURLConnection conn = null;
            String result = "";
            try {
                URL url = new URL(Constants.EXAM);
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 100000 ms, that is 100 seconds each for connecting and for
                // reading.
                conn.setConnectTimeout(100000);
                conn.setReadTimeout(100000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "application/json;charset=UTF-8");
                OutputStreamWriter osw = new OutputStreamWriter(
                        conn.getOutputStream(), "utf-8");
                osw.write(str);
                osw.flush();
                osw.close();

                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), "utf-8"));
                    String temp;
                    while ((temp = br.readLine()) != null) {
                        result = result + temp;
                    }

                    br.close();
                    conn.disconnect();
                    // The new record goes in front of the existing file content, so a later lookup
                    // finds the newest matching record first.
                    String req_res = str+"=-="+result;

                    // When any backslash is present, the request's stripping is applied to the
                    // whole record, so the cached response can differ from the returned result,
                    // which keeps its escapes.
                    if (req_res.contains("\\")){
                        req_res = req_res.replace("\\", "");
                        req_res = req_res.replace("\"[", "[");
                        req_res = req_res.replace("]\"", "]");
                    }
                    req_res=req_res+"xydszyxyd"+FileUtils.read2Sd("xyd.dat");
                    // 只缓存成功的响应
                    if (new JSONObject(result).getInt("resultCode") == 0) {
                        // Reached only when result parses with resultCode 0; unparsable text
                        // throws to the generic catch below, and result is still returned for
                        // onPostExecute to report as 404.
                        FileUtils.write2Sd(req_res,"xyd.dat");
                    }
                } else {
                    // A non-200 status leaves result empty, which onPostExecute turns into 404.
                    Log.i("info", "请求数据失败");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.i("info", "请求数据失败  MalformedURLException");
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("info", "请求数据失败  IOException");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the connection on the error paths; on success it was already
                // disconnected above.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

    }

}
