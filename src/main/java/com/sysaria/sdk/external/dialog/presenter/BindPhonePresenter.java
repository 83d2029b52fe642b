package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.dialog.view.BindPhoneView;
import com.sysaria.sdk.external.model.AccountBindInfo;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public void sendCode(String phone) {
        dataManager().requestRemoteConfig(baseUrl(), "/sms/send", userParams("phone", phone, "type", "bind"), new BindPhonePresenter$1(this));
    }

    public void bindPhone(String phone, String code) {
        AccountBindInfo info = new AccountBindInfo();
        info.putAll(userFields("phone", phone, "code", code));
        dataManager().requestAccountBind(info, new BindPhonePresenter$2(this));
    }
}
