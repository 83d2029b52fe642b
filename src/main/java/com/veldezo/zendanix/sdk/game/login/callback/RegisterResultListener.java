/*
 * Reports a registration outcome; RegisterActivity implements it to store credentials or show the
 * error.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.result.UserInfo;

/**
 * 注册结果监听接口
 */
public interface RegisterResultListener {
    void onRegisterSuccess(UserInfo user);

    void onRegisterError(int code, String msg);
}
