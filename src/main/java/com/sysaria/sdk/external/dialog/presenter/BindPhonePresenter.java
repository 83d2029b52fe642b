package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.BindPhoneView;
import com.sysaria.sdk.external.model.AccountBindInfo;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public void sendCode(String phone) {
        dataManager().requestRemoteConfig(baseUrl(), "/sms/send", userParams("phone", phone, "type", "bind"), new SendCodeListener(this));
    }

    public void bindPhone(String phone, String code) {
        AccountBindInfo info = new AccountBindInfo();
        info.putAll(userFields("phone", phone, "code", code));
        dataManager().requestAccountBind(info, new BindPhoneListener(this));
    }

    /**
     * Passes the result of the bind-phone screen's send-code request to the presenter's BindPhoneView,
     * logging both outcomes first.
     */
    static class SendCodeListener implements INetworkListener {
        final BindPhonePresenter presenter;

        SendCodeListener(BindPhonePresenter presenter) {
            this.presenter = presenter;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("sendCode onFinished:" + response.toString());
            // If the presenter has no view, the result is only logged. On success the view gets an
            // empty string, because nothing is read from the response.
            if (this.presenter.getView() != null) this.presenter.getView().onSendCodeSuccess("");
        }

        public void onError(String message) {
            SGameLog.i("sendCode onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onSendCodeFailed(message);
        }
    }

    /**
     * Handles the bind-phone request result. On success it reads the PHONE field from the server
     * response and passes it to BindPhoneView.onBindSuccess. On failure it passes the error message to
     * onBindFailed.
     */
    static class BindPhoneListener implements INetworkListener {
        final BindPhonePresenter presenter;

        BindPhoneListener(BindPhonePresenter presenter) {
            this.presenter = presenter;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("bindPhone onFinished:" + response.toString());
            // The phone number given to the view comes from the response, not from the user's input.
            // The response must not be null, because toString is called on it before this line.
            String phone = JSONUtils.getString(response, "PHONE");
            if (this.presenter.getView() != null) this.presenter.getView().onBindSuccess(phone);
        }

        public void onError(String message) {
            SGameLog.i("bindPhone onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onBindFailed(message);
        }
    }
}
