package com.sysaria.sdk.external.login;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.common.JsonHelper;
import com.sysaria.sdk.common.PrefsHelper;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SdkLoginListener implements INetworkListener {
    final LoginPlugin plugin;
    final String pluginName;
    final IPluginCallback callback;

    SdkLoginListener(LoginPlugin plugin, String pluginName, IPluginCallback callback) {
        this.plugin = plugin;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public void onFinished(JSONObject data) {
        JsonHelper.getString(data, "message");
        SZSDK.getInstance().dismissLoadingDialog();

        final String account = JsonHelper.getString(data, "LOGIN_ACCOUNT");
        final String token = JsonHelper.getString(data, "SESSION_ID");
        final int isRegister = JsonHelper.getInt(data, "IS_REGISTER");

        PrefsHelper.put(plugin.getContext(), "token", token);
        PrefsHelper.put(plugin.getContext(), "loginPluginName", pluginName);
        PrefsHelper.put(plugin.getContext(), "userLoginType", 3);

        try {
            data.put("uid", account);
            data.put("token", token);
            data.put("loginPluginName", pluginName);
            data.put("userLoginType", 3);
        } catch (JSONException e) {
            // ignore
        }

        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("accountId", account);
        if (isRegister == 1) {
            SysaRiaSDK.getInstance().trackEvent("registerSuccess", eventInfo);
        } else {
            SysaRiaSDK.getInstance().trackEvent("loginSuccess", eventInfo);
        }

        LoginPlugin.recordLogin(plugin, account, 1);

        if (callback != null) {
            callback.onFinished(10000, data.toString());
        }

        PayPlugin payPlugin = SZSDK.getInstance().getPayPlugin();
        if (payPlugin != null) {
            payPlugin.bindContext(plugin.getContext());
        }

        plugin.handleLoginResult(data);
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onFinished(10001, error);
        }
    }
}
