/*
 * Passes the result of the bind-phone screen's send-code request to the presenter's BindPhoneView,
 * logging both outcomes first.
 */
package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.BindPhoneView;

import org.json.JSONObject;

class BindPhonePresenter$1 implements INetworkListener {
	final BindPhonePresenter presenter;
	
	BindPhonePresenter$1(BindPhonePresenter presenter) {
		this.presenter = presenter;
	}
	
	public void onFinished(JSONObject response) {
		SGameLog.i("sendCode onFinished:" + response.toString());
		// If the presenter has no view, the result is only logged. On success the view gets an
		// empty string, because nothing is read from the response.
		if (this.presenter.getView() != null) ((BindPhoneView) this.presenter.getView()).onSendCodeSuccess("");
	}
	
	public void onError(String message) {
		SGameLog.i("sendCode onError:" + message);
		if (this.presenter.getView() != null) ((BindPhoneView) this.presenter.getView()).onSendCodeFailed(message);
	}
}
