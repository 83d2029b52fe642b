/*
 * Callbacks that report a registration's success, with its accounts, or its failure.
 */
package com.sysaria.sdk.external.dialog.view;

public interface RegisterView {
    void onRegisterSuccess(String account, String password, String loginAccount);

    void onRegisterFailed(String msg);
}
