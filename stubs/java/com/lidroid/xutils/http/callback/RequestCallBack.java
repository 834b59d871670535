/*
 * A small replacement, written for this project, of the xUtils HTTP library (outside code that the
 * package registries do not serve). Only the members the app calls are here.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 请求回调，两个方法都在主线程（main looper）上调用。
 */
public abstract class RequestCallBack<T> {

    /**
     * This stub has only the two outcomes. The xUtils callback also has onStart, onLoading and
     * onCancelled to override.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
