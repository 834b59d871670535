/*
 * A small replacement, written for this project, of the xUtils HTTP library (outside code that the
 * package registries do not serve). Only the members the app calls are here.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends one HTTP request per send() call with HttpURLConnection on a worker thread and reports the
 * outcome on the main looper: a 2xx answer goes to onSuccess with the body read as UTF-8 text in
 * ResponseInfo.result; any other status or an I/O error goes to onFailure.
 */
public class HttpUtils {
    // 连接和读取超时（毫秒）
    private static final int TIMEOUT_MILLIS = 15000;
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method.name());
                    conn.setConnectTimeout(TIMEOUT_MILLIS);
                    conn.setReadTimeout(TIMEOUT_MILLIS);
                    if (params != null) {
                        for (String[] header : params.getHeaders()) {
                            conn.addRequestProperty(header[0], header[1]);
                        }
                        writeBody(conn, params);
                    }
                    int code = conn.getResponseCode();
                    if (code >= 200 && code < 300) {
                        String text = readText(conn.getInputStream());
                        postSuccess(callBack, text);
                    } else {
                        String msg = "HTTP " + code + " " + conn.getResponseMessage();
                        postFailure(callBack, new HttpException(msg), msg);
                    }
                } catch (IOException e) {
                    String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                    postFailure(callBack, new HttpException(msg, e), msg);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * A body entity is sent as it is (its own Content-Type unless a header gave one). Otherwise the
     * body parameters are form-encoded as name=value joined by '&', names and values URL-encoded in
     * UTF-8. A parameter with an empty name is sent as its URL-encoded value alone (no "="), so a
     * server that URL-decodes the body gets the raw text back (HttpManger.getExamData sends its JSON
     * text this way).
     */
    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        byte[] body;
        String contentType;
        HttpEntity entity = params.getBodyEntity();
        if (entity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            body = out.toByteArray();
            Header type = entity.getContentType();
            contentType = type != null ? type.getValue() : null;
        } else {
            List<String[]> bodyParams = params.getBodyParams();
            if (bodyParams.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (String[] param : bodyParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                if (param[0] == null || param[0].length() == 0) {
                    sb.append(URLEncoder.encode(param[1], "UTF-8"));
                } else {
                    sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(param[1], "UTF-8"));
                }
            }
            body = sb.toString().getBytes("UTF-8");
            contentType = FORM_CONTENT_TYPE;
        }
        if (contentType != null && conn.getRequestProperty("Content-Type") == null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream os = conn.getOutputStream();
        try {
            os.write(body);
        } finally {
            os.close();
        }
    }

    private static String readText(InputStream in) throws IOException {
        Reader reader = new InputStreamReader(in, "UTF-8");
        try {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void postSuccess(final RequestCallBack<T> callBack, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The app only asks for String results, so the text is the result.
                callBack.onSuccess(new ResponseInfo<T>((T) text));
            }
        });
    }

    private <T> void postFailure(final RequestCallBack<T> callBack, final HttpException e, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, msg);
            }
        });
    }
}
