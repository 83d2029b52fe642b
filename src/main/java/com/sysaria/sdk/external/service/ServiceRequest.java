package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.api.NetworkManager;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.Map;

import org.json.JSONObject;

/** What the service classes share: the servers the common config named, and sending to them. */
final class ServiceRequest {

    private ServiceRequest() {
    }

    /** The common config's URLs; until it has come, every URL is empty and requests fail. */
    static BaseCommConfigInfo servers() {
        BaseCommConfigInfo info = SZSDK.getInstance().getSdkDataManager().getBaseCommConfig();
        return info == null ? new BaseCommConfigInfo() : info;
    }

    static void send(String url, Map<String, ?> params, boolean raw, INetworkListener listener) {
        NetworkManager.getInstance().request(url, new JSONObject(params), raw, listener);
    }

    /** paramJson: a JSON object whose fields become the form fields. */
    static void sendJson(String url, String paramJson, boolean raw, INetworkListener listener) {
        JSONObject params = JSONUtils.string2JSON(paramJson);
        NetworkManager.getInstance().request(url, params == null ? new JSONObject() : params, raw, listener);
    }
}
