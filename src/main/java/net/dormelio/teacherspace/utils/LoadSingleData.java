/*
 * Fetches a single-subject report in the background. doInBackground posts a JSON body of exam,
 * school, class and message ids to the URL given as the first execute argument, and returns the
 * response text, or "" on any exception or non-200 status. onPostExecute runs on the UI thread and
 * parses that text. It hands the callback a SingleAll built from the singleExams array when
 * resultCode is 0, and the integer 404 otherwise, one call per completed task.
 */
package net.dormelio.teacherspace.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dormelio.teacherspace.bean.single.SingleAll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求单科报告的数据。请求带上通知的 msgId 时，服务器把该通知标为已读。
 */
public class LoadSingleData extends AsyncTask<String, Void, String> {

    private DataCallback dataCallback;
    private String meId;
    private String seId;
    private String schoolId;
    private String classId;
    private String msgId;
    /**
     * Sent unchanged in the isReaded field of the request body.
     */
    private int isReaded;

    public LoadSingleData(String meId, String seId, String schoolId, String classId,
                          String msgId, int isReaded, DataCallback dataCallback) {
        this.meId = meId;
        this.seId = seId;
        this.schoolId = schoolId;
        this.classId = classId;
        this.msgId = msgId;
        this.isReaded = isReaded;
        this.dataCallback = dataCallback;
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            JSONObject request = new JSONObject();
            request.put("meId", meId);
            request.put("seId", seId);
            request.put("schoolId", schoolId);
            // classId may hold several ids separated by commas
            request.put("classIds", classId == null ? "" : classId);
            // 没有 msgId（从考试页进入）时 put 不加这个键
            request.put("msgId", msgId);
            request.put("isReaded", isReaded);

            // strings[0] is the endpoint, so execute must be given at least one argument.
            conn = (HttpURLConnection) new URL(strings[0]).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Both timeouts are in milliseconds, 100 seconds each.
            conn.setConnectTimeout(100000);
            conn.setReadTimeout(100000);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "utf-8");
            osw.write(request.toString());
            osw.flush();
            // The body is written and closed before getResponseCode, which waits for the server's
            // reply.
            osw.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                StringBuilder sb = new StringBuilder();
                String temp;
                // readLine drops line breaks, so the response is joined into one line; JSON
                // parsing does not depend on them.
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                br.close();
                result = sb.toString();
            } else {
                Log.i("info", "请求单科数据失败 " + conn.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("info", "请求单科数据失败");
        } finally {
            if (conn != null) {
                // Runs whatever happened, releasing the connection.
                conn.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // 请求失败时 s 为空串，解析失败同样按 404 处理
        try {
            JSONObject json = new JSONObject(s);
            // getInt throws JSONException when resultCode is missing or not numeric, which also
            // leads to the 404 below.
            if (json.getInt("resultCode") == 0) {
                JSONArray array = json.getJSONArray("singleExams");
                SingleAll singleAll = new SingleAll();
                singleAll.parserJson(array);
                // Returning here skips the 404 fallback below.
                dataCallback.sendData(singleAll);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for a non-zero resultCode too, not only for empty or malformed text.
        dataCallback.sendData(404);
    }
}
