/*
 * Passes the unbind-phone request result to UnbindPhoneView. Success reports an empty string,
 * because nothing is read from the response; failure passes the error message through.
 */
package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.view.UnbindPhoneView;

import org.json.JSONObject;

class UnbindPhonePresenter$2 implements INetworkListener {
	final UnbindPhonePresenter presenter;
	
	UnbindPhonePresenter$2(UnbindPhonePresenter presenter) {
		this.presenter = presenter;
	}
	
	public void onFinished(JSONObject response) {
		SGameLog.i("unbindPhone onFinished:" + response.toString());
		// If the presenter has no view, the log line is the only record of the result.
		if (this.presenter.getView() != null) ((UnbindPhoneView) this.presenter.getView()).onUnbindSuccess("");
	}
	
	public void onError(String message) {
		SGameLog.i("unbindPhone onError:" + message);
		if (this.presenter.getView() != null) ((UnbindPhoneView) this.presenter.getView()).onUnbindFailed(message);
	}
}
