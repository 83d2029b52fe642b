/*
 * Asks the integration server how this package pays. The verdict comes back on the UI thread;
 * when the server gives none, the regular pay (code 1) goes ahead, which still needs the server
 * to create the order.
 */
package mobi.zendanix.channel.pay.check;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.channel.pay.check.model.CheckResult;
import mobi.zendanix.integrate.net.bean.parser.BaseParser;
import mobi.zendanix.integrate.stat.NetMethod;
import mobi.zendanix.integrate.task.RequestTask;
import mobi.zendanix.integrate.task.ResultCallback;
import mobi.zendanix.integrate.util.StringUtils;

public class PackageChecker {
    static final String CHECK_URL = "https://integrate.gamesdk.example/integrate/package_check";

    /**
     * Each argument goes into the form as given, and the two ids go as decimal text; for example
     * gameId 12 becomes "12".
     */
    public static void check(Activity activity, CheckAction action, int gameId, int packetId,
                             String loginAccount, String channel, String version, final CheckCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // name() sends the declared constant name, so CHECK_PACKAGE goes as "CHECK_PACKAGE";
        // renaming the constant changes what the server receives.
        map.put("action", action.name());
        map.put("game_id", "" + gameId);
        map.put("package_id", "" + packetId);
        // The package name is read from the running app rather than passed in by the caller.
        map.put("package_name", activity.getPackageName());
        map.put("login_account", loginAccount);
        map.put("channel", channel);
        map.put("version", version);
        new RequestTask<CheckResult>(activity, new BaseParser<CheckResult>() {
            @Override
            protected CheckResult create(JSONObject json) throws JSONException {
                // getJSONObject and getInt throw JSONException when data or result_code is absent,
                // while the other three fields fall back to "" through optString.
                JSONObject data = json.getJSONObject("data");
                return new CheckResult(data.getInt("result_code"), data.optString("subject_id"),
                        data.optString("navigation"), data.optString("navigation_params"));
            }
        }, new ResultCallback<CheckResult>() {
            @Override
            public void onSuccess(CheckResult result) {
                // The server's verdict is handed on unchanged, subject id and navigation included.
                callback.onCheckResult(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                NetMethod.log("package check failed: " + errorMessage);
                // A failure yields result code 1 with empty fields, the same as a server answer of
                // 1, so the caller cannot tell a failed check from a regular verdict.
                callback.onCheckResult(new CheckResult(1, "", "", ""));
            }
        }).execute(CHECK_URL, StringUtils.toQueryString(map));
    }
}
