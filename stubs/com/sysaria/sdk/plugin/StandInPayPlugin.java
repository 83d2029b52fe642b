/*
 * Stand-in for a channel's pay plugin (billing): the IPayPlugin that a channel package names in
 * the SysaRia config (sdkPaySupport "standInPay", in the package sdkSupportPackageName names). It pays
 * the order the SysaRia server created (order_id in the order's item JSON) and answers 10001,
 * unpaid, unless the stand-in server holds that order as paid, which only a test can set
 * (standin.SysaRiaApi.Order.status); then it answers 10000 with the order id.
 */
package com.sysaria.sdk.plugin;

import android.app.Activity;

import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.utils.JSONUtils;

import standin.SysaRiaApi;

public class StandInPayPlugin implements IPayPlugin {

    @Override
    public void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo) {
        String orderId = JSONUtils.getString(JSONUtils.string2JSON(orderInfo.getItemJson()), "order_id");
        if (SysaRiaApi.isPaid(orderId)) {
            callback.onFinished(10000, orderId);
        } else {
            callback.onFinished(10001, "支付未完成");
        }
    }
}
