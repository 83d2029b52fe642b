package com.veldezo.zendanix.sdk.http;

/**
 * 网络请求结果回调接口.
 *
 * @param <T>
 *            解析后结果的类型.
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    /**
     * errorCode=301:参数错误, errorCode = 302:网络错误.
     */
    void onFailure(int errorCode, String errorMessage);
}
