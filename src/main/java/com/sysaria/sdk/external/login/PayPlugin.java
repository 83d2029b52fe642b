package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.utils.ResourceUtils;

/** 支付：登录后才可以支付；登录成功时处理上次未完成的订单 */
public class PayPlugin {
    private PayManager payManager;

    public void init(Activity activity, IPluginCallback callback) {
        payManager = new PayManager();
        payManager.setActivity(activity);
    }

    public void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo) {
        if (SysaRiaSDK.getInstance().getUserInfo() == null) {
            callback.onFinished(10001, activity.getString(ResourceUtils.getStringByName(activity, "msg_login_tip")));
            return;
        }
        payManager.pay(activity, orderInfo, callback);
    }

    public void onLoginSuccess(Context context) {
        payManager.recoverPendingOrders(context);
    }
}
