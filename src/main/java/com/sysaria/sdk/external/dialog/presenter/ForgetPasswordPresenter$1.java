/*
 * Passes the result of the forgot-password screen's verification-code request to
 * ForgetPasswordView after logging it. On success nothing is read from the response and the view
 * gets an empty string.
 */
package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.ForgetPasswordView;

import org.json.JSONObject;

class ForgetPasswordPresenter$1 implements INetworkListener {
	final ForgetPasswordPresenter presenter;
	
	ForgetPasswordPresenter$1(ForgetPasswordPresenter presenter) {
		this.presenter = presenter;
	}
	
	public void onFinished(JSONObject response) {
		SGameLog.i("sendCode onFinished:" + response.toString());
		if (this.presenter.getView() != null) ((ForgetPasswordView) this.presenter.getView()).onSendCodeSuccess("");
	}
	
	public void onError(String message) {
		// With no view attached, the failure message is only logged.
		SGameLog.i("sendCode onError:" + message);
		if (this.presenter.getView() != null) ((ForgetPasswordView) this.presenter.getView()).onSendCodeFailed(message);
	}
}
