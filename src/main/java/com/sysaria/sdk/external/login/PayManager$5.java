/*
 * Handles the reply to creating an order for a given pay plugin, then runs that plugin. Before the
 * code is checked, it stores the activity on PayManager and saves the order as pending under the
 * returned order_id. On code 0 the whole data object becomes the order's item JSON and the
 * plugin's pay starts with an inner callback. Otherwise the server message is reported as a
 * failure.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResultInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class PayManager$5 implements INetworkListener {
    final PayManager owner;
    final Activity activity;
    final IPluginCallback callback;
    final IPayPlugin payPlugin;
    final SZOrderInfo orderInfo;

    PayManager$5(PayManager payManager, Activity activity, SZOrderInfo sZOrderInfo, IPluginCallback iPluginCallback, IPayPlugin iPayPlugin) {
        this.owner = payManager;
        this.activity = activity;
        this.orderInfo = sZOrderInfo;
        this.callback = iPluginCallback;
        this.payPlugin = iPayPlugin;
    }

    public void onFinished(JSONObject jSONObject) {
        SGameLog.i("startCreateOrder onFinished:" + jSONObject.toString());
        JSONObject jSONObject2 = JSONUtils.getJSONObject(jSONObject, "data");
        int i = JSONUtils.getInt(jSONObject, "code");
        String string = JSONUtils.getString(jSONObject, "message");
        String string2 = JSONUtils.getString(jSONObject2, "order_id");
        SZSDK.getInstance().dismissLoadingDialog();
        // Storing the activity before pay means later PayManager calls that read its activity see
        // the one this payment used.
        this.owner.setActivity(this.activity);
        PayManager.savePendingOrder(this.owner, this.orderInfo, string2);
        if (i == 0) {
            new SZOrderResultInfo().setOrderInfoJson(jSONObject2.toString());
            this.orderInfo.setItemJson(jSONObject2.toString());
            this.payPlugin.pay(this.activity, new IPluginCallback() {
                // When the plugin reports back, this closes the payment, removes the pending
                // record and passes the result and plugin to reportPayResult. Only then does it
                // forward the code and string to the caller unchanged.
                public void onFinished(int i, String str) {
                    PayManager$5.this.owner.finishPay();
                    PayManager.removePendingOrder(PayManager$5.this.owner, PayManager$5.this.orderInfo, string2);
                    PayManager.reportPayResult(PayManager$5.this.owner, i, str, PayManager$5.this.orderInfo, PayManager$5.this.payPlugin);
                    PayManager$5.this.callback.onFinished(i, str);
                }
            }, this.orderInfo);
            return;
        }
        PayManager.notifyPayFailed(this.owner, string, this.callback);
    }

    public void onError(String str) {
        PayManager.notifyPayFailed(this.owner, str, this.callback);
        SZSDK.getInstance().dismissLoadingDialog();
    }
}
