/*
 * Implements each LocalPluginApi request as one ServiceRequest.send call. Most paths are added to
 * the base URL of the common servers. The order check goes to the pay URL, and the common config
 * goes to the URL the caller passes. The boolean given to send is true only for the order check.
 */
package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.AccountBindInfo;
import com.sysaria.sdk.external.model.AppConfigInfo;
import com.sysaria.sdk.external.model.InitRequest;
import com.sysaria.sdk.external.model.OrderCheckInfo;
import com.sysaria.sdk.external.model.SdkFlagsInfo;

import java.util.HashMap;
import java.util.Map;

public class LocalPluginApiImpl implements LocalPluginApi {

    @Override
    public void requestInit(InitRequest info, INetworkListener listener) {
        // requestInit posts to the /duration path of the base URL, with the fields the caller
        // filled.
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/duration", info, false, listener);
    }

    @Override
    public void requestOrderCheck(OrderCheckInfo info, INetworkListener listener) {
        ServiceRequest.send(ServiceRequest.servers().getPayUrl() + "/order/check", info, true, listener);
    }

    @Override
    public void requestAppConfig(AppConfigInfo info, INetworkListener listener) {
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/app_config", info, false, listener);
    }

    @Override
    public void requestSdkFlags(SdkFlagsInfo info, INetworkListener listener) {
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/sdk_flags", info, false, listener);
    }

    @Override
    public void requestAccountBind(AccountBindInfo info, INetworkListener listener) {
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/user/bind_phone", info, false, listener);
    }

    @Override
    public void requestLocalConfig(String platform, String configUrl, INetworkListener listener) {
        // Uses the caller's full URL instead of the common servers and sends the platform as its
        // only form field.
        Map<String, Object> form = new HashMap<>();
        form.put("platform", platform);
        ServiceRequest.send(configUrl, form, false, listener);
    }

    @Override
    public void requestLocalInfo(String gameId, String packageId, INetworkListener listener) {
        Map<String, Object> form = new HashMap<>();
        form.put("game_id", gameId);
        form.put("package_id", packageId);
        // Sends the ids as the game_id and package_id form fields to /server_config on the base
        // URL.
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/server_config", form, false, listener);
    }
}
