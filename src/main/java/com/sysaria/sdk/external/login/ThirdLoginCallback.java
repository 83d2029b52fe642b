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
    ThirdLoginCallback(LoginManager loginPlugin, String str, IPluginCallback iPluginCallback) {
        this.loginPlugin = loginPlugin;
        this.pluginName = str;
        this.callback = iPluginCallback;
    }

    public void onFinished(int i, String str) {
        SGameLog.e("SZLoginPlugin", "startThirdLogin onFinished:" + str);
        // Only 10000 counts as success; every other code, whatever its value, takes the failure
        // path below.
        if (i == 10000) {
            JSONObject string2JSON = JSONUtils.string2JSON(str);
            String string = JSONUtils.getString(string2JSON, "uid");
            String string2 = JSONUtils.getString(string2JSON, "token");
            String string3 = JSONUtils.getString(string2JSON, "ext");
            boolean boolean1 = JSONUtils.getBoolean(string2JSON, "isRefreshLogin");
            SGameLog.i("startThirdLogin isRefreshLogin:" + boolean1);
            // A refresh login finishes without reporting to the caller again.
            this.loginPlugin.verifyThirdLogin(false, string, string2, string3, this.pluginName, boolean1 ? null : this.callback);
            return;
        }
        this.loginPlugin.onLoginFailed();
        if (this.callback != null) {
            this.callback.onFinished(10001, str);
        }
    }
}
