/*
 * The SDK's base settings, filled once by SZBaseConfigHelper from the SysaRia config asset and
 * the manifest meta-data.
 */
package com.sysaria.sdk.internal;

import java.util.Map;

/**
 * Plain bean: fields are changed only through the setters, so any field never set keeps null, 0 or
 * false.
 */
public class SZSDKBaseInfo {
    private String platform;
    private String baseCommUrl;
    private String gameId;
    /**
     * Unlike the String fields, packageId defaults to 0 rather than null.
     */
    private int packageId;
    private String packageChannel;
    private String packagePluginName;
    /**
     * The class name of the IExternalGameSDK implementation that gets loaded.
     */
    private String sdkDefault;
    private String sdkDefaultPackageName;
    private String sdkSupportPackageName;
    /**
     * The three support values are kept as raw strings; nothing here splits or parses them.
     */
    private String sdkLoginSupport;
    private String sdkPaySupport;
    private String sdkAnalyticSupport;
    private boolean logout;
    private boolean sandBox;
    private String sdkVersion;
    private String hotfixVersion;
    /**
     * Read back only in inverted form, through isDirectInitCallback.
     */
    private boolean sdkPluginInitNotify;
    /**
     * Stored as given, so later changes to the caller's map show here too.
     */
    private Map<String, Object> configMap;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBaseCommUrl() {
        return baseCommUrl;
    }

    public void setBaseCommUrl(String baseCommUrl) {
        this.baseCommUrl = baseCommUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Returns 0 when setPackageId was never called.
     */
    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageChannel() {
        return packageChannel;
    }

    public void setPackageChannel(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public String getPackagePluginName() {
        return packagePluginName;
    }

    public void setPackagePluginName(String packagePluginName) {
        this.packagePluginName = packagePluginName;
    }

    public String getSdkDefault() {
        return sdkDefault;
    }

    public void setSdkDefault(String sdkDefault) {
        this.sdkDefault = sdkDefault;
    }

    public String getSdkDefaultPackageName() {
        return sdkDefaultPackageName;
    }

    public void setSdkDefaultPackageName(String sdkDefaultPackageName) {
        this.sdkDefaultPackageName = sdkDefaultPackageName;
    }

    public String getSdkSupportPackageName() {
        return sdkSupportPackageName;
    }

    public void setSdkSupportPackageName(String sdkSupportPackageName) {
        this.sdkSupportPackageName = sdkSupportPackageName;
    }

    public String getSdkLoginSupport() {
        return sdkLoginSupport;
    }

    public void setSdkLoginSupport(String sdkLoginSupport) {
        this.sdkLoginSupport = sdkLoginSupport;
    }

    public String getSdkPaySupport() {
        return sdkPaySupport;
    }

    public void setSdkPaySupport(String sdkPaySupport) {
        this.sdkPaySupport = sdkPaySupport;
    }

    public String getSdkAnalyticSupport() {
        return sdkAnalyticSupport;
    }

    public void setSdkAnalyticSupport(String sdkAnalyticSupport) {
        this.sdkAnalyticSupport = sdkAnalyticSupport;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public void setSandBox(boolean sandBox) {
        this.sandBox = sandBox;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setHotfixVersion(String hotfixVersion) {
        this.hotfixVersion = hotfixVersion;
    }

    public void setSdkPluginInitNotify(boolean sdkPluginInitNotify) {
        this.sdkPluginInitNotify = sdkPluginInitNotify;
    }

    /** With sdkPluginInitNotify the analytics plugin reports init; otherwise SZSDK reports it directly. */
    public boolean isDirectInitCallback() {
        // The flag defaults to false, which makes this true, so unless the flag is set SZSDK
        // reports init itself.
        return !sdkPluginInitNotify;
    }

    public void setConfigMap(Map<String, Object> configMap) {
        this.configMap = configMap;
    }

    @Override
    public String toString() {
        // Prints seven fields: platform, gameId, packageId, packageChannel, sdkDefault, sdkVersion
        // and sandBox. The URL, package names, support values, hotfix version, the other two flags
        // and the config map are left out.
        return "SZSDKBaseInfo{platform=" + platform + ", gameId=" + gameId + ", packageId=" + packageId
                + ", packageChannel=" + packageChannel + ", sdkDefault=" + sdkDefault + ", sdkVersion=" + sdkVersion
                + ", sandBox=" + sandBox + "}";
    }
}
