package mobi.zendanix.integrate.net.bean.parser;

import org.json.JSONObject;

import mobi.zendanix.integrate.net.bean.EventResponse;

public class EventRequest extends BaseParser<EventResponse> {

    /**
     * Runs only after BaseParser has accepted code "0"; a missing data field becomes an empty
     * string through optString.
     */
    @Override
    protected EventResponse create(JSONObject json) {
        return new EventResponse(json.optString("data"));
    }
}
