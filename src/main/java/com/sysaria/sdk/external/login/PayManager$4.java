/*
 * Wraps the caller's callback for a payment. Whatever code the payment reports, it ends the
 * payment, removes the pending record for the saved order id, and then passes the code and string
 * through unchanged.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;

class PayManager$4 implements IPluginCallback {
    final PayManager owner;
    final IPluginCallback callback;
    final String orderId;
    final SZOrderInfo orderInfo;

    PayManager$4(PayManager payManager, SZOrderInfo sZOrderInfo, String str, IPluginCallback iPluginCallback) {
        this.owner = payManager;
        this.orderInfo = sZOrderInfo;
        this.orderId = str;
        this.callback = iPluginCallback;
    }

    public void onFinished(int i, String str) {
        this.owner.finishPay();
        PayManager.removePendingOrder(this.owner, this.orderInfo, this.orderId);
        this.callback.onFinished(i, str);
    }
}
