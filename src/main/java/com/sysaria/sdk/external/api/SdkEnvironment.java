package com.sysaria.sdk.external.api;

import android.content.Context;

import com.sysaria.sdk.external.SZSDK;

/** Where the network code finds the app's context: the activity SZSDK was initialised with. */
public class SdkEnvironment {
    private static final SdkEnvironment instance = new SdkEnvironment();

    public static SdkEnvironment getInstance() {
        return instance;
    }

    public Context getContext() {
        return SZSDK.getInstance().getContext();
    }
}
