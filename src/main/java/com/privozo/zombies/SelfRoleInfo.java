/*
 * Holds role fields parsed from a JSON string by init, keeping every value as a string; role_id
 * comes from the key "ucid" and role_name from "userName".
 */
package com.privozo.zombies;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfRoleInfo {
	public String role_id;
	public String role_name;
	public String level;

	public String vip;
	public String create_time;

	public String guildName;
   
	public String serverId;
	public String serverName;
	
	public void init(String roleInfo)
	{
		try {
			JSONObject jsonObject = new JSONObject(roleInfo);
			
			role_id = jsonObject.getString("ucid");
			level = jsonObject.getString("level");
			role_name = jsonObject.getString("userName");
			serverId = jsonObject.getString("serverId");
			serverName = jsonObject.getString("serverName");
			guildName = jsonObject.getString("guildName");
			vip = jsonObject.getString("vip");
			create_time = jsonObject.getString("createTime");
			
		} catch (JSONException e) {
			// A missing key or non-JSON input only prints the stack trace. Fields assigned before
			// the failure keep their new values, and the rest keep their old ones.
			e.printStackTrace();
		}
	}
	

}
