/*
 * Forwards pay calls to a PayManager that init creates and binds to the activity, and after a
 * login asks the same manager to recover orders left unfinished.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;

/** 支付；登录成功时处理上次未完成的订单 */
public class PayPlugin {
    /**
     * Null until init runs, so pay and onLoginSuccess need init to be called first.
     */
    private PayManager payManager;

    public void init(Activity activity, IPluginCallback callback) {
        payManager = new PayManager();
        payManager.setActivity(activity);
    }

    public void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo) {
        payManager.pay(activity, orderInfo, callback);
    }

    public void onLoginSuccess(Context context) {
        payManager.recoverPendingOrders(context);
    }
}
