/*
 * Logs the server's reply to a create-role upload for LoginManager; neither outcome is passed on
 * or changes any state.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

class CreateRoleEventListener implements INetworkListener {
    final LoginManager plugin;

    CreateRoleEventListener(LoginManager plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onFinished(JSONObject data) {
        SGameLog.i("uploadCreateRoleEvent:" + data.toString());
    }

    @Override
    public void onError(String error) {
        SGameLog.e(error);
    }
}
