/*
 * Handles the server's reply to a test order update. Code 0 ends the payment, removes the pending
 * record for this order id and reports 10000 with the order id. Any other code reports the server
 * message as a failure. A network error reports its text and dismisses the loading dialog.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class PayManager$3 implements INetworkListener {
    final PayManager owner;
    final IPluginCallback callback;
    final String orderId;
    final SZOrderInfo orderInfo;

    PayManager$3(PayManager payManager, SZOrderInfo sZOrderInfo, String str, IPluginCallback iPluginCallback) {
        this.owner = payManager;
        this.orderInfo = sZOrderInfo;
        this.orderId = str;
        this.callback = iPluginCallback;
    }

    public void onFinished(JSONObject jSONObject) {
        SGameLog.i("updateTestOrder onFinished:" + jSONObject.toString());
        int i = JSONUtils.getInt(jSONObject, "code");
        String string = JSONUtils.getString(jSONObject, "message");
        // The pending record is removed only on success; both failure paths leave it saved.
        if (i == 0) {
            this.owner.finishPay();
            PayManager.removePendingOrder(this.owner, this.orderInfo, this.orderId);
            this.callback.onFinished(10000, this.orderId);
            return;
        }
        PayManager.notifyPayFailed(this.owner, string, this.callback);
    }

    public void onError(String str) {
        PayManager.notifyPayFailed(this.owner, str, this.callback);
        SZSDK.getInstance().dismissLoadingDialog();
    }
}
