/*
 * Completes an SDK account login for LoginManager once the server replies. Success stores the
 * session token, plugin name and login type 3, and adds them to the reply under uid, token,
 * loginPluginName and userLoginType. It then records a register or login event, reports 10000 with
 * the extended JSON, and notifies the pay plugin and LoginManager. Failure only closes the loading
 * dialog and reports 10001.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SdkLoginListener implements INetworkListener {
    final LoginManager plugin;
    final String pluginName;
    final IPluginCallback callback;

    SdkLoginListener(LoginManager plugin, String pluginName, IPluginCallback callback) {
        this.plugin = plugin;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public void onFinished(JSONObject data) {
        JSONUtils.getString(data, "message");
        SZSDK.getInstance().dismissLoadingDialog();

        final String account = JSONUtils.getString(data, "LOGIN_ACCOUNT");
        final String token = JSONUtils.getString(data, "SESSION_ID");
        final int isRegister = JSONUtils.getInt(data, "IS_REGISTER");

        SPUtils.put(plugin.context, "token", token);
        SPUtils.put(plugin.context, "loginPluginName", pluginName);
        SPUtils.put(plugin.context, "userLoginType", 3);

        // A failed put is ignored, so the callback still gets the reply with whatever fields were
        // added.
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
        // IS_REGISTER equal to 1 marks a newly created account and is tracked as registerSuccess;
        // any other value counts as a plain login.
        if (isRegister == 1) {
            SysaRiaSDK.getInstance().trackEvent("registerSuccess", eventInfo);
        } else {
            SysaRiaSDK.getInstance().trackEvent("loginSuccess", eventInfo);
        }

        LoginManager.saveLoginAccount(plugin, account, 1);

        // The caller hears of success before the pay plugin and LoginManager are told.
        if (callback != null) {
            callback.onFinished(10000, data.toString());
        }

        PayPlugin payPlugin = SZSDK.getInstance().getPayPlugin();
        if (payPlugin != null) {
            payPlugin.onLoginSuccess(plugin.context);
        }

        LoginManager.handleThirdLoginResponse(plugin, data);
    }

    @Override
    public void onError(String error) {
        SZSDK.getInstance().dismissLoadingDialog();
        if (callback != null) {
            callback.onFinished(10001, error);
        }
    }
}
