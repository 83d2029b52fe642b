/*
 * Parses a login or register reply into a UserInfo. Code and message are always copied, but the
 * profile fields under "data" are read only when code is "0". Returns null when the text is not
 * valid JSON, so callers must handle a null result.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.http.ResponseParser;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.result.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser implements ResponseParser {

	@Override
	public Object parse(String json){
		return parseUserInfo(json);
	}
	
	public UserInfo parseUserInfo(String json){
		UserInfo info = null;
		try {
			JSONObject data = new JSONObject(json);
			info = new UserInfo();
			info.setCode(data.optString("code"));
			info.setMessage(data.optString("message"));

			// Only the success code "0" carries profile data. With any other code the object holds
			// just code and message, and callers show that message as the error.
			if ("0".equals(info.getCode())) {
				JSONObject userInfo = data.optJSONObject("data");
				info.setPhone(userInfo.optString("phone"));
				info.setQq(userInfo.optString("qq"));
				info.setEmail(userInfo.optString("email"));
				info.setBbsId(userInfo.optString("bbs_id"));
				info.setNickName(userInfo.optString("nick_name"));
				// Numeric fields use optInt, so a missing or non-numeric "state", "sex", "level",
				// "coin" or "score" becomes 0, and a missing need_contact becomes false.
				info.setState(userInfo.optInt("state"));
				info.setExp(userInfo.optString("exp"));
				info.setSex(userInfo.optInt("sex"));
				info.setLevel(userInfo.optInt("level"));
				info.setCoreUser(userInfo.optString("core_user"));
				info.setSessionId(userInfo.optString("session_id"));
				info.setDeviceCode(userInfo.optString("device_code"));
				info.setOpenId(userInfo.optString("open_id"));
				info.setWybDollars(userInfo.optInt("coin"));
				info.setLoginAuth(userInfo.optString("login_auth"));
				info.setNeedContact(userInfo.optBoolean("need_contact"));
				info.setCoinPassword(userInfo.optString("coin_pwd"));
				info.setRealName(userInfo.optString("user_real_name"));
				info.setIdentificationCard(userInfo.optString("id_num"));
				info.setScore(userInfo.optInt("score"));
				info.setMobile(userInfo.optString("mobile"));
				info.setLoginAccount(userInfo.optString("login_account"));
				info.setHeadIcon(userInfo.optString("icon"));
				info.setShowUser(userInfo.optString("show_user"));
			}
		} catch (JSONException e) {
			DebugLog.log(e.toString());
			e.printStackTrace();
			// Returning null here drops the partly filled info, so callers cannot tell which
			// fields were read.
			return null;
		}
		return info;
	}
}
