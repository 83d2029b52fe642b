/*
 * Holds a server reply as three strings, code, message and detail, with plain getters and setters
 * and no checks.
 */
package com.veldezo.zendanix.sdk.game.result;

public class ResponseResult {

	private String code;
	private String message;
	private String detail;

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

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
