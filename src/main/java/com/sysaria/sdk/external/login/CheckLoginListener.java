/*
 * Handles the server's answer to a login check for LoginManager. A failure marks the user as
 * logged out, reports 10001 to the callback and opens the login dialog when none is attached.
 * Success hands the data to finishLogin, passing the account name only when fetchAccount is set.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import org.json.JSONObject;

public class CheckLoginListener implements INetworkListener {

    final LoginManager manager;
    final boolean fetchAccount;
    final IPluginCallback callback;

    CheckLoginListener(LoginManager manager, boolean fetchAccount, IPluginCallback callback) {
        this.manager = manager;
        this.fetchAccount = fetchAccount;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        SGameLog.e("check login onError:" + error);
        SPUtils.put(manager.context, "isLogout", true);
        if (callback != null) {
            callback.onFinished(10001, error);
        }
        // A missing or detached dialog is replaced by a new one; an attached one is left alone, so
        // no second copy opens.
        if (manager.loginDialog == null || manager.loginDialog.isDetached()) {
            SGameLog.e("new Login Dialog");
            manager.showLoginDialog(manager.context, callback);
        }
    }

    @Override
    public void onFinished(JSONObject data) {
        SGameLog.e("SZLoginPlugin", "checkLogin " + data.toString());
        final String username = fetchAccount ? JSONUtils.getString(data, "CORE_LOGIN_ACCOUNT") : "";
        manager.finishLogin(data, username, "", 2, fetchAccount, callback);
    }
}
