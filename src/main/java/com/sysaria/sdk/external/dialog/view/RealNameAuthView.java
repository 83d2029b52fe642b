/*
 * Callbacks that report a real-name check's identity data or its failure.
 */
package com.sysaria.sdk.external.dialog.view;

public interface RealNameAuthView {
    void onAuthSuccess(String nickName, String identityId, int age, int isAdult);

    void onAuthFailed(String msg);
}
