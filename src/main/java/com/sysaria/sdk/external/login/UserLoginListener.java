package com.sysaria.sdk.external.login;

import android.text.TextUtils;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.common.JsonHelper;
import com.sysaria.sdk.common.PrefsHelper;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SdkInitHelper;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.LoginUserModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserLoginListener implements INetworkListener {

    final LoginPlugin plugin;
    final String username;
    final String password;
    final int loginType;
    final IPluginCallback callback;

    UserLoginListener(LoginPlugin plugin, String username, int loginType, String password, IPluginCallback callback) {
        this.plugin = plugin;
        this.username = username;
        this.loginType = loginType;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onFinished(JSONObject data) {
        SGameLog.i("startUserLogin onFinished:" + data.toString());

        final String account = JsonHelper.getString(data, "LOGIN_ACCOUNT");
        final String token = JsonHelper.getString(data, "SESSION_ID");
        final String phone = JsonHelper.getString(data, "PHONE");
        final String nickname = JsonHelper.getString(data, "NICK_NAME");
        final String identityId = JsonHelper.getString(data, "IDENTITY_ID");
        plugin.userModel = new LoginUserModel();
        plugin.userModel.setNickName(nickname);
        plugin.userModel.setIdentityId(identityId);
        plugin.userModel.setPhone(phone);
        plugin.userModel.setAdult(JsonHelper.getInt(data, "IS_ADULT"));
        plugin.userModel.setAge(JsonHelper.getInt(data, "AGE"));

        try {
            data.put("username", username);
            data.put("uid", account);
            data.put("loginPluginName", SZSDK.class.getSimpleName());
            data.put("userLoginType", loginType);
            data.put("token", token);
        } catch (JSONException e) {
            // ignore
        }

        PrefsHelper.put(plugin.getContext(), "isLogout", false);
        PrefsHelper.put(plugin.getContext(), "userLoginType", loginType);
        PrefsHelper.put(plugin.getContext(), "loginUserName", username);
        PrefsHelper.put(plugin.getContext(), "loginPassword", password);
        PrefsHelper.put(plugin.getContext(), "loginPluginName", SZSDK.class.getSimpleName());

        SdkInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        // 非切换账号、保持session等情况，才发送登录事件
        SZUserInfo currentUserInfo = SysaRiaSDK.getInstance().getUserInfo();
        if (currentUserInfo == null || currentUserInfo.getUid().equals(account)) {
            sdkInitHelper.onUserLogin(plugin.getContext(), username, !TextUtils.isEmpty(phone), !TextUtils.isEmpty(identityId));
        }

        plugin.saveLoginInfo(username, password);

        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("accountId", account);
        SysaRiaSDK.getInstance().trackEvent("loginSuccess", eventInfo);

        LoginPlugin.recordLogin(plugin, account, 1);

        if (callback != null) {
            callback.onFinished(10000, data.toString());
        }

        if (plugin.getInitHelper().getInitState() == null && callback != null) {
            callback.onFinished(10001, "init fail");
        }

        plugin.notifyLogin(data, false);
        plugin.handleLoginResult(data);
    }

    @Override
    public void onError(String error) {
        SGameLog.i("startUserLogin onError:" + error);
        PrefsHelper.put(plugin.getContext(), "isLogout", true);
        if (callback != null) {
            callback.onFinished(10001, error);
        }
        if (plugin.loginDialog == null || plugin.loginDialog.isDetached()) {
            SGameLog.i("new Login Dialog");
            plugin.showLoginDialog(plugin.getContext(), callback);
        }
    }
}
