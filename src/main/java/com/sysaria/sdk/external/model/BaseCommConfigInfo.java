package com.sysaria.sdk.external.model;

/** The common config: the decoded base URLs of the SDK, pay, analytics (boss) and H5 servers. */
public class BaseCommConfigInfo {
    private String baseUrl;
    private String payUrl;
    private String bossUrl;
    private String h5Url;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getBossUrl() {
        return bossUrl;
    }

    public void setBossUrl(String bossUrl) {
        this.bossUrl = bossUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
