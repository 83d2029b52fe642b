/*
 * Base PaymentProvider whose init stores the activity and request for subclasses, with no-op
 * startPay and onActivityResult. Subclasses rely on init and setCallback having run before
 * startPay, since nothing here checks for null.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class BasePayment implements PaymentProvider {

	protected PayRequest payRequest;
	protected Activity activity;

	protected PayCallback callback;

	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void init(Activity activity, PayRequest payRequest) {
		this.activity = activity;
		this.payRequest = payRequest;
	}

	@Override
	public void startPay() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected void showToast(String msg){
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}
