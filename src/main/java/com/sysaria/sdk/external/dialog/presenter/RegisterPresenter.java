package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.RegisterView;
import com.sysaria.sdk.external.model.PlatformInfo;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(String account, String password) {
        PlatformInfo info = new PlatformInfo();
        info.put("username", account);
        info.put("password", password);
        dataManager().requestPlatformSecondary(info, new RegisterListener(this, account, password));
    }

    /**
     * Handles the registration result. On success the RegisterView gets the account and password the
     * user entered plus the server's LOGIN_ACCOUNT value; on failure it gets the error message.
     */
    static class RegisterListener implements INetworkListener {
        final RegisterPresenter presenter;
        final String account;
        final String password;

        RegisterListener(RegisterPresenter presenter, String account, String password) {
            this.presenter = presenter;
            this.account = account;
            this.password = password;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("register onFinished:" + response.toString());
            // The entered account and the server's login account are both passed, so the view can use
            // either one. The response must not be null, because toString is called on it first.
            String loginAccount = JSONUtils.getString(response, "LOGIN_ACCOUNT");
            if (this.presenter.getView() != null) this.presenter.getView().onRegisterSuccess(this.account, this.password, loginAccount);
        }

        public void onError(String message) {
            SGameLog.i("register onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onRegisterFailed(message);
        }
    }
}
