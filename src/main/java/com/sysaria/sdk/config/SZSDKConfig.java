/*
 * The plugin lists that SZBaseConfigHelper derives from the support lists of the SysaRia config,
 * and whether this start is the first since install (set by SZSDKInitHelper.start).
 */
package com.sysaria.sdk.config;

import java.util.List;

public class SZSDKConfig {
    private List<String> payPluginNameList;
    private List<String> pluginNameList;
    private List<String> pluginClassNameList;
    private boolean firstInstall;

    public List<String> getPayPluginNameList() {
        return payPluginNameList;
    }

    public void setPayPluginNameList(List<String> payPluginNameList) {
        this.payPluginNameList = payPluginNameList;
    }

    public List<String> getPluginNameList() {
        return pluginNameList;
    }

    public void setPluginNameList(List<String> pluginNameList) {
        this.pluginNameList = pluginNameList;
    }

    public List<String> getPluginClassNameList() {
        return pluginClassNameList;
    }

    public void setPluginClassNameList(List<String> pluginClassNameList) {
        this.pluginClassNameList = pluginClassNameList;
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }
}
