/*
 * Holds the SDK's configuration state and routes each network request to one of three API objects:
 * local plugin, remote game or remote base. Its own logic is parsing. setServerConfig turns the
 * server config response into ServerConfigInfo, updates the shared base info when the response
 * names a channel, and writes pay types and test mode into the VersionInfo that SZSDK later passes
 * to the version request. setVersionInfo and parseBaseCommConfig parse the version and common
 * config responses. Base info and SDK config arrive through setters, and updateSdkBaseInfo does
 * nothing while base info is null.
 */
package com.sysaria.sdk.external;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.AccountBindInfo;
import com.sysaria.sdk.external.model.AppConfigInfo;
import com.sysaria.sdk.external.model.AreaInfo;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;
import com.sysaria.sdk.external.model.HistoryInfo;
import com.sysaria.sdk.external.model.InitRequest;
import com.sysaria.sdk.external.model.OrderCheckInfo;
import com.sysaria.sdk.external.model.PlatformInfo;
import com.sysaria.sdk.external.model.RealNameInfo;
import com.sysaria.sdk.external.model.SdkFlagsInfo;
import com.sysaria.sdk.external.model.ServerConfigInfo;
import com.sysaria.sdk.external.model.SignatureInfo;
import com.sysaria.sdk.external.model.UpdateInfo;
import com.sysaria.sdk.external.model.VersionInfo;
import com.sysaria.sdk.external.service.LocalPluginApi;
import com.sysaria.sdk.external.service.LocalPluginApiImpl;
import com.sysaria.sdk.external.service.RemoteBase;
import com.sysaria.sdk.external.service.RemoteGameApi;
import com.sysaria.sdk.external.service.RemoteGameApiImpl;
import com.sysaria.sdk.external.service.RemoteSecondary;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.security.Base64Utils;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SZSDKDataManager implements VersionInfoSource {
    private final String TAG = SZSDKDataManager.class.getSimpleName();
    /**
     * Created lazily on the first setServerConfig call and then reused, so each later response
     * overwrites the same object.
     */
    private ServerConfigInfo serverConfig;
    private SZSDKConfig sdkConfig;
    /**
     * Returned to SZSDK through getBaseInfo and changed in place by updateSdkBaseInfo.
     */
    private SZSDKBaseInfo baseInfo;

    private LocalPluginApi localPluginApi = new LocalPluginApiImpl();
    private RemoteGameApi remoteGameApi = new RemoteGameApiImpl();
    private RemoteBase remoteBase = new RemoteSecondary();

    private BaseCommConfigInfo baseCommConfig;
    /**
     * Created eagerly so getVersionInfo is never null. setServerConfig fills its pay types and
     * test mode, setVersionInfo fills its area, and SZSDK passes this same object to
     * requestVersion.
     */
    private VersionInfo versionInfo = new VersionInfo();

    public SZSDKBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(SZSDKBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public SZSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SZSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public ServerConfigInfo getConfigInfo() {
        return serverConfig;
    }

    public BaseCommConfigInfo getBaseCommConfig() {
        return baseCommConfig;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * The request methods below only forward to one of the three API objects; which one is fixed
     * per method.
     */
    public void requestPlatform(PlatformInfo info, INetworkListener listener) {
        remoteGameApi.requestPlatform(info, listener);
    }

    public void requestPlatformSecondary(PlatformInfo info, INetworkListener listener) {
        remoteGameApi.requestPlatformSecondary(info, listener);
    }

    public void requestHistory(HistoryInfo info, INetworkListener listener) {
        remoteBase.requestHistory(info, listener);
    }

    public void requestVersion(VersionInfo info, INetworkListener listener) {
        remoteBase.requestVersion(info, listener);
    }

    public void requestVersionRemote(VersionInfo info, INetworkListener listener) {
        remoteBase.requestVersionRemote(info, listener);
    }

    public void requestSignature(SignatureInfo info, INetworkListener listener) {
        remoteGameApi.requestSignature(info, listener);
    }

    public void requestRealName(RealNameInfo info, INetworkListener listener) {
        remoteGameApi.requestRealName(info, listener);
    }

    public void requestInit(InitRequest info, INetworkListener listener) {
        localPluginApi.requestInit(info, listener);
    }

    public void requestOrderCheck(OrderCheckInfo info, INetworkListener listener) {
        localPluginApi.requestOrderCheck(info, listener);
    }

    public void requestAppConfig(AppConfigInfo info, INetworkListener listener) {
        localPluginApi.requestAppConfig(info, listener);
    }

    public void requestSdkFlags(SdkFlagsInfo info, INetworkListener listener) {
        localPluginApi.requestSdkFlags(info, listener);
    }

    public void requestAccountBind(AccountBindInfo info, INetworkListener listener) {
        localPluginApi.requestAccountBind(info, listener);
    }

    public void requestByKey(String key, INetworkListener listener) {
        remoteGameApi.requestByKey(key, listener);
    }

    public void requestHistoryAlt(String path, String params, INetworkListener listener) {
        remoteBase.requestHistoryAlt(path, params, listener);
    }

    public void requestRemoteAlt(String domain, String path, String paramJson, INetworkListener listener) {
        remoteGameApi.requestRemoteAlt(domain, path, paramJson, listener);
    }

    public void requestRemoteConfig(String domain, String path, String params, INetworkListener listener) {
        remoteGameApi.requestRemoteConfig(domain, path, params, listener);
    }

    public void requestGameInfo(String domain, String params, INetworkListener listener) {
        remoteGameApi.requestGameInfo(domain, params, listener);
    }

    public void requestGameBinding(String domain, String params, INetworkListener listener) {
        remoteGameApi.requestGameBinding(domain, params, listener);
    }

    public void requestRemoteInfo(String gameId, String platformId, String gameUrl, INetworkListener listener) {
        remoteGameApi.requestRemoteInfo(gameId, platformId, gameUrl, listener);
    }

    public void requestVersionByKey(String url, String path, String params, INetworkListener listener) {
        remoteGameApi.requestVersionByKey(url, path, params, listener);
    }

    public void requestGameDetails(String url, String path, String params, String sign, INetworkListener listener) {
        remoteGameApi.requestGameDetails(url, path, params, sign, listener);
    }

    public void requestLocalConfig(String url, String params, INetworkListener listener) {
        localPluginApi.requestLocalConfig(url, params, listener);
    }

    public void requestLocalInfo(String url, String params, INetworkListener listener) {
        localPluginApi.requestLocalInfo(url, params, listener);
    }

    public void requestHistoryByIndex(String path, int pageIndex, INetworkListener listener) {
        remoteBase.requestHistoryByIndex(path, pageIndex, listener);
    }

    public void setServerConfig(JSONObject response) {
        if (serverConfig == null) {
            serverConfig = new ServerConfigInfo();
        }
        try {

            serverConfig.setAppKey(JSONUtils.getString(response, "app_key"));
            serverConfig.setGameId(JSONUtils.getString(response, "game_id"));
            serverConfig.setPackageId(JSONUtils.getString(response, "package_id"));
            serverConfig.setKefuUrl(JSONUtils.getString(response, "kefu_url"));
            serverConfig.setGameUrl(JSONUtils.getString(response, "game_link"));
            // Pushes the game link into the SZSDK singleton so SZSDK.getGameUrl reflects the
            // latest server config.
            SZSDK.getInstance().setGameUrl(serverConfig.getGameUrl());
            serverConfig.setPrivacyUrl(JSONUtils.getString(response, "privacy_url"));

            serverConfig.setServiceUrl(JSONUtils.getString(response, "service_url"));
            String value = JSONUtils.getString(response, "is_online");
            // Any value other than "1", including a missing one, counts as online.
            serverConfig.setOnline(!"1".equals(value));      //0为上线默认是上线的

            //设置上报间隔（分钟转为毫秒）
            String reportTime = JSONUtils.getString(response, "report_online_interval");
            if (!TextUtils.isEmpty(reportTime)) {
                try {
                    int reportMinutes = Integer.parseInt(reportTime);
                    // Minutes to milliseconds: 5 becomes 5 * 60 * 1000 = 300000. A non-numeric
                    // value is only logged and leaves the earlier interval in place; an empty one
                    // is skipped.
                    serverConfig.setReportInterval(reportMinutes * 60 * 1000);
                    SGameLog.e(TAG, "report_online_interval " + serverConfig.getReportInterval());
                } catch (NumberFormatException e) {
                    SGameLog.e(TAG, "report_online_interval exception " + e.getMessage());
                }
            }

            serverConfig.setQqAppId(JSONUtils.getString(response, "qq_appid"));
            serverConfig.setWxAppId(JSONUtils.getString(response, "wx_appid"));

            try {
                // Guarded on its own, so a malformed ios_resource only loses the status and the
                // rest of the parse continues.
                if (response != null && response.has("ios_resource")) {
                    JSONObject iosJson = response.getJSONObject("ios_resource");
                    if (iosJson != null) {
                        int status = JSONUtils.getInt(iosJson, "status");
                        serverConfig.setIosResourceStatus(status);
                    }
                }
            } catch (Exception e) {
                SGameLog.e(TAG, "ios_resource exception " + e.getMessage());
            }

            // Runs mid-parse and catches its own exceptions, so a failed base info update does not
            // stop the fields below.
            updateSdkBaseInfo(response);

            value = JSONUtils.getString(response, "is_popup_auth");
            // An empty value and "0" set two separate flags; any other value leaves both false.
            serverConfig.setPopupAuthEmpty("".equals(value));
            serverConfig.setPopupAuthDisabled("0".equals(value));

            value = JSONUtils.getString(response, "con_pay_types");
            // Only "2" enables the flag.
            serverConfig.setConPayTypes("2".equals(value));

            //是否启动渠道验证
            value = JSONUtils.getString(response, "is_auth_channel");
            serverConfig.setAuthChannel("1".equals(value));

            //解析公告
            List<String> tips = parseAlertContent(response);
            serverConfig.setAlertContents(tips);

            //排序后，返回的内容
            List<Integer> paySortList = new ArrayList<>();
            JSONArray paySort = JSONUtils.getJSONArray(response, "paysort");

            // The server list is used when the server-sort flag is set or the list is non-empty,
            // even if that leaves the list empty. Only an empty list with the flag off falls back
            // to 13 then 12. Example: [] with the flag off gives [13, 12]; ["12"] gives [12].
            if (serverConfig.isServerPaySort() || paySort.length() != 0) {
                for (int i = 0; i < paySort.length(); i++) {
                    // Each entry is read as a string and then converted, so both "13" and 13
                    // become 13.
                    paySortList.add(Integer.valueOf(paySort.getString(i)));
                }
            } else {
                // 服务端未返回排序时，使用默认支付方式(13、12)
                paySortList.add(13);
                paySortList.add(12);
            }
            serverConfig.setPaySort(paySortList);
            // 支付框的支付方式与测试模式
            versionInfo.setPayTypes(paySortList);
            versionInfo.setTestMode("1".equals(JSONUtils.getString(response, "is_test_pay")));

        } catch (JSONException e) {
            // A JSONException stops parsing at that point; fields already set stay, and later ones
            // keep their earlier values.
            e.printStackTrace();
        }
    }

    /**
     * 解析版本信息：允许登录的时段保存在VersionInfo，返回其中的更新信息
     */
    public UpdateInfo setVersionInfo(JSONObject response) {
        // A new AreaInfo replaces the previous one on every call; the update info is returned, not
        // stored here.
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.setArea(JSONUtils.getString(response, "area"));
        versionInfo.setAreaInfo(areaInfo);
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setUpdateType(JSONUtils.getString(response, "update_type"));
        updateInfo.setDownloadUrl(JSONUtils.getString(response, "download_url"));
        updateInfo.setContent(JSONUtils.getString(response, "content"));
        // Only an is_force of 1 sets force; 0 or any other number means optional.
        updateInfo.setForce(JSONUtils.getInt(response, "is_force") == 1);
        return updateInfo;
    }

    /**
     * 解析公共配置，保存在BaseCommConfigInfo
     */
    public BaseCommConfigInfo parseBaseCommConfig(JSONObject json) {
        BaseCommConfigInfo info = null;
        // On null input the previously parsed common config is kept and null is returned.
        if (json == null) {
            SGameLog.e(TAG, "setBaseCommConfigInfo response empty");
            return null;
        }
        info = new BaseCommConfigInfo();
        String platformUrl = JSONUtils.getString(json, "base_url");
        String payUrl = JSONUtils.getString(json, "pay_url");
        String bossUrl = JSONUtils.getString(json, "boss_url");
        String h5Url = JSONUtils.getString(json, "h5_url");
        // Each URL arrives Base64-encoded and is stored decoded.
        info.setBaseUrl(Base64Utils.decodeStr(platformUrl));
        info.setPayUrl(Base64Utils.decodeStr(payUrl));
        info.setBossUrl(Base64Utils.decodeStr(bossUrl));
        info.setH5Url(Base64Utils.decodeStr(h5Url));
        // Stored only after all four URLs are decoded.
        baseCommConfig = info;
        return info;
    }

    private void updateSdkBaseInfo(JSONObject response) {
        if (baseInfo == null) {
            return;
        }

        // 备份原数据，更新失败时回滚
        String channel = baseInfo.getPackageChannel();
        String plugin = baseInfo.getPackagePluginName();
        int packageId = baseInfo.getPackageId();
        String gameId = baseInfo.getGameId();

        try {
            String channelLabel = JSONUtils.getString(response, "channel_label");
            // Without a channel label the base info is left as it is and nothing needs rolling
            // back.
            if (TextUtils.isEmpty(channelLabel)) {
                SGameLog.i("not perform updateSDKBaseInfo," + response.toString());
                return;
            }
            String pluginName = resolvePluginName(channelLabel);
            // An unresolved label returns null and also leaves the base info unchanged.
            if (pluginName == null)
                return;

            // 设置渠道的插件
            baseInfo.setPackagePluginName(pluginName);
            SGameLog.i("Update PluginName:" + pluginName);

            baseInfo.setPackageChannel(channelLabel);
            SGameLog.i("Update PackageChannel:" + channelLabel);

            //重新设置 packageId
            String newPackageId = JSONUtils.getString(response, "package_id");
            // Integer.valueOf throws on a missing or non-numeric package_id. By then the plugin
            // name and channel are already changed, and the catch restores all four; for example,
            // a channel_label with package_id "abc" ends with the backed-up values.
            baseInfo.setPackageId(Integer.valueOf(newPackageId));
            SGameLog.i("Update packageId:" + newPackageId);

            //重新设置gameId
            String newGameId = JSONUtils.getString(response, "game_id");
            baseInfo.setGameId(newGameId);
            SGameLog.i("Update gameId:" + newGameId);

        } catch (Exception e) {
            e.printStackTrace();
            SGameLog.i("rollback updateSDKBaseInfo");
            baseInfo.setPackagePluginName(plugin);
            baseInfo.setPackageChannel(channel);
            baseInfo.setPackageId(packageId);
            baseInfo.setGameId(gameId);
        }
    }

    @NonNull
    public List<String> parseAlertContent(JSONObject response) throws JSONException {
        // Walks the array from its end, so the list is reversed: ["a","b","c"] becomes
        // ["c","b","a"]. An empty array gives an empty list.
        JSONArray alertList = JSONUtils.getJSONArray(response, "alert_content");
        List<String> tips = new ArrayList<>();
        for (int i = alertList.length() - 1; i >= 0; i--) {
            tips.add(alertList.getString(i));
        }
        return tips;
    }

    /**
     * Matches the label by hash and then by equality, returning a plugin name on a match and null
     * otherwise; null makes updateSdkBaseInfo stop before changing anything.
     */
    private String resolvePluginName(String responseLabel) {
        int c;
        switch (responseLabel.hashCode()) {
            case 3718433:
                c = responseLabel.equals("") ? 0 : -1;
                break;
            case 2984709:
                c = responseLabel.equals("") ? 2 : -1;
                break;
            case 3687:
                c = responseLabel.equals("") ? 1 : -1;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
            case 1:
            case 2:
                return "";
            default:
                return null;
        }
    }
}
