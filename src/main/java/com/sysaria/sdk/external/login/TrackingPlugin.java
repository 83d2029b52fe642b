/*
 * Sends each analytics event at once as its own request. trackEvent builds a JSON body from the
 * event name, its parameters, the app key and the user id, and posts it to the /event path of the
 * common config's boss URL. Nothing is queued, so init and exit do no work beyond logging. The
 * result of each request is only logged.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;
import com.sysaria.sdk.external.model.ServerConfigInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计：每个事件（名称和参数）即时上报到统计服务器（公共配置的boss_url）
 */
public class TrackingPlugin {
    private static final String TAG = "TrackingPlugin";

    public void init(Activity activity, IPluginCallback callback) {
        // 事件即时上报，无需初始化
    }

    /** 事件即时上报，退出时没有待上报的事件；退出结果由退出框回调 */
    public void exit(Activity activity, IPluginCallback callback) {
        SGameLog.i("TrackingPlugin exit");
    }

    public void trackEvent(final String eventName, Map<String, Object> eventParams) {
        SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();
        BaseCommConfigInfo servers = dataManager.getBaseCommConfig();
        ServerConfigInfo config = dataManager.getConfigInfo();
        SZUserInfo user = SysaRiaSDK.getInstance().getUserInfo();
        Map<String, Object> event = new HashMap<>();
        event.put("event", eventName);
        // A null parameter map becomes an empty JSON object, so the params key is always in the
        // body.
        event.put("params", new JSONObject(eventParams == null ? new HashMap<String, Object>() : eventParams));
        // If the config or the logged-in user is missing, an empty string is sent in that field
        // and the request still goes out.
        event.put("app_key", config == null ? "" : config.getAppKey());
        event.put("uid", user == null ? "" : user.getUid());
        dataManager.requestRemoteAlt(servers == null ? "" : servers.getBossUrl(), "/event", new JSONObject(event).toString(),
                new INetworkListener() {
                    @Override
                    public void onFinished(JSONObject response) {
                        SGameLog.i("trackEvent " + eventName + " done");
                    }

                    @Override
                    public void onError(String message) {
                        // A failed event is logged with its name and the message and is not sent
                        // again.
                        SGameLog.e(TAG, "trackEvent " + eventName + " failed: " + message);
                    }
                });
    }
}
