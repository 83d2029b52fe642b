/*
 * Callbacks that report a login's success, with credentials, or its failure.
 */
package com.sysaria.sdk.external.dialog.view;

public interface LoginView {
    void onLoginSuccess(String account, String password);

    void onLoginFailed(String msg);
}
