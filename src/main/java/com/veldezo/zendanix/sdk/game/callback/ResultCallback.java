/*
 * Callback that receives either a numeric code with a message or an SdkInitResult.
 */
package com.veldezo.zendanix.sdk.game.callback;

import com.veldezo.zendanix.sdk.game.result.SdkInitResult;

/**
 * 结果回调
 */
public interface ResultCallback {
    
    void onResult(int code, String msg);
    
    /**
     *  回传结果
     */
    void onEvent(SdkInitResult result);
}
