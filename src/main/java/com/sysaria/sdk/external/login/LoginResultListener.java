/*
 * Finishes a third-party login after the server has verified it. onFinished reads account,
 * session, register flag and channel fields and saves token, plugin name and login type 3 to
 * preferences. It then tracks an event, saves the account, reports 10000 and marks LoginManager as
 * logged in. Finally it hands the user info to the SDK and the pay plugin. onError only forwards
 * 10001 with the error text, and both paths allow a null callback.
 */
package com.sysaria.sdk.external.login;

import android.content.Context;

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

    LoginResultListener(LoginManager loginManager, String str, IPluginCallback iPluginCallback) {
        this.loginPlugin = loginManager;
        this.pluginName = str;
        this.callback = iPluginCallback;
    }

    public void onError(String str) {
        SGameLog.e("SZLoginPlugin", "third login error " + str);
        if (this.callback != null) {
            this.callback.onFinished(10001, str);
        }
    }

    public void onFinished(JSONObject jSONObject) {
        SGameLog.e("SZLoginPlugin", "third login response:" + jSONObject);
        JSONUtils.getString(jSONObject, "message");
        SZSDK.getInstance().dismissLoadingDialog();
        String string2 = JSONUtils.getString(jSONObject, "LOGIN_ACCOUNT");
        String string3 = JSONUtils.getString(jSONObject, "SESSION_ID");
        int i = JSONUtils.getInt(jSONObject, "IS_REGISTER");
        String string4 = JSONUtils.getString(jSONObject, "CHANNEL_EXT");
        String string5 = JSONUtils.getString(jSONObject, "ext");
        String string6 = JSONUtils.getString(jSONObject, "CHANNEL_ID");
        // Preferences are written before the callback, so anything the caller does on 10000 can
        // already read the saved token and plugin name.
        SPUtils.put(this.loginPlugin.activity, "token", string3);
        SPUtils.put(this.loginPlugin.activity, "loginPluginName", this.pluginName);
        SPUtils.put(this.loginPlugin.activity, "userLoginType", 3);
        try {
            // Writing into the reply object itself means the string sent to the caller, the
            // original JSON in the user info and the object given to handleThirdLoginResponse all
            // carry uid and token. A JSONException here is only logged, and the login continues.
            jSONObject.put("uid", string2);
            jSONObject.put("token", string3);
            jSONObject.put("loginPluginName", this.pluginName);
            jSONObject.put("userLoginType", 3);
        } catch (JSONException e) {
            SGameLog.e("SZLoginPlugin", "third login response put exception " + e.getMessage());
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("accountId", string2);
        // An IS_REGISTER of 1 tracks registerSuccess and any other value tracks loginSuccess; both
        // events carry the account id.
        if (i == 1) {
            SysaRiaSDK.getInstance().trackEvent("registerSuccess", hashMap);
        } else {
            SysaRiaSDK.getInstance().trackEvent("loginSuccess", hashMap);
        }
        LoginManager.saveLoginAccount(this.loginPlugin, string2, 1);
        String jSONObject2 = jSONObject.toString();
        if (this.callback != null) {
            this.callback.onFinished(10000, jSONObject2);
        }
        this.loginPlugin.loggedIn = true;
        // Building and dispensing the user info is guarded, so a failure here is logged and the
        // pay plugin and handleThirdLoginResponse still run.
        try {
            InternalUserInfo internalUserInfo = new InternalUserInfo();
            internalUserInfo.setUid(string2);
            internalUserInfo.setToken(string3);
            internalUserInfo.setUsername("");
            internalUserInfo.setExt(string5);
            internalUserInfo.setChannelExt(string4);
            internalUserInfo.setChannelId(string6);
            internalUserInfo.setOriginalJson(jSONObject2);
            SZSDK.getInstance().internalUserDispense(internalUserInfo);
        } catch (Exception e2) {
            SGameLog.e("SZLoginPlugin", "third login exception " + e2.getMessage());
        }
        PayPlugin payPlugin = SZSDK.getInstance().getPayPlugin();
        if (payPlugin != null) {
            payPlugin.onLoginSuccess((Context) this.loginPlugin.activity);
        }
        LoginManager.handleThirdLoginResponse(this.loginPlugin, jSONObject);
    }
}
