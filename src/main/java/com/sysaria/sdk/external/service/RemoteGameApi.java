package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.PlatformInfo;
import com.sysaria.sdk.external.model.RealNameInfo;
import com.sysaria.sdk.external.model.SignatureInfo;

/**
 * Requests about the user and the game: platform account login and register, session check,
 * real name, orders, roles. Where a method takes a domain or url, it is one of the common
 * config's servers; params and paramJson are JSON objects whose fields become the form fields.
 */
public interface RemoteGameApi {
    void requestPlatform(PlatformInfo info, INetworkListener listener);

    void requestPlatformSecondary(PlatformInfo info, INetworkListener listener);

    void requestSignature(SignatureInfo info, INetworkListener listener);

    void requestRealName(RealNameInfo info, INetworkListener listener);

    /** Checks the session whose token is key. */
    void requestByKey(String key, INetworkListener listener);

    void requestRemoteAlt(String domain, String path, String paramJson, INetworkListener listener);

    void requestRemoteConfig(String domain, String path, String params, INetworkListener listener);

    void requestGameInfo(String domain, String params, INetworkListener listener);

    void requestGameBinding(String domain, String params, INetworkListener listener);

    void requestRemoteInfo(String gameId, String platformId, String gameUrl, INetworkListener listener);

    void requestVersionByKey(String url, String path, String params, INetworkListener listener);

    void requestGameDetails(String url, String path, String params, String sign, INetworkListener listener);
}
