package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.UnbindPhoneView;

import org.json.JSONObject;

public class UnbindPhonePresenter extends BasePresenter<UnbindPhoneView> {

    public void sendCode(String phone) {
        dataManager().requestRemoteConfig(baseUrl(), "/sms/send", userParams("phone", phone, "type", "unbind"), new SendCodeListener(this));
    }

    public void unbindPhone(String phone, String code) {
        dataManager().requestRemoteConfig(baseUrl(), "/user/unbind_phone", userParams("phone", phone, "code", code), new UnbindPhoneListener(this));
    }

    /**
     * Passes the unbind-phone screen's send-code result to UnbindPhoneView after logging it. Success
     * carries an empty string and failure carries the error message.
     */
    static class SendCodeListener implements INetworkListener {
        final UnbindPhonePresenter presenter;

        SendCodeListener(UnbindPhonePresenter presenter) {
            this.presenter = presenter;
        }

        public void onFinished(JSONObject response) {
            // toString is called on the response here, so the response must not be null.
            SGameLog.i("sendCode onFinished:" + response.toString());
            if (this.presenter.getView() != null) this.presenter.getView().onSendCodeSuccess("");
        }

        public void onError(String message) {
            SGameLog.i("sendCode onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onSendCodeFailed(message);
        }
    }

    /**
     * Passes the unbind-phone request result to UnbindPhoneView. Success reports an empty string,
     * because nothing is read from the response; failure passes the error message through.
     */
    static class UnbindPhoneListener implements INetworkListener {
        final UnbindPhonePresenter presenter;

        UnbindPhoneListener(UnbindPhonePresenter presenter) {
            this.presenter = presenter;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("unbindPhone onFinished:" + response.toString());
            // If the presenter has no view, the log line is the only record of the result.
            if (this.presenter.getView() != null) this.presenter.getView().onUnbindSuccess("");
        }

        public void onError(String message) {
            SGameLog.i("unbindPhone onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onUnbindFailed(message);
        }
    }
}
