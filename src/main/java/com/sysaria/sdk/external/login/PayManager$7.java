/*
 * Uploads a pending order's status and retries on failure. Any reply resets PayManager's shared
 * upload-fail counter to 0 and removes the record. An error increments the counter and calls
 * updateYYBOrderStatus again with the same order.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.PendingOrder;

import org.json.JSONObject;

class PayManager$7 implements INetworkListener {
    final PayManager owner;
    final PendingOrder pending;

    PayManager$7(PayManager payManager, PendingOrder pendingOrder) {
        this.owner = payManager;
        this.pending = pendingOrder;
    }

    public void onFinished(JSONObject jSONObject) {
        SGameLog.i("updateYYBOrderStatus:" + jSONObject.toString());
        PayManager.setUploadFailNumber(this.owner, 0);
        PayManager.removeOrderRecord(this.owner, this.pending.getOrderId());
    }

    public void onError(String str) {
        // The counter lives on PayManager and is reset only by a success. Three errors in a row
        // give counts 1, 2 and 3, and the third stops retrying.
        PayManager.increaseUploadFailNumber(this.owner);
        SGameLog.e(str + ",uploadFailNumber:" + PayManager.getUploadFailNumber(this.owner));
        // Retry the upload until it has failed three times.
        if (PayManager.getUploadFailNumber(this.owner) < 3) {
            PayManager.updateYYBOrderStatus(this.owner, this.pending);
        }
    }
}
