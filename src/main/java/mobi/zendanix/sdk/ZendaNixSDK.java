/*
 * The base SDK of an install. Its AppInfo holds what the channel packaging step wrote into the
 * package (asset zendanix_app.json); an install packaged without it has an empty AppInfo.
 */
package mobi.zendanix.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import mobi.zendanix.sdk.app.AppInfo;

import org.json.JSONObject;

public class ZendaNixSDK {
    private static ZendaNixSDK instance;
    private final AppInfo appInfo;

    private ZendaNixSDK(Context context) {
        JSONObject written = new JSONObject();
        try (InputStream in = context.getAssets().open("zendanix_app.json")) {
            written = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            // not packaged for a channel: nothing written
        }
        appInfo = new AppInfo(written);
    }

    public static synchronized ZendaNixSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ZendaNixSDK(context.getApplicationContext());
        }
        return instance;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
