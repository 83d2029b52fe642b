package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.RealNameAuthView;
import com.sysaria.sdk.external.login.LoginManager;
import com.sysaria.sdk.external.model.RealNameInfo;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

public class RealNameAuthPresenter extends BasePresenter<RealNameAuthView> {

    public void auth(String name, String idNumber) {
        RealNameInfo info = new RealNameInfo();
        info.putAll(userFields("name", name, "id_no", idNumber));
        dataManager().requestRealName(info, new RealNameAuthListener(this));
    }

    /**
     * Handles the real-name verification response. It reads the nickname, identity id, adult flag and
     * age, shows them on the RealNameAuthView, and then updates the SDK's login state. In every case
     * the login plugin is told that verification has finished.
     */
    static class RealNameAuthListener implements INetworkListener {
        final RealNameAuthPresenter presenter;

        RealNameAuthListener(RealNameAuthPresenter presenter) {
            this.presenter = presenter;
        }

        public void onError(String message) {
            SGameLog.i("realNameAuth onError:" + message);
            if (this.presenter.getView() != null) this.presenter.getView().onAuthFailed(message);
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("realNameAuth onFinished:" + response.toString());
            String nickName = JSONUtils.getString(response, "NICK_NAME");
            String identityId = JSONUtils.getString(response, "IDENTITY_ID");
            int isAdult = JSONUtils.getInt(response, "IS_ADULT");
            int age = JSONUtils.getInt(response, "AGE");
            // The view takes age before isAdult, which is the reverse of the order they are read
            // above.
            if (this.presenter.getView() != null) this.presenter.getView().onAuthSuccess(nickName, identityId, age, isAdult);
            // These SDK-side steps run even when no view is attached. The login plugin must not be
            // null, because onRealNameAuthFinished is always called on it.
            LoginManager loginPlugin = SZSDK.getInstance().getLoginPlugin();
            // Adults are not limited by the play-time timer
            if (isAdult == 1) {
                SZSDK.getInstance().stopTimer();
            }
            // Adult or not, the plugin re-reads the account from this same response.
            loginPlugin.fetchAccount(response, false);
            loginPlugin.onRealNameAuthFinished();
        }
    }
}
