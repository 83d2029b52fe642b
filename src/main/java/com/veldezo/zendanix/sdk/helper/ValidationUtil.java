/*
 * Small checks and conversions the SDK's forms and requests share.
 */
package com.veldezo.zendanix.sdk.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ValidationUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null, or nothing but white space.
     */
    public static boolean isBlankObject(Object o) {
        return o == null || o.toString().trim().length() == 0;
    }

    /**
     * "12" gives 12; null or text that is not a whole number gives 0.
     */
    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean startsWithLetter(String s) {
        return !isEmpty(s) && ((s.charAt(0) >= 'a' && s.charAt(0) <= 'z') || (s.charAt(0) >= 'A' && s.charAt(0) <= 'Z'));
    }

    /**
     * A form body: key=value pairs joined by "&", each value URL-encoded as UTF-8 and null sent as
     * "".
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
