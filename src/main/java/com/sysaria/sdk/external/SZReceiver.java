/*
 * Turns a broadcast carrying uid, token, ext and pluginName extras into a server check through
 * SZSDK's login plugin, whose outcome goes to SZSDK's login callback.
 */
package com.sysaria.sdk.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysaria.sdk.base.SGameLog;

/**
 * 内部登录回调广播：另一应用完成的第三方登录（uid、token、ext、pluginName）交给服务端验证，结果回调给游戏的登录回调
 */
public class SZReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SGameLog.i("SZReceiver onReceive " + intent.getAction());
        SZSDK sdk = SZSDK.getInstance();
        // The intent action is only logged, never checked; any missing extra is passed on as null.
        sdk.getLoginPlugin().verifyThirdLogin(false, intent.getStringExtra("uid"), intent.getStringExtra("token"),
                intent.getStringExtra("ext"), intent.getStringExtra("pluginName"), sdk.getLoginCallback());
    }
}
