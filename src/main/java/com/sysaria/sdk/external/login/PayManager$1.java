/*
 * Turns the pay dialog's user choices into PayManager actions for one activity and one caller
 * callback. Confirm creates an order using the pay type picked from the version info's list. Test
 * pay stores the test flag and creates an order with the fixed type 13. Cancel ends the payment,
 * reports 10001 with the item order id and tracks a payCancel event.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.PayDialog;
import com.sysaria.sdk.external.model.VersionInfo;

class PayManager$1 implements PayDialog.OnPayListener {
    final PayManager owner;
    final Activity activity;
    final IPluginCallback callback;

    PayManager$1(PayManager payManager, Activity activity, IPluginCallback iPluginCallback) {
        this.owner = payManager;
        this.activity = activity;
        this.callback = iPluginCallback;
    }

    @Override
    public void onConfirmPay(SZOrderInfo sZOrderInfo, int i) {
        SGameLog.i("onConfirmPay:" + sZOrderInfo.getItemOrderId());
        VersionInfo versionInfo = SZSDK.getInstance().getSdkDataManager().getVersionInfo();
        try {
            PayManager.startCreateOrder(this.owner, this.activity, sZOrderInfo, (Integer) versionInfo.getPayTypes().get(i), this.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayCancel(SZOrderInfo sZOrderInfo) {
        this.owner.finishPay();
        SGameLog.i("onPayCancel:" + sZOrderInfo.getItemOrderId());
        this.callback.onFinished(10001, sZOrderInfo.getItemOrderId());
        SysaRiaSDK.getInstance().trackEvent("payCancel", null);
    }

    @Override
    public void onTestPay(SZOrderInfo sZOrderInfo, boolean z) {
        // testPay must be set before the order is created, because in test mode the order-creation
        // listener reads it to choose between updating a test order and failing.
        this.owner.testPay = z;
        PayManager.startCreateOrder(this.owner, this.activity, sZOrderInfo, 13, this.callback);
    }
}
