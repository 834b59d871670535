/*
 * A small replacement, written for this project, of the xUtils HTTP library (outside code that the
 * package registries do not serve). Only the members the app calls are here.
 */
package com.lidroid.xutils.exception;

/**
 * 请求失败：服务器返回非 2xx 状态，或连接/读写出错。
 */
public class HttpException extends Exception {

    /**
     * Here the status code is only part of the message text. xUtils's HttpException also carries
     * it, readable with getExceptionCode.
     */
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
