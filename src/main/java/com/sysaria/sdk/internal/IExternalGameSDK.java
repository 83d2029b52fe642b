/*
 * Declares what the loaded SDK has to offer the game: account, certification, payment, role, exit
 * and tracking calls, with a login query and activity lifecycle hooks.
 */
package com.sysaria.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

import java.util.Map;

/**
 * The SDK that SysaRiaSDK loads by the class name the config gives as sdkDefault. Every result
 * comes back through IPluginCallback: 10000 success, anything else failure.
 */
public interface IExternalGameSDK {
    void init(Activity activity, IPluginCallback callback);

    void login(Activity activity, SZRoleInfo roleInfo, IPluginCallback callback);

    void freeLogin(Activity activity, IPluginCallback callback);

    void logout(Activity activity, IPluginCallback callback);

    void requestCertification(IPluginCallback callback);

    void getCertificationInfo(IPluginCallback callback);

    void pay(Activity activity, SZOrderInfo orderInfo, IPluginCallback callback);

    /**
     * isCreateRole is a boxed Boolean, so callers can pass null.
     */
    void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback);

    void exit(Activity activity, IPluginCallback callback);

    /**
     * trackEvent and the lifecycle hooks take no callback, so their outcome is never reported
     * back.
     */
    void trackEvent(String eventName, Map<String, Object> eventParams);

    boolean hasLogin(Context context);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
