package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.dialog.view.ForgetPasswordView;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    /** The code goes to the phone bound to the account. */
    public void sendCode(String account) {
        dataManager().requestRemoteConfig(baseUrl(), "/sms/send", userParams("username", account, "type", "reset"), new ForgetPasswordPresenter$1(this));
    }

    public void resetPassword(String account, String password, String code) {
        dataManager().requestRemoteConfig(baseUrl(), "/user/reset_password",
                userParams("username", account, "password", password, "code", code),
                new ForgetPasswordPresenter$2(this, account, password));
    }
}
