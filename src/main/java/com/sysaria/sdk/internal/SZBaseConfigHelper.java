/*
 * Builds one SZSDKBaseInfo and one SZSDKConfig plugin list from the SDK's JSON configuration and
 * the app's manifest meta-data, and keeps both on a shared helper. setSZSDKBaseInfo fills in the
 * base info and applies defaults for platform, package channel and package id. It then passes the
 * login, pay and analytic support lists to initSdkPluginConfig, which derives plugin names and
 * class names into the config. Both getters return null until setSZSDKBaseInfo has run.
 */
package com.sysaria.sdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SZBaseConfigHelper {
  private final String TAG = SZBaseConfigHelper.class.getSimpleName();
  private static SZBaseConfigHelper sInstance = null;
  private SZSDKBaseInfo baseInfo;
  private SZSDKConfig sdkConfig;

  public static synchronized SZBaseConfigHelper getInstance() {
    if (sInstance == null) {
      sInstance = new SZBaseConfigHelper();
    }
    return sInstance;
  }

  /**
   * Splits a comma-separated list and adds each new name to the plugin name list. Its class name,
   * packageName + "." + toUpperCaseFirstOne(name) + "Plugin", goes into the parallel class-name
   * list, so the two lists stay in step. A name that is already present, whether from this list or
   * an earlier call, is not added again. Pay names, by contrast, are appended on every occurrence,
   * including repeats. Names are not trimmed, so "a, b" yields " b". A null or empty list leaves
   * the config untouched.
   */
  private void initSdkPluginConfig(SZSDKConfig config, String packageName, String supportList, boolean isPay) {
    if (TextUtils.isEmpty(supportList)) return;
    List<String> payPluginNameList = config.getPayPluginNameList();
    if ((isPay) && (payPluginNameList == null)) payPluginNameList = new ArrayList<String>();
    List<String> pluginNameList = config.getPluginNameList();
    if (pluginNameList == null) pluginNameList = new ArrayList<String>();
    List<String> pluginClassNameList = config.getPluginClassNameList();
    if (pluginClassNameList == null) pluginClassNameList = new ArrayList<String>();
    String[] pluginNames = supportList.split(",");
    for (int i = 0; i < pluginNames.length; i++) {
      String pluginName = pluginNames[i];
      String pluginSimpleName = AndroidUtils.toUpperCaseFirstOne(pluginName) + "Plugin";
      if (!pluginNameList.contains(pluginName)) {
        String pluginClassName = packageName + "." + pluginSimpleName;
        pluginNameList.add(pluginName);
        pluginClassNameList.add(pluginClassName);
      }
      if (isPay) payPluginNameList.add(pluginSimpleName);
    }
    // The pay list is written back only on pay calls, so login and analytic calls never create
    // one.
    if (isPay) config.setPayPluginNameList(payPluginNameList);
    config.setPluginNameList(pluginNameList);
    config.setPluginClassNameList(pluginClassNameList);
  }

  public SZSDKBaseInfo getBaseInfo() {
    return this.baseInfo;
  }

  public SZSDKConfig getSdkConfig() {
    return this.sdkConfig;
  }

  public void setSZSDKBaseInfo(Context context, JSONObject json) {
    // Only the first call takes effect; later calls log the existing info and keep it.
    if (this.baseInfo != null) {
      Log.e(this.TAG, "baseInfo not null " + this.baseInfo.toString());
      return;
    }
    this.baseInfo = new SZSDKBaseInfo();
    this.sdkConfig = new SZSDKConfig();
    boolean sdkLogout = JSONUtils.getBoolean(json, "sdkLogout");
    baseInfo.setLogout(sdkLogout);
    boolean isSandBox = DeviceUtils.getBooleanMetaInApplication(context, "IS_SANDBOX");
    boolean sdkSandBox = JSONUtils.getBoolean(json, "sdkSandBox");
    // Sandbox mode is on if either the IS_SANDBOX manifest flag or sdkSandBox is set. Debug
    // logging also turns on for sdkLogout.
    baseInfo.setSandBox(isSandBox | sdkSandBox);
    SGameLog.setDebugMode(sdkLogout | isSandBox | sdkSandBox);
    String baseCommUrl = JSONUtils.getString(json, "baseKey");
    baseInfo.setBaseCommUrl(baseCommUrl);
    SGameLog.e(TAG, "baseInfo bk:" + baseInfo.getBaseCommUrl());
    String platform = JSONUtils.getString(json, "platform");
    if (TextUtils.isEmpty(platform)) platform = "sz240";
    baseInfo.setPlatform(platform);
    SGameLog.e(TAG, "baseInfo platform:" + baseInfo.getPlatform());
    int sysaRiaId = DeviceUtils.getIntMetaInApplication(context, "SZ_GAME_ID");
    // A game id of zero is only logged, and it is still stored as the string 0.
    if (sysaRiaId == 0) {
      SGameLog.e("sdk SZ_GAME_ID is empty");
    }
    baseInfo.setGameId(sysaRiaId + "");
    baseInfo.setSdkVersion("1.4.0");
    baseInfo.setHotfixVersion(JSONUtils.getString(json, "hotfixVersion"));
    baseInfo.setSdkDefault(JSONUtils.getString(json, "sdkDefault"));
    baseInfo.setSdkDefaultPackageName(JSONUtils.getString(json, "sdkDefaultPackageName"));
    boolean sdkPlugInitNotify = JSONUtils.getBoolean(json, "sdkPluginInitNotify");
    baseInfo.setSdkPluginInitNotify(sdkPlugInitNotify);
    baseInfo.setPackageChannel(JSONUtils.getString(json, "packageChannel"));
    if (TextUtils.isEmpty(baseInfo.getPackageChannel())) baseInfo.setPackageChannel("sz");
    SGameLog.e(TAG, "baseInfo PackageChannel:" + baseInfo.getPackageChannel());
    baseInfo.setPackagePluginName(JSONUtils.getString(json, "packagePluginName"));
    baseInfo.setPackageId(JSONUtils.getInt(json, "packageId"));
    // With game id 123 the fallback is 123000000. A game id of 2148 or more gives a value above
    // Integer.MAX_VALUE, so parseInt throws, the error is printed, and the package id stays 0. It
    // also stays 0 when the game id is 0.
    try {
      // Fall back to the game id followed by six zeros
      if (baseInfo.getPackageId() == 0) baseInfo.setPackageId(Integer.parseInt(sysaRiaId + "000000"));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    SGameLog.e(TAG, "baseInfo PackageId:" + baseInfo.getPackageId());
    baseInfo.setSdkSupportPackageName(JSONUtils.getString(json, "sdkSupportPackageName"));
    baseInfo.setSdkLoginSupport(JSONUtils.getString(json, "sdkLoginSupport"));
    baseInfo.setSdkPaySupport(JSONUtils.getString(json, "sdkPaySupport"));
    baseInfo.setSdkAnalyticSupport(JSONUtils.getString(json, "sdkAnalyticSupport"));
    // defaultPlatform must be built from the raw sdkDefault, because the next line overwrites
    // sdkDefault with the package name, a dot and defaultPlatform.
    String defaultPlatform = AndroidUtils.toUpperCaseFirstOne(baseInfo.getSdkDefault()) + "SDK";
    baseInfo.setSdkDefault(baseInfo.getSdkDefaultPackageName() + "." + defaultPlatform);
    SGameLog.e(TAG, "baseInfo default sdk class " + defaultPlatform + ", class package " + baseInfo.getSdkDefault());
    Map<String, Object> configMap = new HashMap<String, Object>();
    // Every top-level key is copied into configMap. json must not be null, because keys() is
    // called on it directly.
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      configMap.put(key, JSONUtils.getObject(json, key));
    }
    baseInfo.setConfigMap(configMap);
    String loginSupport = baseInfo.getSdkLoginSupport();
    String paySupport = baseInfo.getSdkPaySupport();
    String analyticSupport = baseInfo.getSdkAnalyticSupport();
    // All three lists share one sdkConfig. This order decides which list registers a shared name
    // first, and where each class name sits in the class-name list.
    initSdkPluginConfig(sdkConfig, baseInfo.getSdkSupportPackageName(), loginSupport, false);
    initSdkPluginConfig(sdkConfig, baseInfo.getSdkSupportPackageName(), paySupport, true);
    initSdkPluginConfig(sdkConfig, baseInfo.getSdkSupportPackageName(), analyticSupport, false);
    SGameLog.e(TAG, "SZSDKConfig " + baseInfo.toString());
  }
}
