/*
 * Reports a payment's outcome: success, an error code and message, or pending.
 */
package com.veldezo.zendanix.sdk.game.payment;

public interface PayCallback {

	public void onPaySuccess();

	public void onPayError(int errorCode, String errorMsg);
	
	public void onPayPending();
}
