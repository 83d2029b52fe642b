/*
 * Builds the request parameters the SDK sends to its servers: a Base64-encoded JSON login payload,
 * a voucher URL carrying its query parameters, and a generic key=value query string. It also
 * answers two feature checks, one read from preferences and one fixed. All methods are static and
 * independent; the only shared state is the two HTTP method name strings.
 */
package com.veldezo.zendanix.sdk.helper;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkConstants.ParamKeys;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdkManager;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ParamBuilder {

    /**
     * These are mutable public statics; buildQueryString compares against the literal "get" rather
     * than reading these fields.
     */
    public static String HTTP_POST = "post";
    public static String HTTP_GET = "get";

    /**
     * Puts account, session, forward and SDK version into a JSON object, then returns one "p="
     * parameter whose value is Base64 of the JSON text. NO_WRAP keeps line breaks out of the
     * value. If a put throws, the error is logged and the payload is built from the keys already
     * added.
     */
    public static String buildLoginPayload(String loginAccount, String sessionId, String forward) {
        JSONObject json = new JSONObject();

        try {
            json.put(ParamKeys.KEY_LOGIN_ACCOUNT, loginAccount);
            json.put(ParamKeys.KEY_SESSION_ID, sessionId);
            json.put(ParamKeys.KEY_FORWARD, forward);
            json.put("sdk_version", SdkConstants.SDK_VERSION);
        } catch (Exception e) {
            DebugLog.printError(e);
        }

        return "p=" + Base64.encodeToString(json.toString().trim().getBytes(), Base64.NO_WRAP);
    }

    /**
     * Returns Voucher_Url followed by query parameters for account, session, device id, game id,
     * SDK version, platform 3, voucher type and input id.
     */
    public static String buildVoucherUrl(Context context, String loginAccount, String sessionId, String gameId, String voucher_type, String input_id,String Voucher_Url) {
        JSONObject json = new JSONObject();

        try {
            json.put(ParamKeys.KEY_LOGIN_ACCOUNT, loginAccount);
            json.put(ParamKeys.KEY_SESSION_ID, sessionId);
            json.put(ParamKeys.KEY_GAME_ID, gameId);
            json.put("sdk_version", SdkConstants.SDK_VERSION);
            json.put("platform", "3");
            json.put("voucher_type", "" + voucher_type);
            json.put("input_id", "" + input_id);
        } catch (Exception e) {
            DebugLog.printError(e);
        }

        return Voucher_Url + "?login_account=" + Uri.encode(loginAccount) + "&session_id=" + Uri.encode(sessionId) + "&device_id=" + Uri.encode(GameSdkManager.getInstance(context).getDeviceId()) + "&game_id=" + Uri.encode(gameId) + "&sdk_version=" + SdkConstants.SDK_VERSION + "&platform=3" + "&voucher_type=" + Uri.encode(voucher_type) + "&input_id=" + Uri.encode(input_id);
    }

    public static boolean isEmailOpen(Context context) {
        boolean isEmailOpen;

        // The stored flag defaults to 0 when absent, so email counts as open only when the
        // preference holds exactly 1; a stored 2 gives false.
        int value = PreferenceHelper.getInstance(context).getInt(ParamKeys.KEY_IS_EMAIL_OPEN, 0);

        isEmailOpen = (value == 1);

        return isEmailOpen;
    }

    /**
     * 判断模块是否被禁用：1登录模块，2 支付模块 ,3 浮点模块；目前所有模块均可用
     */
    public static boolean isModuleDisabled(Context context, String moduleCode) {
        // Returns false for every module code, so each caller's disabled branch is never taken.
        return false;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", in the map's key-set iteration order;
     * an empty map gives "". For "get" in any letter case the first pair gets a "?" prefix, so a
     * GET with a=1 then b=2 yields "?a=1&b=2", while a POST yields "a=1&b=2".
     */
    public static String buildQueryString(String method, Map<String, String> params) {
        Set<String> keys = params.keySet();
        String queryString = "";
        String start = "";
        if (method.equalsIgnoreCase("get")) {
            start = "?";
        }

        for (String key : keys) {
            if (queryString.equals("")) {
                queryString += start + key + "=" + params.get(key);
            } else {
                queryString += "&" + key + "=" + params.get(key);
            }
        }

        return queryString;
    }

}
