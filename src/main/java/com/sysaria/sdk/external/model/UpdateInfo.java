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

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
