package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(String account, String password) {
        SZSDK.getInstance().getLoginPlugin().userLogin(account, password, new LoginCallback(this, account, password));
    }

    /**
     * Sends a login plugin result to both the login dialog and the game. The result code decides how
     * the view is updated, and then the same code and message go to the SDK-wide login callback.
     */
    static class LoginCallback implements IPluginCallback {
        final LoginPresenter presenter;
        final String account;
        final String password;

        LoginCallback(LoginPresenter presenter, String account, String password) {
            this.presenter = presenter;
            this.account = account;
            this.password = password;
        }

        public void onFinished(int code, String message) {
            SGameLog.i("login onFinished:" + message);
            // Only code 10000 counts as success. Any other code, for example 10001, reaches the view
            // through onLoginFailed with the message.
            if (code == 10000) {
                onLoginSuccess();
            } else {
                onLoginError(message);
            }
            // The game's callback runs after the view update, for both outcomes. It is skipped only
            // when SZSDK has no login callback registered.
            IPluginCallback loginCallback = SZSDK.getInstance().getLoginCallback();
            if (loginCallback != null) loginCallback.onFinished(code, message);
        }

        public void onLoginError(String message) {
            SGameLog.i("login onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onLoginFailed(message);
        }

        public void onLoginSuccess() {
            if (this.presenter.getView() != null) this.presenter.getView().onLoginSuccess(this.account, this.password);
        }

    }
}
