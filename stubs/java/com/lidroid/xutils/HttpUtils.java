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

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one HTTP request per send() call with HttpURLConnection on a worker thread and reports the
 * outcome on the main looper: a 2xx answer goes to onSuccess with the body read as UTF-8 text in
 * ResponseInfo.result; any other status or an I/O error goes to onFailure.
 */
public class HttpUtils {
    // 连接和读取超时（毫秒）
    private static final int TIMEOUT_MILLIS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing here, so a request cannot be cancelled. xUtils's send returns an HttpHandler
     * that can cancel it.
     */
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
                        String text = new String(conn.getInputStream().readAllBytes(), "UTF-8");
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
     * A body entity is sent as it is. Otherwise the body is the URL-encoded (UTF-8) value of the
     * body parameter: the app's only one has an empty name and is sent as its value alone, so a
     * server that URL-decodes the body gets the raw text back (HttpManger.getExamData sends its JSON
     * text this way).
     */
    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        HttpEntity entity = params.getBodyEntity();
        if (entity != null) {
            entity.writeTo(body);
        } else {
            for (String[] param : params.getBodyParams()) {
                // The parameter name is dropped, and several values follow one another with no
                // separator. xUtils instead sends form-encoded name=value pairs joined by &.
                body.write(URLEncoder.encode(param[1], "UTF-8").getBytes("UTF-8"));
            }
        }
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        try {
            os.write(body.toByteArray());
        } finally {
            os.close();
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
