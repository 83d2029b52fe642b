package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.dialog.view.ChangePasswordView;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    public void changePassword(String oldPassword, String newPassword) {
        dataManager().requestRemoteConfig(baseUrl(), "/user/change_password",
                userParams("old_password", oldPassword, "new_password", newPassword),
                new ChangePasswordPresenter$1(this, oldPassword, newPassword));
    }
}
