/*
 * Declares the history and version requests, each answering through an INetworkListener;
 * RemoteSecondary implements them against the common config's servers.
 */
package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.HistoryInfo;
import com.sysaria.sdk.external.model.VersionInfo;

/** Requests for history records and the version (update) info. */
public interface RemoteBase {
    void requestHistory(HistoryInfo info, INetworkListener listener);

    void requestVersion(VersionInfo info, INetworkListener listener);

    void requestVersionRemote(VersionInfo info, INetworkListener listener);

    /**
     * params is JSON text whose fields become the form fields.
     */
    void requestHistoryAlt(String path, String params, INetworkListener listener);

    void requestHistoryByIndex(String path, int pageIndex, INetworkListener listener);
}
