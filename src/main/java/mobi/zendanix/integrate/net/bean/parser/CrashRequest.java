package mobi.zendanix.integrate.net.bean.parser;

import org.json.JSONObject;

import mobi.zendanix.integrate.net.bean.CrashResponse;

public class CrashRequest extends BaseParser<CrashResponse> {

    /**
     * Runs only after BaseParser has accepted code "0"; a missing data field becomes an empty
     * string through optString.
     */
    @Override
    protected CrashResponse create(JSONObject json) {
        return new CrashResponse(json.optString("data"));
    }
}
