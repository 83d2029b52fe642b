package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.result.UserInfo2;

/**
 * 注册结果监听接口
 */
public interface RegisterResultListener {
    void onRegisterSuccess(UserInfo2 user);

    void onRegisterError(int code, String msg);
}
