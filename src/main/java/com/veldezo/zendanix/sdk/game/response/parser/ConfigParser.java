/*
 * Builds an SdkInitResult from the SDK configuration reply. Feature switches and service contacts
 * are copied as raw strings from "data", and the template label and game name come from nested
 * objects. Unless the SDK type is "2", the payment methods and the sorted game-center menu are
 * also built. Missing keys become empty strings through optString, and a missing "data" leaves
 * only code and message set. A JSONException, or a menu ORDER that is no whole number, stops
 * parsing and returns whatever was filled in so far.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.http.ResponseParser;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.payment.ui.MenuInfo;
import com.veldezo.zendanix.sdk.game.payment.ui.PayWay;
import com.veldezo.zendanix.sdk.game.result.SdkInitResult;
import com.veldezo.zendanix.sdk.helper.StringHelper;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;
import com.veldezo.zendanix.sdk.game.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser implements ResponseParser {

	@Override
	public Object parse(String json) {
		return parseConfig(json);
	}

	public SdkInitResult parseConfig(String json) {
		SdkInitResult result = new SdkInitResult();
		try {
			JSONObject obj = new JSONObject(json);
			result.setCode(obj.optString("code"));
			result.setMessage(obj.optString("message"));
			JSONObject data = obj.optJSONObject("data");
			// Every field below is stored as the string the server sent and is not interpreted
			// here; for example, a missing "forum" gives "" rather than null.
			if (data != null) {
				result.setRegister(data.optString("register"));
				result.setLogin(data.optString("login"));
				result.setRecharge(data.optString("recharge"));
				result.setRealName(data.optString("real_name"));
				result.setAccountThrough(data.optString("account_through"));
				result.setShowUser(data.optString("show_user"));
				result.setGiftPackage(data.optString("gift_package"));
				result.setMessages(data.optString("messages"));
				result.setCustomerService(data.optString("customer_service"));
				result.setForum(data.optString("forum"));
				result.setWelfare(data.optString("welfare"));
				result.setArticles(data.optString("articles_and_games"));
				result.setGames(data.optString("games"));
				result.setPackages(data.optString("packages"));
				result.setGameRecord(data.optString("game_record"));
				result.setRechargeRecord(data.optString("recharge_record"));
				result.setVouchers(data.optString("vouchers"));
				result.setWangyoubi(data.optString("wangyoubi"));
				result.setPoints(data.optString("points"));
				result.setLoginPicWindow(data.optString("login_pic_window")); // 登录图片窗口
				result.setLoginMsgWindow(data.optString("login_msg_window")); // 登录信息窗口
				result.setSkipRealName(data.optString("skip_real_name"));			// 跳过实名认证
				result.setAuthGetDeviceInfo(data.optString("auth_get_device_info"));	//读取设备信息授权开关
				result.setAuthorizationSwitch(data.optString("authorization_switch"));
				result.setDeviceCode(data.optString("device_code"));
				result.setServicePhone(data.optString("service_phone"));
				result.setServiceQq(data.optString("service_qq"));
				result.setServiceWechat(data.optString("service_wx"));
				result.setServiceEmail(data.optString("service_email"));
				result.setServiceTime(data.optString("service_time"));
				result.setSubject(data.optString("subject"));
				
				JSONObject surfaceObj = data.optJSONObject("surface");
				if(surfaceObj != null) {
					result.setSurface(surfaceObj.optString("tpl_label"));
				}

				JSONObject gameData = data.optJSONObject("game_data");
				if (gameData != null) {
					// This reads "game_data" a second time; it is the same object as gameData, so
					// the null check above covers it.
					result.setGameName(data.optJSONObject("game_data").optString("name"));
				}

				/**
				 * 支付方式
				 */
				if (!StringHelper.isEqual(GameSdkManager.sdkType, "2")) {
					List<PayWay> payWays = new ArrayList<PayWay>();
					JSONArray paywayArray = data.optJSONArray("payways");
					if (paywayArray != null) {
						// getJSONObject throws on a non-object entry, and the catch below then
						// ends the whole parse, so later entries and the menus are dropped.
						for (int i = 0; i < paywayArray.length(); i++) {
							JSONObject paywayJson = paywayArray.getJSONObject(i);
							PayWay payWay = new PayWay();
							payWay.setName(paywayJson.optString("name"));
							payWay.setCode(paywayJson.optString("code"));
							// optInt returns 0 when "tag" or "rank" is missing or not numeric.
							payWay.setTag(paywayJson.optInt("tag"));
							payWay.setRank(paywayJson.optInt("rank"));
							// The icon file name is derived from the code; for example, code
							// "card" gives "icon_pay_card.png".
							payWay.setIconName("icon_pay_" + payWay.getCode() + ".png");
							payWays.add(payWay);
						}
					}
					result.setPaywayInfoList(payWays);

					/**
					 * 游戏中心界面菜单
					 */
					List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
					JSONArray menus = data.optJSONArray("menus");
					if (menus != null) {
						for (int i = 0; i < menus.length(); i++) {
							JSONObject menu = menus.getJSONObject(i);
							MenuInfo menuInfo = new MenuInfo();
							menuInfo.setId(menu.optString("ID"));
							menuInfo.setName(menu.optString("NAME"));
							menuInfo.setIconUrl(menu.optString("ICON_URL"));
							menuInfo.setLink(menu.optString("LINK"));
							// An empty ORDER gives 0, and "3" gives 3. Any other text makes
							// Integer.parseInt throw, and the catch below then ends the parse.
							menuInfo.setOrder(ValidationUtil.isEmpty(menu.optString("ORDER")) ? 0 : Integer.parseInt(menu.optString("ORDER")));
							menuInfos.add(menuInfo);
						}
					}

					// Sorting relies on MenuInfo being Comparable; the resulting order comes from
					// its compareTo.
					Collections.sort(menuInfos);

					result.setMenuInfoList(menuInfos);
				}
			}
		} catch (JSONException | NumberFormatException e) {
			DebugLog.log(e.toString());
			e.printStackTrace();
		}

		return result;
	}
}
