/*
 * Handles the reply to a pay-result check. Any reply, whatever its content, removes the stored
 * record for the order id; a network error is only logged and keeps the record.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

class PayManager$6 implements INetworkListener {
    final PayManager owner;
    final String orderId;

    PayManager$6(PayManager payManager, String str) {
        this.owner = payManager;
        this.orderId = str;
    }

    public void onFinished(JSONObject jSONObject) {
        SGameLog.i("checkPayResult onFinished:" + jSONObject.toString());
        PayManager.removeOrderRecord(this.owner, this.orderId);
    }

    public void onError(String str) {
        SGameLog.i("checkPayResult error:" + str);
    }
}
