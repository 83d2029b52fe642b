/*
 * Callbacks that report sending a reset code and the result of a password reset.
 */
package com.sysaria.sdk.external.dialog.view;

public interface ForgetPasswordView {
    void onSendCodeSuccess(String msg);

    void onSendCodeFailed(String msg);

    void onResetPasswordSuccess(String account, String password);

    void onResetPasswordFailed(String msg);
}
