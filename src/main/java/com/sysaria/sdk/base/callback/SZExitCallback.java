package com.sysaria.sdk.base.callback;

/** The game's callback for the exit flow: success means the user confirmed. */
public interface SZExitCallback {
    void onExitSuccess();

    void onExitFail(int errorCode, String message);
}
