package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.dialog.view.UnbindPhoneView;

public class UnbindPhonePresenter extends BasePresenter<UnbindPhoneView> {

    public void sendCode(String phone) {
        dataManager().requestRemoteConfig(baseUrl(), "/sms/send", userParams("phone", phone, "type", "unbind"), new UnbindPhonePresenter$1(this));
    }

    public void unbindPhone(String phone, String code) {
        dataManager().requestRemoteConfig(baseUrl(), "/user/unbind_phone", userParams("phone", phone, "code", code), new UnbindPhonePresenter$2(this));
    }
}
