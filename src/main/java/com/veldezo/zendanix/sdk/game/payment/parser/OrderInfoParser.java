/*
 * Turns a JSON response body into an AlipayOrderInfo by reading order_info, sign and sign_type
 * from its data object. Missing fields become empty strings, and malformed JSON is logged while
 * the order info object is still returned.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.payment.order.AlipayOrderInfo;
import com.veldezo.zendanix.sdk.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息解析
 */
public class OrderInfoParser implements ResponseParser {

	/**
	 * Entry point for the HTTP response layer; it returns the same object as parseOrderInfo.
	 */
	@Override
	public Object parse(String content) {
		return parseOrderInfo(content);
	}

	/**
	 * 订单信息解析
	 *
	 * @param content
	 *            响应报文
	 * @return 解析后的订单信息对象
	 */
	public AlipayOrderInfo parseOrderInfo(String content) {
		AlipayOrderInfo orderInfo = new AlipayOrderInfo();
		try {
			JSONObject orderJson = new JSONObject(content);
			JSONObject data = orderJson.optJSONObject("data");
			orderInfo.setOrderInfo(data.optString("order_info"));
			orderInfo.setSign(data.optString("sign"));
			orderInfo.setSignType(data.optString("sign_type"));
		} catch (JSONException e) {
			DebugLog.printErrorIfEnabled(e);
		}
		return orderInfo;
	}

}
