/*
 * Holds the order string, signature and sign type from the order server; AlipayPayment appends the
 * URL-encoded sign and the sign type to the order string to form the Alipay pay string.
 */
package com.veldezo.zendanix.sdk.game.payment.order;

public class AlipayOrderInfo {

	private String orderInfo;
	private String sign;
	private String signType;

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	@Override
	public String toString() {
		return "AlipayOrderInfo{" + "orderInfo='" + orderInfo + '\''
				+ ", sign='" + sign + '\'' + ", signType='" + signType + '\''
				+ '}';
	}
}
