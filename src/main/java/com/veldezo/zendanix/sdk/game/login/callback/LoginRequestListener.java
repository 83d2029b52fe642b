/*
 * Carries entered credentials plus a request type; LoginActivity acts only on type 0.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

/**
 * 登录请求回调接口
 */
public interface LoginRequestListener {
    void onLoginRequest(String userName, String pwd, int type);
}
