package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.AccountBindInfo;
import com.sysaria.sdk.external.model.AppConfigInfo;
import com.sysaria.sdk.external.model.InitRequest;
import com.sysaria.sdk.external.model.OrderCheckInfo;
import com.sysaria.sdk.external.model.SdkFlagsInfo;

/** Requests about the SDK itself: its configs, the play-time report, order checks, phone binding. */
public interface LocalPluginApi {
    void requestInit(InitRequest info, INetworkListener listener);

    void requestOrderCheck(OrderCheckInfo info, INetworkListener listener);

    void requestAppConfig(AppConfigInfo info, INetworkListener listener);

    void requestSdkFlags(SdkFlagsInfo info, INetworkListener listener);

    void requestAccountBind(AccountBindInfo info, INetworkListener listener);

    /** The common config at configUrl (the SysaRia config's baseKey) for the platform. */
    void requestLocalConfig(String platform, String configUrl, INetworkListener listener);

    /** The server config of the game and package. */
    void requestLocalInfo(String gameId, String packageId, INetworkListener listener);
}
