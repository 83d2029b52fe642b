package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.dialog.view.RegisterView;
import com.sysaria.sdk.external.model.PlatformInfo;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(String account, String password) {
        PlatformInfo info = new PlatformInfo();
        info.put("username", account);
        info.put("password", password);
        dataManager().requestPlatformSecondary(info, new RegisterPresenter$1(this, account, password));
    }
}
