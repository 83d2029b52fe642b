/*
 * Turns each user and game request into a URL and a form, then hands both to ServiceRequest. The
 * URL is a common-config server plus a fixed path, or a domain or url given by the caller, joined
 * to a path. Typed info and small maps go through send, and JSON text goes through sendJson. Only
 * order creation, requestVersionByKey and requestGameDetails pass raw as true; every other call
 * passes false.
 */
package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.PlatformInfo;
import com.sysaria.sdk.external.model.RealNameInfo;
import com.sysaria.sdk.external.model.SignatureInfo;

import java.util.HashMap;
import java.util.Map;

/** Order requests (signature, version-by-key, game details) hand back the raw reply with its code. */
public class RemoteGameApiImpl implements RemoteGameApi {

    @Override
    public void requestPlatform(PlatformInfo info, INetworkListener listener) {
        // getBaseUrl is empty until the common config has come, so before that the URL is only the
        // path and the request fails.
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/user/login", info, false, listener);
    }

    @Override
    public void requestPlatformSecondary(PlatformInfo info, INetworkListener listener) {
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/user/register", info, false, listener);
    }

    @Override
    public void requestSignature(SignatureInfo info, INetworkListener listener) {
        // Goes to the pay server rather than the base server, with raw true.
        ServiceRequest.send(ServiceRequest.servers().getPayUrl() + "/order/create", info, true, listener);
    }

    @Override
    public void requestRealName(RealNameInfo info, INetworkListener listener) {
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/user/real_name", info, false, listener);
    }

    @Override
    public void requestByKey(String key, INetworkListener listener) {
        Map<String, Object> form = new HashMap<>();
        // The session token is the only form field.
        form.put("token", key);
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/user/check", form, false, listener);
    }

    @Override
    public void requestRemoteAlt(String domain, String path, String paramJson, INetworkListener listener) {
        // domain and path are joined with no separator, so one of them must supply the slash.
        // paramJson that is not a JSON object is sent as an empty form.
        ServiceRequest.sendJson(domain + path, paramJson, false, listener);
    }

    @Override
    public void requestRemoteConfig(String domain, String path, String params, INetworkListener listener) {
        // Sends exactly as requestRemoteAlt does.
        ServiceRequest.sendJson(domain + path, params, false, listener);
    }

    @Override
    public void requestGameInfo(String domain, String params, INetworkListener listener) {
        ServiceRequest.sendJson(domain + "/game/role", params, false, listener);
    }

    @Override
    public void requestGameBinding(String domain, String params, INetworkListener listener) {
        ServiceRequest.sendJson(domain + "/game/binding", params, false, listener);
    }

    @Override
    public void requestRemoteInfo(String gameId, String platformId, String gameUrl, INetworkListener listener) {
        Map<String, Object> form = new HashMap<>();
        form.put("game_id", gameId);
        form.put("platform_id", platformId);
        // gameUrl is used whole, with no server prefix, and game_id and platform_id make up the
        // form.
        ServiceRequest.send(gameUrl, form, false, listener);
    }

    @Override
    public void requestVersionByKey(String url, String path, String params, INetworkListener listener) {
        // Unlike the other sendJson calls here, this one passes raw as true.
        ServiceRequest.sendJson(url + path, params, true, listener);
    }

    /** params travels whole as data, with sign, the signature over it. */
    @Override
    public void requestGameDetails(String url, String path, String params, String sign, INetworkListener listener) {
        Map<String, Object> form = new HashMap<>();
        // params stays one string field here instead of being spread into separate fields as
        // sendJson would do.
        form.put("data", params);
        form.put("sign", sign);
        ServiceRequest.send(url + path, form, true, listener);
    }
}
