/*
 * Stand-in (not product code) for the SysaRia SDK's QQ sign-in plugin, which this build does not have
 * (named "qq" in the SysaRia config's sdkLoginSupport). Like the QQ SDK it signs the phone's QQ user in
 * at the third party's server (here the stand-in's /third/sign_in) and keeps the user on the device:
 * the first login answers with the openid and access token that server issued; a later one answers
 * at once with the kept token and then again with a refreshed one (isRefreshLogin true). A sign-in
 * that fails answers 10001 with the reason.
 */
package com.sysaria.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.api.NetworkManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QqPlugin implements ILoginPlugin {
    static final String SIGN_IN_URL = "https://api.sysaria.example/third/sign_in";

    @Override
    public void login(Activity activity, final IPluginCallback callback) {
        final SharedPreferences user = activity.getSharedPreferences("qq_plugin_user", Context.MODE_PRIVATE);
        final String openid = user.getString("openid", "");
        if (!openid.isEmpty()) {
            callback.onFinished(10000, result(openid, user.getString("token", ""), false));
        }
        NetworkManager.getInstance().request(SIGN_IN_URL, new JSONObject(Collections.singletonMap("openid", openid)), false,
                new INetworkListener() {
                    @Override
                    public void onFinished(JSONObject data) {
                        user.edit().putString("openid", data.optString("openid")).putString("token", data.optString("access_token")).commit();
                        callback.onFinished(10000, result(data.optString("openid"), data.optString("access_token"), !openid.isEmpty()));
                    }

                    @Override
                    public void onError(String message) {
                        if (openid.isEmpty()) {
                            callback.onFinished(10001, message);
                        }
                    }
                });
    }

    private static String result(String uid, String token, boolean isRefreshLogin) {
        Map<String, Object> result = new HashMap<>();
        result.put("uid", uid);
        result.put("token", token);
        result.put("ext", "");
        result.put("isRefreshLogin", isRefreshLogin);
        return new JSONObject(result).toString();
    }
}
