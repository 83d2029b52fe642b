/*
 * What sdkInit needs: the game's Activity (it hosts the SDK's dialogs), whether the game runs in
 * landscape, and the listener that receives every result.
 */
package com.veldezo.entity;

import android.content.Context;

import com.veldezo.listener.OnSDKListener;

public class SDKInitInfo {
    private final Context context;
    private final boolean islandspace;
    private final OnSDKListener sdkListener;

    public SDKInitInfo(Context context, boolean islandspace, OnSDKListener sdkListener) {
        this.context = context;
        this.islandspace = islandspace;
        this.sdkListener = sdkListener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 是否横屏
     */
    public boolean islandspace() {
        return islandspace;
    }

    public OnSDKListener getSdkListener() {
        return sdkListener;
    }
}
