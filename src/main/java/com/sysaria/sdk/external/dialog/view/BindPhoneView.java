/*
 * Callbacks that report the results of sending a code and binding a phone number.
 */
package com.sysaria.sdk.external.dialog.view;

public interface BindPhoneView {
    void onSendCodeSuccess(String msg);

    void onSendCodeFailed(String msg);

    void onBindSuccess(String phone);

    void onBindFailed(String msg);
}
