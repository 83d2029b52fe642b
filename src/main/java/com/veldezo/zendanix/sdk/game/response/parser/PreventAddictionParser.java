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
			JSONObject o = new JSONObject(json);
			result.setCode(o.optString("code"));
			result.setMessage(o.optString("message"));
			
			// getJSONObject throws when "data" is absent, and getBoolean throws when the flag is
			// missing or not boolean. Either exception is caught below, so the result keeps only
			// code and message.
			JSONObject o_data = o.getJSONObject("data");
			if(o_data != null) {
				result.setPreventAddictionState(o_data.getBoolean("prevent_addiction_state"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
