/*
 * Channel identity written into the package: channel id, four channel parameters and the package
 * id; null for what was not written.
 */
package mobi.zendanix.sdk.app;

import org.json.JSONObject;

public class AppInfo {
    private final JSONObject written;

    public AppInfo(JSONObject written) {
        this.written = written;
    }

    private String get(String key) {
        return written.has(key) ? written.optString(key) : null;
    }

    public String getChannelId() {
        return get("channel_id");
    }

    public String getChannelParam1() {
        return get("channel_param1");
    }

    public String getChannelParam2() {
        return get("channel_param2");
    }

    public String getChannelParam3() {
        return get("channel_param3");
    }

    public String getChannelParam4() {
        return get("channel_param4");
    }

    public String getPackageId() {
        return get("package_id");
    }
}
