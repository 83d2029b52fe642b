/*
 * Single-method callback that receives the user info once login has succeeded.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.result.UserInfo;

/**
 * 登录成功回调接口
 */
public interface LoginSuccessCallback {

    void onSuccess(UserInfo result);
}
