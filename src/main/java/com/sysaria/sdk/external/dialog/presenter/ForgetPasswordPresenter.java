package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.ForgetPasswordView;

import org.json.JSONObject;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    /** The code goes to the phone bound to the account. */
    public void sendCode(String account) {
        dataManager().requestRemoteConfig(baseUrl(), "/sms/send", userParams("username", account, "type", "reset"), new SendCodeListener(this));
    }

    public void resetPassword(String account, String password, String code) {
        dataManager().requestRemoteConfig(baseUrl(), "/user/reset_password",
                userParams("username", account, "password", password, "code", code),
                new ResetPasswordListener(this, account, password));
    }

    /**
     * Passes the result of the forgot-password screen's verification-code request to
     * ForgetPasswordView after logging it. On success nothing is read from the response and the view
     * gets an empty string.
     */
    static class SendCodeListener implements INetworkListener {
        final ForgetPasswordPresenter presenter;

        SendCodeListener(ForgetPasswordPresenter presenter) {
            this.presenter = presenter;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("sendCode onFinished:" + response.toString());
            if (this.presenter.getView() != null) this.presenter.getView().onSendCodeSuccess("");
        }

        public void onError(String message) {
            // With no view attached, the failure message is only logged.
            SGameLog.i("sendCode onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onSendCodeFailed(message);
        }
    }

    /**
     * Passes the password-reset result to ForgetPasswordView. On success it hands back the account and
     * new password that were stored when the request was sent, so the view can use them without
     * reading the response.
     */
    static class ResetPasswordListener implements INetworkListener {
        final ForgetPasswordPresenter presenter;
        final String account;
        final String password;

        ResetPasswordListener(ForgetPasswordPresenter presenter, String account, String password) {
            this.presenter = presenter;
            this.account = account;
            this.password = password;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("forgetPwd onFinished:" + response.toString());
            // If the presenter currently has no view, nothing happens apart from the log line.
            if (this.presenter.getView() != null) this.presenter.getView().onResetPasswordSuccess(this.account, this.password);
        }

        public void onError(String message) {
            SGameLog.i("forgetPwd onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onResetPasswordFailed(message);
        }
    }
}
