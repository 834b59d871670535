/*
 * A small replacement, written for this project, of the xUtils HTTP library (outside code that the
 * package registries do not serve). Only the members the app calls are here.
 */
package com.lidroid.xutils.http;

/**
 * 一次成功请求的结果。
 */
public class ResponseInfo<T> {
    // 响应内容（按 UTF-8 读出的文本）
    public final T result;

    /**
     * Holds only the result here. xUtils's ResponseInfo also gives the status code, reason phrase
     * and headers.
     */
    public ResponseInfo(T result) {
        this.result = result;
    }
}
