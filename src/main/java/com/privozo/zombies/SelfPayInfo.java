/*
 * Holds payment fields parsed from the JSON string that Unity passes to pay, keeping every value
 * as a string; keys: serverId, orderId, amount, productName, serverName, userName, level, vip.
 */
package com.privozo.zombies;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfPayInfo {
	public String serverId;
	public String order_id;
	public String amt;
	public String productName;

	public String serverName;
	public String role_name;
	public String level;
	public String vip;

	public void init(String payInfo)
	{
		try {
			JSONObject jsonObject = new JSONObject(payInfo);

			serverId = jsonObject.getString("serverId");
			order_id = jsonObject.getString("orderId");
			amt = jsonObject.getString("amount");
			productName = jsonObject.getString("productName");
			serverName = jsonObject.getString("serverName");
			role_name = jsonObject.getString("userName");
			level = jsonObject.getString("level");
			vip = jsonObject.getString("vip");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
