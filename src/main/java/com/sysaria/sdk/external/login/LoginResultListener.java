/*
 * Finishes a third-party login after the server has verified it. onFinished reads account,
 * session, register flag and channel fields and saves token, plugin name and login type 3 to
 * preferences. It then tracks an event, saves the account, reports 10000 and marks LoginManager as
 * logged in. Finally it hands the user info to the SDK and the pay plugin. onError only forwards
 * 10001 with the error text, and both paths allow a null callback.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultListener implements INetworkListener {
    final LoginManager loginPlugin;
    final IPluginCallback callback;
    final String pluginName;

    LoginResultListener(LoginManager loginManager, String pluginName, IPluginCallback callback) {
        this.loginPlugin = loginManager;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    public void onError(String message) {
        SGameLog.e("SZLoginPlugin", "third login error " + message);
        if (this.callback != null) {
            this.callback.onFinished(10001, message);
        }
    }

    public void onFinished(JSONObject response) {
        SGameLog.e("SZLoginPlugin", "third login response:" + response);
        JSONUtils.getString(response, "message");
        SZSDK.getInstance().dismissLoadingDialog();
        String uid = JSONUtils.getString(response, "LOGIN_ACCOUNT");
        String token = JSONUtils.getString(response, "SESSION_ID");
        int isRegister = JSONUtils.getInt(response, "IS_REGISTER");
        String channelExt = JSONUtils.getString(response, "CHANNEL_EXT");
        String ext = JSONUtils.getString(response, "ext");
        String channelId = JSONUtils.getString(response, "CHANNEL_ID");
        // Preferences are written before the callback, so anything the caller does on 10000 can
        // already read the saved token and plugin name.
        SPUtils.put(this.loginPlugin.activity, "token", token);
        SPUtils.put(this.loginPlugin.activity, "loginPluginName", this.pluginName);
        SPUtils.put(this.loginPlugin.activity, "userLoginType", 3);
        try {
            // Writing into the reply object itself means the string sent to the caller, the
            // original JSON in the user info and the object given to handleThirdLoginResponse all
            // carry uid and token. A JSONException here is only logged, and the login continues.
            response.put("uid", uid);
            response.put("token", token);
            response.put("loginPluginName", this.pluginName);
            response.put("userLoginType", 3);
        } catch (JSONException e) {
            SGameLog.e("SZLoginPlugin", "third login response put exception " + e.getMessage());
        }
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("accountId", uid);
        // An IS_REGISTER of 1 tracks registerSuccess and any other value tracks loginSuccess; both
        // events carry the account id.
        if (isRegister == 1) {
            SysaRiaSDK.getInstance().trackEvent("registerSuccess", eventParams);
        } else {
            SysaRiaSDK.getInstance().trackEvent("loginSuccess", eventParams);
        }
        LoginManager.saveLoginAccount(this.loginPlugin, uid, 1);
        String responseJson = response.toString();
        if (this.callback != null) {
            this.callback.onFinished(10000, responseJson);
        }
        this.loginPlugin.loggedIn = true;
        // Building and dispensing the user info is guarded, so a failure here is logged and the
        // pay plugin and handleThirdLoginResponse still run.
        try {
            InternalUserInfo internalUserInfo = new InternalUserInfo();
            internalUserInfo.setUid(uid);
            internalUserInfo.setToken(token);
            internalUserInfo.setUsername("");
            internalUserInfo.setExt(ext);
            internalUserInfo.setChannelExt(channelExt);
            internalUserInfo.setChannelId(channelId);
            internalUserInfo.setOriginalJson(responseJson);
            SZSDK.getInstance().internalUserDispense(internalUserInfo);
        } catch (Exception e) {
            SGameLog.e("SZLoginPlugin", "third login exception " + e.getMessage());
        }
        PayPlugin payPlugin = SZSDK.getInstance().getPayPlugin();
        if (payPlugin != null) {
            payPlugin.onLoginSuccess(this.loginPlugin.activity);
        }
        LoginManager.handleThirdLoginResponse(this.loginPlugin, response);
    }
}
