/*
 * Passes the unbind-phone screen's send-code result to UnbindPhoneView after logging it. Success
 * carries an empty string and failure carries the error message.
 */
package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.UnbindPhoneView;

import org.json.JSONObject;

class UnbindPhonePresenter$1 implements INetworkListener {
	final UnbindPhonePresenter presenter;
	
	UnbindPhonePresenter$1(UnbindPhonePresenter presenter) {
		this.presenter = presenter;
	}
	
	public void onFinished(JSONObject response) {
		// toString is called on the response here, so the response must not be null.
		SGameLog.i("sendCode onFinished:" + response.toString());
		if (this.presenter.getView() != null) ((UnbindPhoneView) this.presenter.getView()).onSendCodeSuccess("");
	}
	
	public void onError(String message) {
		SGameLog.i("sendCode onError:" + message);
		if (this.presenter.getView() != null) ((UnbindPhoneView) this.presenter.getView()).onSendCodeFailed(message);
	}
}
