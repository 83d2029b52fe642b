package com.sysaria.sdk.external.api;

import org.json.JSONObject;

/** The result of one server request, always delivered on the main thread. */
public interface INetworkListener {
    void onFinished(JSONObject response);

    void onError(String message);
}
