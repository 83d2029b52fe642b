/*
 * Fixed at construction: SysaRiaSDK.login fills it from the uid, token and username of a
 * successful login, and SZSDKInitHelper.fillRequest sends uid and token with requests.
 */
package com.sysaria.sdk.base.model;

/** The logged-in user as the game sees it. */
public class SZUserInfo {
    private String uid;
    private String token;
    private String username;

    public SZUserInfo(String uid, String token, String username) {
        this.uid = uid;
        this.token = token;
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
