package com.sysaria.sdk.base.callback;

/** Result of an SDK or plugin step: code 10000 is success, 10001 failure. */
public interface IPluginCallback {
    void onFinished(int code, String msg);
}
