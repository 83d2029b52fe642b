/*
 * Handles the bind-phone request result. On success it reads the PHONE field from the server
 * response and passes it to BindPhoneView.onBindSuccess. On failure it passes the error message to
 * onBindFailed.
 */
package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.BindPhoneView;

import org.json.JSONObject;

class BindPhonePresenter$2 implements INetworkListener {
	final BindPhonePresenter presenter;
	
	BindPhonePresenter$2(BindPhonePresenter presenter) {
		this.presenter = presenter;
	}
	
	public void onFinished(JSONObject response) {
		SGameLog.i("bindPhone onFinished:" + response.toString());
		// The phone number given to the view comes from the response, not from the user's input.
		// The response must not be null, because toString is called on it before this line.
		String phone = JSONUtils.getString(response, "PHONE");
		if (this.presenter.getView() != null) ((BindPhoneView) this.presenter.getView()).onBindSuccess(phone);
	}
	
	public void onError(String message) {
		SGameLog.i("bindPhone onError:" + message);
		if (this.presenter.getView() != null) ((BindPhoneView) this.presenter.getView()).onBindFailed(message);
	}
}
