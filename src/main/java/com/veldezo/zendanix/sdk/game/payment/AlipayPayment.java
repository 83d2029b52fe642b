/*
 * Runs an Alipay payment in two stages: startPay posts the order parameters to the recharge
 * server, and OrderCallback joins the returned order string, signature and sign type into Alipay's
 * pay string. The PayTask call runs on its own thread. Its result map comes back through
 * payHandler, which maps the result status to onPaySuccess, onPayPending or onPayError.
 * BasePayment's init and setCallback must have run first, since activity, payRequest and callback
 * are used without null checks.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.payment.order.AlipayOrderInfo;
import com.veldezo.zendanix.sdk.game.payment.parser.OrderInfoParser;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;
import com.veldezo.zendanix.sdk.http.HttpPostTask;
import com.veldezo.zendanix.sdk.http.ResponseCallback;
import com.veldezo.zendanix.sdk.pay.result.PayResult;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AlipayPayment extends BasePayment {

	/**
	 * Message.what tag that marks a PayTask result; payHandler reports any other what value as an
	 * error.
	 */
	private static final int PAY_REQUEST_CODE = 1;

	@Override
	public void startPay() {
		HttpPostTask<AlipayOrderInfo> orderTask = new HttpPostTask<>(activity,
				new OrderInfoParser(), new OrderCallback());
		LoadingDialog dialog = LoadingDialog.getInstance(activity);
		dialog.setMessage("支付中...");
		// The loading dialog is handed to the task as its progress view for the order request.
		orderTask.setProgressView(dialog);
		String url = "https://pay.example/recharge_api/get_order_id";
		// Pay id "1" and an empty openId are fixed here; a totalFee of 600 and server id 3 go out
		// as amount "600" and role_server_id "3".
		HashMap<String, String> paramsMap = buildOrderParams(activity,
				GameSdkManager.getInstance(activity).getUserInfo()
						.getCoreUser(), "1",
				SdkConstants.PAY_VERSION, "", payRequest.getTotalFee() + "",
				payRequest.getCpOrderId(), payRequest.getGameServerId() + "");
		orderTask.execute(url, ValidationUtil.buildQueryString(paramsMap));
	}

	// 使用async获取订单号
	private class OrderCallback implements ResponseCallback<AlipayOrderInfo> {

		@Override
		public void onSuccess(AlipayOrderInfo orderInfo) {

			// 拼接提交到支付宝的订单信息
			StringBuilder sb = new StringBuilder();
			sb.append(orderInfo.getOrderInfo());
			// The signature is URL-encoded before it is quoted, so a space becomes '+': order
			// "a=1", sign "x y" and type "T" give a=1&sign="x+y"&sign_type="T".
			String encodedData = URLEncoder.encode(orderInfo.getSign());
			sb.append("&sign=\"").append(encodedData);
			sb.append("\"&sign_type=\"").append(orderInfo.getSignType())
					.append("\"");
			final String payInfo = sb.toString();

			// 启动支付宝
			try {
				// 支付宝支付接口
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// payV2 blocks until the Alipay flow ends, which is why it runs on
						// payThread rather than the calling thread.
						PayTask alipay = new PayTask(activity);
						Map<String, String> result = alipay.payV2(payInfo, true);

						Message msg = new Message();
						msg.what = PAY_REQUEST_CODE;
						msg.obj = result;
						// The result is handed to payHandler so the callbacks run on the handler's
						// thread instead of payThread.
						payHandler.sendMessage(msg);
					}
				};

				// 启动支付宝
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} catch (Exception e) {
				DebugLog.printErrorIfEnabled(e);
				callback.onPayError(99, "支付失败！");
			}
		}
		@Override
		public void onFailure(int statusCode, String errorMsg) {
			// Order request failures pass the HTTP task's status code and message straight to the
			// caller.
			callback.onPayError(statusCode, errorMsg);
		}
	}

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that constructs
	 * this payment object.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAY_REQUEST_CODE:
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultStatus = payResult.resultStatus;
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					callback.onPaySuccess();
				} else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
					// “8000”“6004”代表支付结果确认中
					postDelayed(new Runnable() {
						@Override
						public void run() {
							callback.onPayPending();
						}
					},300);
				} else {
					// Any other status, including a missing one, becomes error code 99.
					callback.onPayError(99, "充值失败");
				}
				break;
			default:
				callback.onPayError(99, "充值失败");
				break;
			}
		};
	};

	/**
	 * Builds the order request map on top of GameSdkManager's common parameters; all values are
	 * strings and numbers must already be converted by the caller.
	 */
	public static HashMap<String, String> buildOrderParams(Context context,
			String coreUser, String payId, String payVersion, String openId,
			String amount, String cpOrderId, String serverId) {
		HashMap<String, String> params = GameSdkManager.buildCommonParams();
		DebugLog.log("SdkConstants.subjectId = "
				+ SdkConstants.subjectId);
		params.put("py_id", payId);
		params.put("py_version", payVersion);
		params.put("amount", amount);
		// Falls back to DEFAULT_SUBJECT_ID when SdkConstants.subjectId is empty.
		params.put("subject_id",
				ValidationUtil.isEmpty(SdkConstants.subjectId) ? SdkConstants.DEFAULT_SUBJECT_ID
						: SdkConstants.subjectId);
		if (!ValidationUtil.isEmpty(openId)) {
			params.put("open_id", openId);
		}
		params.put("core_user", coreUser);
		params.put("role_server_id", serverId);
		params.put("co_order_id", cpOrderId);
		// TODO 是从登陆返回结果中去openId呢还是从userinfo中取
		params.put("open_id", GameSdkManager.getInstance(context)
				.getUserInfo().getOpenId());
		return params;
	}

}
