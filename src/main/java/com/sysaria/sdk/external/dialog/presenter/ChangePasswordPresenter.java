package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.ChangePasswordView;

import org.json.JSONObject;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    public void changePassword(String oldPassword, String newPassword) {
        dataManager().requestRemoteConfig(baseUrl(), "/user/change_password",
                userParams("old_password", oldPassword, "new_password", newPassword),
                new ChangePasswordListener(this, oldPassword, newPassword));
    }

    /**
     * Handles the change-password request result and passes success or failure to the presenter's
     * ChangePasswordView when one is attached.
     */
    static class ChangePasswordListener implements INetworkListener {
        final ChangePasswordPresenter presenter;
        /**
         * Both passwords are stored when the request is made. On success, the view gets back the exact
         * values that were sent, because the response is never read for them.
         */
        final String newPassword;
        final String oldPassword;

        ChangePasswordListener(ChangePasswordPresenter presenter, String oldPassword, String newPassword) {
            this.presenter = presenter;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        public void onError(String message) {
            SGameLog.i("changePassword onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onChangePasswordFailed(message);
        }

        /**
         * The response must not be null, since toString is called on it in the log line. With no view
         * attached, the result is only logged.
         */
        public void onFinished(JSONObject response) {
            SGameLog.i("changePassword onFinished:" + response.toString());
            if (this.presenter.getView() != null) this.presenter.getView().onChangePasswordSuccess(this.oldPassword, this.newPassword);
        }
    }
}
