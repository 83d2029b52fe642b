/*
 * Process-wide entry point for starting a payment. pay checks that a user is logged in and the
 * amount is positive, copies game, role and order details into a PaymentInfo, and opens
 * PayActivity with it under the "payment_info" extra. The listener passed to pay is kept so
 * notifySuccess and notifyPending can later forward the outcome.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameExitListener;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.payment.activity.PayActivity;
import com.veldezo.zendanix.sdk.game.payment.order.PaymentInfo;

public class PaymentManager {

	private static PaymentManager instance;
	/**
	 * Static and set only when the first getInstance call constructs the instance; contexts passed
	 * to later calls are ignored.
	 */
	private static Context context;

	/**
	 * Replaced by each pay call that passes both checks; a rejected call leaves the previous
	 * listener in place.
	 */
	private GameExitListener callback;

	private PaymentManager(Context context) {
		PaymentManager.context = context;
	}

	public static PaymentManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PaymentManager.class) {
				if (instance == null) {
					instance = new PaymentManager(context);
				}
			}
		}
		return instance;
	}

	public void pay(Activity activity, String serverId, String cpOrderId,
			int amount, int ratio, String currency, String role,
			String serverName, GameExitListener callback) {

		// A user counts as logged in only when user info exists and its code equals "0"; otherwise
		// the call ends with a toast and no activity starts.
		if ((GameSdkManager.getInstance(context).getUserInfo() == null)
				|| (!"0".equals(GameSdkManager.getInstance(context)
						.getUserInfo().getCode()))) {
			instance.showToast("用户未登录");
			return;
		}
		// Amounts of 0 or less stop here, so requestAmount is always positive in a PaymentInfo
		// built by this method.
		if (amount <= 0) {
			showToast("充值金额异常");
			return;
		}
		instance.callback = callback;

		Intent intent = new Intent(activity, PayActivity.class);
		// minAmount is never set here, so it stays 0 in the info sent to PayActivity.
		PaymentInfo paymentInfo = new PaymentInfo();

		paymentInfo.setDeviceId(GameSdkManager.getInstance(context)
				.getDeviceId());
		paymentInfo.setPackageId(GameSdkManager.getInstance(context)
				.getPackageId());
		paymentInfo.setGameId(GameSdkManager.getInstance(context).getGameId());
		paymentInfo.setGameName(GameSdkManager.getInstance(context)
				.getGameName());
		paymentInfo.setRoleName(role);
		paymentInfo.setServerName(serverName);
		paymentInfo.setServerId(serverId);
		paymentInfo.setCpOrderId(cpOrderId);
		paymentInfo.setRequestAmount(amount);
		paymentInfo.setRatio(ratio);
		paymentInfo.setCoinName(currency);
		paymentInfo.setUserInfo(GameSdkManager.getInstance(context)
				.getUserInfo());
		paymentInfo.setAmountSelectable(false);
		paymentInfo.setPaywayInfoList(GameSdkManager.getInstance(context)
				.getInitResult().getPaywayInfoList());

		intent.putExtra("payment_info", paymentInfo);
		activity.startActivity(intent);
	}

	public void notifySuccess() {
		if (callback != null) {
			// Success is reported through the listener's onExitConfirmed and pending through
			// onExitCancelled; both do nothing before any accepted pay call.
			callback.onExitConfirmed();
		}
	}

	public void notifyPending() {
		if (callback != null) {
			callback.onExitCancelled();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
