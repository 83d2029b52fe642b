/*
 * Plain holder for one game package's server config, filled field by field through setters. Only
 * the app key, game URL, online flag, report interval, alert contents and server pay-sort flag can
 * be read back here. The other fields have setters only.
 */
package com.sysaria.sdk.external.model;

import java.util.List;

/** The server config of this game and package, as SZSDKDataManager.setServerConfig parses it. */
public class ServerConfigInfo {
    private String appKey;
    private String gameId;
    private String packageId;
    private String kefuUrl;
    private String gameUrl;
    private String privacyUrl;
    private String serviceUrl;
    private String qqAppId;
    private String wxAppId;
    private boolean online;
    /**
     * Kept in milliseconds, unlike the seconds that PlayTimeLimit counts, so any value passed
     * between them needs converting.
     */
    private int reportInterval;
    private int iosResourceStatus;
    private boolean popupAuthEmpty;
    private boolean popupAuthDisabled;
    /**
     * This flag is read back through isServerPaySort, not through a getter with its own name.
     */
    private boolean conPayTypes;
    private boolean authChannel;
    /**
     * May stay null if the parser never sets it, so callers of getAlertContents should allow for
     * that.
     */
    private List<String> alertContents;
    private List<Integer> paySort;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setKefuUrl(String kefuUrl) {
        this.kefuUrl = kefuUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /** False while the game is under maintenance: a notice shown then keeps login closed. */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** In milliseconds. */
    public int getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setIosResourceStatus(int iosResourceStatus) {
        this.iosResourceStatus = iosResourceStatus;
    }

    public void setPopupAuthEmpty(boolean popupAuthEmpty) {
        this.popupAuthEmpty = popupAuthEmpty;
    }

    public void setPopupAuthDisabled(boolean popupAuthDisabled) {
        this.popupAuthDisabled = popupAuthDisabled;
    }

    public void setConPayTypes(boolean conPayTypes) {
        this.conPayTypes = conPayTypes;
    }

    /** The server orders the pay types itself (con_pay_types "2"), even with an empty paysort. */
    public boolean isServerPaySort() {
        return conPayTypes;
    }

    public void setAuthChannel(boolean authChannel) {
        this.authChannel = authChannel;
    }

    public List<String> getAlertContents() {
        return alertContents;
    }

    public void setAlertContents(List<String> alertContents) {
        this.alertContents = alertContents;
    }

    public void setPaySort(List<Integer> paySort) {
        this.paySort = paySort;
    }
}
