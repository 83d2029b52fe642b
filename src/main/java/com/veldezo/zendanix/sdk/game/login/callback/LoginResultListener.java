/*
 * Reports a login outcome: the user on success, or an error code and message.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.result.UserInfo;

/**
 * 登录结果监听接口
 */
public interface LoginResultListener {

    void onLoginSuccess(UserInfo user);

    void onLoginError(int code, String msg);
}
