/*
 * Completes a username and password login for LoginManager once the server replies. Success builds
 * a new user model from the reply, adds username, uid, plugin name, login type and token to the
 * JSON, stores the credentials and login type, and records the login. It then reports 10000 and
 * notifies LoginManager, or reports 10001 if SDK init has no state. Failure marks the user logged
 * out, reports 10001 and shows the login dialog when none is attached.
 */
package com.sysaria.sdk.external.login;

import android.text.TextUtils;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.LoginUserModel;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserLoginListener implements INetworkListener {

    final LoginManager plugin;
    final String username;
    final String password;
    final int loginType;
    final IPluginCallback callback;

    UserLoginListener(LoginManager plugin, String username, int loginType, String password, IPluginCallback callback) {
        this.plugin = plugin;
        this.username = username;
        this.loginType = loginType;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onFinished(JSONObject data) {
        SGameLog.i("startUserLogin onFinished:" + data.toString());

        final String account = JSONUtils.getString(data, "LOGIN_ACCOUNT");
        final String token = JSONUtils.getString(data, "SESSION_ID");
        final String phone = JSONUtils.getString(data, "PHONE");
        final String nickname = JSONUtils.getString(data, "NICK_NAME");
        final String identityId = JSONUtils.getString(data, "IDENTITY_ID");
        // The model is replaced on each successful login, so fields absent from the reply are not
        // carried over from a previous user.
        plugin.userModel = new LoginUserModel();
        plugin.userModel.setNickName(nickname);
        plugin.userModel.setIdentityId(identityId);
        plugin.userModel.setPhone(phone);
        plugin.userModel.setAdult(JSONUtils.getInt(data, "IS_ADULT"));
        plugin.userModel.setAge(JSONUtils.getInt(data, "AGE"));

        try {
            data.put("username", username);
            data.put("uid", account);
            // The SDK's own class name serves as the plugin name on this login path, the same
            // value stored in preferences below.
            data.put("loginPluginName", SZSDK.class.getSimpleName());
            data.put("userLoginType", loginType);
            data.put("token", token);
        } catch (JSONException e) {
            // ignore
        }

        SPUtils.put(plugin.context, "isLogout", false);
        SPUtils.put(plugin.context, "userLoginType", loginType);
        SPUtils.put(plugin.context, "loginUserName", username);
        SPUtils.put(plugin.context, "loginPassword", password);
        SPUtils.put(plugin.context, "loginPluginName", SZSDK.class.getSimpleName());

        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        // 非切换账号、保持session等情况，才发送登录事件
        SZUserInfo currentUserInfo = SysaRiaSDK.getInstance().getUserInfo();
        // onUserLogin runs when no user is stored yet or the stored uid equals this account; a
        // different stored uid skips it. The phone and identity flags are true when those reply
        // fields are non-empty.
        if (currentUserInfo == null || currentUserInfo.getUid().equals(account)) {
            sdkInitHelper.onUserLogin(plugin.context, username, !TextUtils.isEmpty(phone), !TextUtils.isEmpty(identityId));
        }

        plugin.saveLoginInfo(username, password);

        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("accountId", account);
        SysaRiaSDK.getInstance().trackEvent("loginSuccess", eventInfo);

        // The stored credentials, the tracked event and this account record are all written even
        // when init has no state; only the callback result and notifyLogin depend on it.
        LoginManager.saveLoginAccount(plugin, account, 1);

        // A null init state turns an accepted login into a 10001 failure for the caller, and
        // LoginManager is not notified.
        if (sdkInitHelper.getInitState() == null) {
            if (callback != null) {
                callback.onFinished(10001, "init fail");
            }
            return;
        }

        if (callback != null) {
            callback.onFinished(10000, data.toString());
        }

        plugin.notifyLogin(data, false);
        LoginManager.handleThirdLoginResponse(plugin, data);
    }

    @Override
    public void onError(String error) {
        SGameLog.i("startUserLogin onError:" + error);
        SPUtils.put(plugin.context, "isLogout", true);
        if (callback != null) {
            callback.onFinished(10001, error);
        }
        // A missing or detached dialog is replaced by a new one; an attached one is left as it is.
        if (plugin.loginDialog == null || plugin.loginDialog.isDetached()) {
            SGameLog.i("new Login Dialog");
            plugin.showLoginDialog(plugin.context, callback);
        }
    }
}
