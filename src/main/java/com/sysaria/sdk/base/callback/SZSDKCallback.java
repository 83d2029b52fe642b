package com.sysaria.sdk.base.callback;

import com.sysaria.sdk.base.model.SZUserInfo;

/** The game's callback for init, login and logout, set once with SysaRiaSDK.init. */
public interface SZSDKCallback {
    void onInitSuccess();

    void onInitFail(int errorCode, String message);

    void onLoginSuccess(SZUserInfo userInfo, boolean isReal);

    void onLoginFail(int errorCode, String message);

    void onLogoutSuccess();

    void onLogoutFail(int errorCode, String message);
}
