package com.sysaria.sdk.internal;

/** Receives the user of each third-party login (set with SZSDK.setInternalUserCallback; not public API). */
public interface IInternalUserCallback {
    void onUserInfo(InternalUserInfo userInfo);
}
