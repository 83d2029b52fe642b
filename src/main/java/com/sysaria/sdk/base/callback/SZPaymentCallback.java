package com.sysaria.sdk.base.callback;

/** The game's callback for one payment. */
public interface SZPaymentCallback {
    void onPaySuccess(String orderId);

    void onPayFailed(String orderId, String errorMessage);

    void onPayCancel(String orderId);
}
