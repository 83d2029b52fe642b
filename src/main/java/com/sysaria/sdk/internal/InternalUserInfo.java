/*
 * Holds the fields of one verified user: the uid, token, username, ext, channel ext, channel id
 * and the reply's JSON text. It has no logic, and a field that is never set stays null.
 */
package com.sysaria.sdk.internal;

/** One logged-in user as the server verified it, with the original reply. */
public class InternalUserInfo {
    private String uid;
    private String token;
    private String username;
    private String ext;
    private String channelExt;
    private String channelId;
    private String originalJson;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setChannelExt(String channelExt) {
        this.channelExt = channelExt;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }
}
