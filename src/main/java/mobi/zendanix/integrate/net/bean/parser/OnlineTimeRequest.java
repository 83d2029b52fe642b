package mobi.zendanix.integrate.net.bean.parser;

import org.json.JSONObject;

import mobi.zendanix.integrate.net.bean.OnlineTimeResponse;

public class OnlineTimeRequest extends BaseParser<OnlineTimeResponse> {

    /**
     * Runs only after BaseParser has accepted code "0"; a missing data field becomes an empty
     * string through optString.
     */
    @Override
    protected OnlineTimeResponse create(JSONObject json) {
        return new OnlineTimeResponse(json.optString("data"));
    }
}
