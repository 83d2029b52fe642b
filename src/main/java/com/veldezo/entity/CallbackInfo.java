/*
 * The user a login reports to the game: the SDK's user id, the account (open id) and the session
 * token that the game's server login step checks.
 */
package com.veldezo.entity;

public class CallbackInfo {
    private String userId;
    private String userAccount;
    private String tokenInfo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(String tokenInfo) {
        this.tokenInfo = tokenInfo;
    }
}
