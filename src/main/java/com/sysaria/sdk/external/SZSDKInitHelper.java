/*
 * Helpers for SZSDK's init and request path. start marks the first launch and decides from
 * SharedPreferences whether the stored common config can be reused, reporting through the callback
 * set by setInitCallback, which has to come first because start calls it without a null check.
 * buildHttpHeaders and fillRequest supply what server requests carry; the other methods report a
 * login event, read the server config and show a play-time toast.
 */
package com.sysaria.sdk.external;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.model.InitRequest;
import com.sysaria.sdk.external.model.ServerConfigInfo;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.ResourceUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化步骤：首次安装标记、公共配置缓存（基本信息不变时直接使用），以及请求头和请求参数的填充
 */
public class SZSDKInitHelper {

    public interface SZSDKInitCallBack {
        void onInitFinished(boolean isSuccess);
    }

    private SZSDKInitCallBack initCallback;

    public void setInitCallback(SZSDKInitCallBack initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * 成功：已缓存的公共配置属于当前基本信息，已解析；失败：需要重新请求公共配置
     */
    public void start(Activity activity) {
        SZSDK sdk = SZSDK.getInstance();
        // True only while the "installed" flag has not yet been stored; writing it straight after
        // makes every later start report false.
        sdk.getSdkConfig().setFirstInstall(!SPUtils.getBoolean(activity, "installed", false));
        SPUtils.put(activity, "installed", true);
        // Both parts must hold: the stored key equals the key of the current base info, and the
        // stored config parses to a non-null result. When the key differs, the && skips parsing.
        boolean cached = commConfigKey(sdk.getSdkBaseInfo()).equals(SPUtils.getString(activity, "commConfigKey"))
                && sdk.getSdkDataManager().parseBaseCommConfig(JSONUtils.string2JSON(SPUtils.getString(activity, "commConfig"))) != null;
        initCallback.onInitFinished(cached);
    }

    /** 公共配置的缓存只对同一平台、地址、游戏和包有效 */
    static String commConfigKey(SZSDKBaseInfo info) {
        // Example: platform 1, address u, game 9, package 3 give "1|u|9|3"; a change in any one of
        // the four no longer matches the stored key, so the cache is not used.
        return info.getPlatform() + "|" + info.getBaseCommUrl() + "|" + info.getGameId() + "|" + info.getPackageId();
    }

    public Map<String, Object> buildHttpHeaders(Activity activity) {
        SZSDKBaseInfo info = SZSDK.getInstance().getSdkBaseInfo();
        Map<String, Object> headers = new HashMap<>();
        headers.put("game-id", info.getGameId());
        headers.put("package-id", info.getPackageId());
        headers.put("platform", info.getPlatform());
        headers.put("channel", info.getPackageChannel());
        // The device id is read from ANDROID_ID on every call rather than kept.
        headers.put("device-id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        return headers;
    }

    /** 当前登录用户的请求参数 */
    public void fillRequest(InitRequest request) {
        SZSDKBaseInfo info = SZSDK.getInstance().getSdkBaseInfo();
        request.put("game_id", info.getGameId());
        request.put("package_id", info.getPackageId());
        // uid and token are added only after a successful login with no logout since; otherwise
        // the request carries just the game and package ids.
        SZUserInfo user = SysaRiaSDK.getInstance().getUserInfo();
        if (user != null) {
            request.put("uid", user.getUid());
            request.put("token", user.getToken());
        }
    }

    /** 新登录的用户（非切换账号、保持session）：上报登录事件 */
    public void onUserLogin(Context context, String username, boolean hasPhone, boolean hasIdentity) {
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("username", username);
        eventInfo.put("hasPhone", hasPhone);
        eventInfo.put("hasIdentity", hasIdentity);
        SysaRiaSDK.getInstance().trackEvent("userLogin", eventInfo);
    }

    /** 初始化的结果：服务端配置，未获取到时为null */
    public ServerConfigInfo getInitState() {
        return SZSDK.getInstance().getSdkDataManager().getConfigInfo();
    }

    /** 游戏时长即将用完的提示 */
    public void showPlayTimeWarning(Context context, String minutes) {
        // The string resource text_lasttime_tip is looked up by name and minutes is its format
        // argument.
        RGToast.showToast(context, context.getString(ResourceUtils.getStringByName(context, "text_lasttime_tip"), minutes));
    }
}
