/*
 * Handles the server's reply to order creation and chooses the next step. Code 5003 goes to
 * onLoginInvalid. Code 0 stores the signed item string on the order and saves it as pending under
 * the returned order id. It then branches: test mode updates a test order or fails depending on
 * testPay, pay type 0 opens a web payment at sign_source.url, and any other type goes to startPay.
 * Other codes and network errors report failure with the message.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResultInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class PayManager$2 implements INetworkListener {
    final PayManager owner;
    final Activity activity;
    final IPluginCallback callback;
    final SZOrderInfo orderInfo;
    final int payType;

    PayManager$2(PayManager payManager, SZOrderInfo sZOrderInfo, Activity activity, IPluginCallback iPluginCallback, int i) {
        this.owner = payManager;
        this.orderInfo = sZOrderInfo;
        this.activity = activity;
        this.callback = iPluginCallback;
        this.payType = i;
    }

    public void onFinished(JSONObject jSONObject) {
        SGameLog.i("startCreateOrder onFinished:" + jSONObject.toString());
        int i = JSONUtils.getInt(jSONObject, "code");
        String string = JSONUtils.getString(jSONObject, "message");
        if (i == 5003) {
            SZSDK.getInstance().dismissLoadingDialog();
            PayManager.onLoginInvalid(this.owner, this.activity);
        } else if (i == 0) {
            JSONObject jSONObject2 = JSONUtils.getJSONObject(jSONObject, "data");
            String string2 = JSONUtils.getString(jSONObject2, "sz_signstr");
            String string3 = JSONUtils.getString(jSONObject2, "order_id");
            JSONObject jSONObject3 = JSONUtils.getJSONObject(jSONObject2, "sign_source");
            SZSDK.getInstance().dismissLoadingDialog();
            new SZOrderResultInfo().setOrderInfoJson(string2);
            this.orderInfo.setItemJson(string2);
            // Every success path, test or real, starts from this pending record. Later listeners
            // remove it by order id once the payment ends.
            PayManager.savePendingOrder(this.owner, this.orderInfo, string3);
            if (PayManager.getSdkDataManager(this.owner).getVersionInfo().isTestMode()) {
                if (this.owner.testPay) {
                    PayManager.updateTestOrder(this.owner, this.activity, this.orderInfo, string3, this.callback);
                } else {
                    PayManager.notifyPayFailed(this.owner, string, this.callback);
                }
            } else if (this.payType == 0) {
                PayManager.startWebPay(this.owner, this.activity, this.orderInfo, JSONUtils.getString(jSONObject3, "url"), this.callback);
            } else {
                PayManager.startPay(this.owner, this.activity, this.orderInfo, string3, this.payType, this.callback);
            }
        } else {
            PayManager.notifyPayFailed(this.owner, string, this.callback);
        }
    }

    public void onError(String str) {
        PayManager.notifyPayFailed(this.owner, str, this.callback);
        SZSDK.getInstance().dismissLoadingDialog();
    }
}
