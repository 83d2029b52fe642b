/*
 * Login outcomes; only success hands over a UserInfo with the account and the session.
 */
package mobi.zendanix.integrate.game;

/**
 * 登录回调
 */
public interface GameSDKLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String msg);

    void onLoginCancel();
}
