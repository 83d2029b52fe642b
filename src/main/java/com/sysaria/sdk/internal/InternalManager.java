package com.sysaria.sdk.internal;

import com.sysaria.sdk.base.SGameLog;

/** Hands the users of logins on to the internal user callback, when one is set. */
public class InternalManager {
    private IInternalUserCallback userCallback;

    public void setUserCallback(IInternalUserCallback userCallback) {
        this.userCallback = userCallback;
    }

    public void internalUserDispense(InternalUserInfo userInfo) {
        SGameLog.i("internalUserDispense uid:" + userInfo.getUid());
        if (userCallback != null) {
            userCallback.onUserInfo(userInfo);
        }
    }
}
