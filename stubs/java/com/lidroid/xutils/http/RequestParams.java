/*
 * A small replacement, written for this project, of the xUtils HTTP library (outside code that the
 * package registries do not serve). Only the members the app calls are here.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数：请求头、表单参数或一个完整的请求体。
 * 设置了请求体（setBodyEntity）时，它原样发送，表单参数不再发送。
 */
public class RequestParams {
    // 请求头，按加入顺序，每项为 {name, value}
    private final List<String[]> headers = new ArrayList<String[]>();
    // 表单参数，按加入顺序，每项为 {name, value}
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    // 原样发送的请求体
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
