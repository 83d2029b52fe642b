/*
 * Callbacks that report whether a password change succeeded or failed.
 */
package com.sysaria.sdk.external.dialog.view;

public interface ChangePasswordView {
    void onChangePasswordSuccess(String oldPassword, String newPassword);

    void onChangePasswordFailed(String msg);
}
