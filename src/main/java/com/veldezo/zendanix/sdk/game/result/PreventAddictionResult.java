/*
 * Carries the outcome of an anti-addiction check: a code and message string plus a flag that is
 * true when the account is under anti-addiction limits. toString prints all three fields.
 */
package com.veldezo.zendanix.sdk.game.result;

/**
 * 防沉迷结果类
 */
public class PreventAddictionResult {

	private String code;
	private String message;
	/**
	 * Defaults to false, so a result whose flag was never set reads as not restricted.
	 */
	private boolean preventAddictionState;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 是否处于防沉迷状态
	 * 
	 * @return 防沉迷返回 true，不防沉迷返回 false
	 */
	public boolean isPreventAddictionState() {
		return preventAddictionState;
	}

	public void setPreventAddictionState(boolean preventAddictionState) {
		this.preventAddictionState = preventAddictionState;
	}

	@Override
	public String toString() {
		return "PreventAddictionResult{" + "code='" + code + '\''
				+ ", message='" + message + '\'' + ", preventAddictionState="
				+ preventAddictionState + '}';
	}

}
