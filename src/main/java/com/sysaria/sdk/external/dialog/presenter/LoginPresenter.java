package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(String account, String password) {
        SZSDK.getInstance().getLoginPlugin().userLogin(account, password, new LoginPresenter$1(this, account, password));
    }
}
