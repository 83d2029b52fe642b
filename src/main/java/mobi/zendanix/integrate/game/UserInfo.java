/*
 * The game's view of a login: the account the integration server gave the channel user, and the
 * session it opened.
 */
package mobi.zendanix.integrate.game;

public class UserInfo {
    private String loginAccount;
    private String sessionId;

    public UserInfo(String loginAccount, String sessionId) {
        this.loginAccount = loginAccount;
        this.sessionId = sessionId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getSessionId() {
        return sessionId;
    }
}
