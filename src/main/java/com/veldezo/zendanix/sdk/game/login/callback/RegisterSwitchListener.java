/*
 * Asks the host to switch from the login screen to the registration screen.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

/**
 * 打开注册界面接口
 */
public interface RegisterSwitchListener {
    void openRegister();
}
