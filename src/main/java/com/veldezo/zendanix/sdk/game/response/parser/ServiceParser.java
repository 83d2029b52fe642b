/*
 * Turns a service-lookup JSON reply into a ResponseResult by copying code and message and, when a
 * "data" object is present, its "service" string.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.http.ResponseParser;
import com.veldezo.zendanix.sdk.game.result.ResponseResult;

import org.json.JSONObject;

public class ServiceParser implements ResponseParser {

	@Override
	public Object parse(String json) {
		return parseService(json);
	}
	
	public ResponseResult parseService(String json) {
		ResponseResult r = new ResponseResult();
		
		// Malformed JSON is caught and printed, so callers always get a non-null result, which may
		// hold only default fields.
		try {
			JSONObject obj = new JSONObject(json);
			r.setCode(obj.optString("code"));
			r.setMessage(obj.optString("message"));
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				r.setDetail(data.optString("service"));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return r;
	}
}
