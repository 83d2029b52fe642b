/*
 * Implements the history and version requests on the base and H5 servers of the common config.
 * Each call passes raw as false, so the listener gets the reply the way NetworkManager hands it on
 * without raw.
 */
package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.HistoryInfo;
import com.sysaria.sdk.external.model.VersionInfo;

import java.util.HashMap;
import java.util.Map;

public class RemoteSecondary implements RemoteBase {

    @Override
    public void requestHistory(HistoryInfo info, INetworkListener listener) {
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/history", info, false, listener);
    }

    @Override
    public void requestVersion(VersionInfo info, INetworkListener listener) {
        // info is ignored, and the version request goes out with an empty form.
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + "/version", new HashMap<String, Object>(), false, listener);
    }

    @Override
    public void requestVersionRemote(VersionInfo info, INetworkListener listener) {
        // The same empty request as requestVersion, but sent to the H5 server.
        ServiceRequest.send(ServiceRequest.servers().getH5Url() + "/version", new HashMap<String, Object>(), false, listener);
    }

    @Override
    public void requestHistoryAlt(String path, String params, INetworkListener listener) {
        // path is appended to the base URL as given, and params that are not JSON go as an empty
        // form.
        ServiceRequest.sendJson(ServiceRequest.servers().getBaseUrl() + path, params, false, listener);
    }

    @Override
    public void requestHistoryByIndex(String path, int pageIndex, INetworkListener listener) {
        Map<String, Object> form = new HashMap<>();
        // pageIndex is sent unchanged as the integer field page.
        form.put("page", pageIndex);
        ServiceRequest.send(ServiceRequest.servers().getBaseUrl() + path, form, false, listener);
    }
}
