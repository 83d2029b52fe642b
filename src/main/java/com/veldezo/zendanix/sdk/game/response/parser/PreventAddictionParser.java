/*
 * Reads an anti-addiction reply into a PreventAddictionResult by taking code and message, then the
 * boolean "prevent_addiction_state" from the "data" object.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.http.ResponseParser;
import com.veldezo.zendanix.sdk.game.result.PreventAddictionResult;

import org.json.JSONObject;

/**
 * 防沉迷信息
 */
public class PreventAddictionParser implements ResponseParser {

	@Override
	public Object parse(String json) {
		return parsePreventAddiction(json);
	}

	public PreventAddictionResult parsePreventAddiction(String json){
		
		PreventAddictionResult result = new PreventAddictionResult();
		
		try {
			JSONObject obj = new JSONObject(json);
			result.setCode(obj.optString("code"));
			result.setMessage(obj.optString("message"));
			
			// getJSONObject throws when "data" is absent, and getBoolean throws when the flag is
			// missing or not boolean. Either exception is caught below, so the result keeps only
			// code and message.
			JSONObject data = obj.getJSONObject("data");
			if(data != null) {
				result.setPreventAddictionState(data.getBoolean("prevent_addiction_state"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
