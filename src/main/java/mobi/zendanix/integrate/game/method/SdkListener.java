/*
 * Turns OnSDKListener callbacks into the listeners held by a GameMethod, reaching them only
 * through GameMethod's static accessors. Each callback branches on an int code, where 0 means
 * success.
 */
package mobi.zendanix.integrate.game.method;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.listener.OnSDKListener;

class SdkListener implements OnSDKListener {

	final GameMethod gameMethod;

	SdkListener(GameMethod gameMethod) {
		super();
		this.gameMethod = gameMethod;
	}

	@Override
	public void onPay(int code) {
		// 0 reports success. 402 goes to the pending listener as a failure that keeps that code.
		// Any other code, negative ones included, goes to the failure listener.
		if (code == 0) {
			GameMethod.logPayResult(gameMethod,
					"onPay支付结果：支付成功->" + code);
			GameMethod.getPayListener(gameMethod).onPaySuccess();
		} else if (402 == code) {
			GameMethod.logPayPending(gameMethod,
					"onPay支付结果：待确认->" + code);
			GameMethod.getPendingListener(gameMethod).onPayFailed(code, "待确认");
		} else {
			GameMethod.logPayFailed(gameMethod,
					"onPay支付结果：支付失败或取消支付->" + code);
			GameMethod.getPayFailedListener(gameMethod).onPayFailed(code,
					"支付失败或取消支付");
		}
	}

	@Override
	public void onExit(int code) {
		// Only 0 and 201 are handled, and any other code is dropped. Each listener is peeked
		// first, so an unset one is skipped instead of being called.
		if (code == 0) {
			GameMethod.logExitConfirm(gameMethod,
					"确定退出");
			if (GameMethod.peekExitListener(gameMethod) != null) {
				GameMethod.getExitListener(gameMethod).onExit(0, "exit");
			}
		} else if (201 == code) {
			GameMethod.logExitCancel(gameMethod,
					"退出取消");
			if (GameMethod.peekCancelListener(gameMethod) != null) {
				GameMethod.getCancelListener(gameMethod).onCancel(1, "cancel");
			}
		}
	}

	@Override
	public void onLogout(int code) {
		if (code == 0) {
			GameMethod.getLogoutListener(gameMethod).onLogoutSuccess();
		} else {
			GameMethod.getLogoutFailListener(gameMethod).onLogoutFailed(
					code, "登出失败");

		}
	}

	@Override
	public void onLogin(CallbackInfo callbackInfo, int code) {
		// Code 0 with a null callbackInfo reaches no listener, and codes other than 0, 201 and 203
		// are dropped.
		if (code == 0) {
			if (callbackInfo != null) {
				// The user account and token go to server login with the shared app id, which
				// finishes the login there.
				GameMethod.startServerLogin(gameMethod, GameMethod.getActivity(gameMethod),
						GameMethod.getAppId(), callbackInfo.getUserAccount(),
						callbackInfo.getTokenInfo(), "");
			}
		} else if (201 == code) {
			GameMethod.getLoginCancelListener(gameMethod).onLoginCancel();
		} else if (203 == code) {
			GameMethod.getLoginFailListener(gameMethod).onLoginFailed(
					code, "登录失败");

		}
	}

	@Override
	public void onInit(int code) {
		// Any nonzero code counts as init failure and is passed on with an empty message.
		if (code == 0) {
			GameMethod.logInit(gameMethod, "sm init success");
			GameMethod.getInitListener(gameMethod)
					.onInitSuccess();
		} else {
			GameMethod.logInitFail(gameMethod, "sm init fail");
			GameMethod.getInitFailListener(gameMethod).onInitFailed(
					code, "");
		}

	}

}
