/*
 * Listener for one common-config request that knows its attempt number. Success parses the reply,
 * stores it with the key of the current base info so a later start can reuse it, then asks for the
 * server config.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.SPUtils;

import org.json.JSONObject;

/**
 * 公共配置请求的结果：成功时解析、缓存并请求服务端配置；失败时最多请求3次，之后仍由服务端配置请求决定初始化结果
 */
class SdkInitHelper implements INetworkListener {
    final SZSDK sdk;
    final int retryCount;

    SdkInitHelper(SZSDK sdk, int retryCount) {
        this.sdk = sdk;
        this.retryCount = retryCount;
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.i("getCommConfig:" + response);
        sdk.dataManager.parseBaseCommConfig(response);
        SPUtils.put(sdk.activity, "commConfig", response.toString());
        SPUtils.put(sdk.activity, "commConfigKey", SZSDKInitHelper.commConfigKey(sdk.getSdkBaseInfo()));
        sdk.initServerConfig();
    }

    @Override
    public void onError(String message) {
        SGameLog.e(message + ",commConfig curRetryNum:" + retryCount);
        // Starting from 0, attempts 0, 1 and 2 are made; after the third error initServerConfig
        // runs anyway.
        if (retryCount + 1 < 3) {
            sdk.fetchCommConfig(retryCount + 1);
        } else {
            sdk.initServerConfig();
        }
    }
}
