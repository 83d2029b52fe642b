/*
 * Parses the servers' reply {"code":"0","message":...,"data":...}. Any other code, or text that
 * is not such JSON, gives null, which RequestTask reports as a failure.
 */
package mobi.zendanix.integrate.net.bean.parser;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.integrate.task.ResponseParser;

public abstract class BaseParser<T> implements ResponseParser<T> {

    @Override
    public T parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!"0".equals(json.optString("code"))) {
                return null;
            }
            return create(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The result for a reply whose code is "0". */
    protected abstract T create(JSONObject json) throws JSONException;
}
