package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.common.JsonHelper;

import org.json.JSONObject;

class ThirdLoginCallback implements IPluginCallback {
    final LoginPlugin plugin;
    final String pluginName;
    final IPluginCallback callback;

    ThirdLoginCallback(final LoginPlugin plugin, final String pluginName, final IPluginCallback callback) {
        this.plugin = plugin;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public void onFinished(int code, String message) {
        SGameLog.i("startThirdLogin onFinished:" + message);
        if (code == 10000) {
            JSONObject jsonObject = JsonHelper.parse(message);
            String uid = JsonHelper.getString(jsonObject, "uid");
            String token = JsonHelper.getString(jsonObject, "token");
            String ext = JsonHelper.getString(jsonObject, "ext");
            boolean isRefreshLogin = JsonHelper.getBoolean(jsonObject, "isRefreshLogin");
            SGameLog.i("startThirdLogin isRefreshLogin:" + isRefreshLogin);
            plugin.loginWithThirdAccount(false, uid, token, ext, pluginName, isRefreshLogin ? null : callback);
        } else {
            plugin.cancelLogin();
            if (callback != null) {
                callback.onFinished(10001, message);
            }
        }
    }
}
