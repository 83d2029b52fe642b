package com.sysaria.sdk.internal;

/** Receives the user of each login (set with SZSDK.setInternalUserCallback; not public API). */
public interface IInternalUserCallback {
    void onUserInfo(InternalUserInfo userInfo);
}
