package com.sysaria.sdk.external.model;

/** A new version: where to download it, what to show, whether it is forced; type "1" asks, "0" is silent. */
public class UpdateInfo {
    private String downloadUrl;
    private String content;
    private boolean force;
    private String updateType;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isForce() {
        return force;
    }

    public String getUpdateType() {
        return updateType;
    }
}
