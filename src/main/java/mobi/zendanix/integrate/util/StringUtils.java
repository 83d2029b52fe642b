/*
 * String helpers for request parameters: an emptiness test where null and "" count as empty but "
 * " does not, and a form-body encoder.
 */
package mobi.zendanix.integrate.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 表单格式 a=1&b=2，键和值按 UTF-8 编码；null 值发送为空串
     */
    public static String toQueryString(Map<String, String> map) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The & goes before every entry but the first, so {a=1, b=2} becomes a=1&b=2, in
                // the map's own iteration order.
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return query.toString();
    }
}
