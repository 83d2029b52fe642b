/*
 * Results the SDK reports to the game binding. onInit: 0 or -1. onLogin: 0 with the user, 201 when
 * the player backs out of the login form, 203 on a failed login. onLogout: 0. onPay: 0 paid, 401
 * not paid, 402 waiting for confirmation. onExit: 0 confirmed, 201 cancelled.
 */
package com.veldezo.listener;

import com.veldezo.entity.CallbackInfo;

public interface OnSDKListener {

    void onInit(int code);

    void onLogin(CallbackInfo callbackInfo, int code);

    void onLogout(int code);

    void onPay(int code);

    void onExit(int code);
}
