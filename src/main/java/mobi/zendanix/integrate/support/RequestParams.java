/*
 * The parameters every integration request carries: game, package, channel, the stats device
 * code and the subject of the last package check.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.stat.NetMethod;
import mobi.zendanix.integrate.stat.StatConstants;
import mobi.zendanix.integrate.util.PrefsProvider;

public class RequestParams {

    /**
     * null when the parameters cannot be put together. The only caller passes "" and false; no
     * variant of the parameters depends on them.
     */
    public static JSONObject create(Context context, String text, boolean flag) {
        try {
            JSONObject params = new JSONObject();
            params.put("game_id", Constants.ZENDANIX_GAME_ID);
            params.put("package_id", Constants.ZENDANIX_PACKET_ID);
            params.put("channel", NetMethod.getInstance().getChannel());
            params.put("device_code", PrefsProvider.getPrefs(context).getString(StatConstants.START_DEVICE_ID_KEY, ""));
            params.put("subject_id", Constants.SUBJECT_ID);
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
