package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;

/**
 * A third-party sign-in plugin, named in the SysaRia config's sdkLoginSupport list. It answers 10000 with
 * {"uid","token","ext","isRefreshLogin"} for the server to verify, or another code when the sign-in failed.
 */
public interface ILoginPlugin {
    void login(Activity activity, IPluginCallback callback);
}
