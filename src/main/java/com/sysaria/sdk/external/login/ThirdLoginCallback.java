/*
 * Passes a third-party login plugin's result on to LoginManager. On code 10000 it parses uid,
 * token, ext and isRefreshLogin from the JSON string and calls verifyThirdLogin with the plugin
 * name kept at construction. Any other code marks the login as failed and forwards 10001 with the
 * raw string.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class ThirdLoginCallback implements IPluginCallback {
    final LoginManager loginPlugin;
    final IPluginCallback callback;
    final String pluginName;

    /**
     * loginPlugin handles both outcomes; callback may be null, and both paths allow for that.
     */
    ThirdLoginCallback(LoginManager loginPlugin, String pluginName, IPluginCallback callback) {
        this.loginPlugin = loginPlugin;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    public void onFinished(int code, String msg) {
        SGameLog.e("SZLoginPlugin", "startThirdLogin onFinished:" + msg);
        // Only 10000 counts as success; every other code, whatever its value, takes the failure
        // path below.
        if (code == 10000) {
            JSONObject result = JSONUtils.string2JSON(msg);
            String uid = JSONUtils.getString(result, "uid");
            String token = JSONUtils.getString(result, "token");
            String ext = JSONUtils.getString(result, "ext");
            boolean isRefreshLogin = JSONUtils.getBoolean(result, "isRefreshLogin");
            SGameLog.i("startThirdLogin isRefreshLogin:" + isRefreshLogin);
            // A refresh login finishes without reporting to the caller again.
            this.loginPlugin.verifyThirdLogin(false, uid, token, ext, this.pluginName, isRefreshLogin ? null : this.callback);
            return;
        }
        this.loginPlugin.onLoginFailed();
        if (this.callback != null) {
            this.callback.onFinished(10001, msg);
        }
    }
}
