package com.sysaria.sdk.external.api.webproxy;

import com.sysaria.sdk.external.api.webproxy.node.NodeMessage;

/** The answer to one WebProxyClient.send: code 0 with the reply, -1 not connected, -2 timed out. */
public interface ResponseCallback {
    void onResult(int code, NodeMessage message);
}
