/*
 * Callbacks that report sending a code and the result of a phone unbind.
 */
package com.sysaria.sdk.external.dialog.view;

public interface UnbindPhoneView {
    void onSendCodeSuccess(String msg);

    void onSendCodeFailed(String msg);

    void onUnbindSuccess(String msg);

    void onUnbindFailed(String msg);
}
