/*
 * Contract for a payment method: init with the activity and request, then startPay;
 * onActivityResult receives forwarded activity results.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;

public interface PaymentProvider {

	public void init(Activity activity, PayRequest payRequest);
	
	public void startPay();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
