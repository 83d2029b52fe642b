package mobi.zendanix.integrate.net.bean.parser;

import org.json.JSONObject;

import mobi.zendanix.integrate.net.bean.StartAppResponse;

public class StartAppRequest extends BaseParser<StartAppResponse> {

    /**
     * Runs only after BaseParser has accepted code "0"; a missing data field becomes an empty
     * string through optString.
     */
    @Override
    protected StartAppResponse create(JSONObject json) {
        return new StartAppResponse(json.optString("data"));
    }
}
