/*
 * Passes the password-reset result to ForgetPasswordView. On success it hands back the account and
 * new password that were stored when the request was sent, so the view can use them without
 * reading the response.
 */
package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.ForgetPasswordView;

import org.json.JSONObject;

class ForgetPasswordPresenter$2 implements INetworkListener {
	final ForgetPasswordPresenter presenter;
	final String account;
	final String password;
	
	ForgetPasswordPresenter$2(ForgetPasswordPresenter presenter, String account, String password) {
		this.presenter = presenter;
		this.account = account;
		this.password = password;
	}
	
	public void onFinished(JSONObject response) {
		SGameLog.i("forgetPwd onFinished:" + response.toString());
		// If the presenter currently has no view, nothing happens apart from the log line.
		if (this.presenter.getView() != null) ((ForgetPasswordView) this.presenter.getView()).onResetPasswordSuccess(this.account, this.password);
	}
	
	public void onError(String message) {
		SGameLog.i("forgetPwd onError:" + message);
		if (this.presenter.getView() != null) ((ForgetPasswordView) this.presenter.getView()).onResetPasswordFailed(message);
	}
}
