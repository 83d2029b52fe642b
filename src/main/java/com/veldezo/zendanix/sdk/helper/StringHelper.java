/*
 * Null-safe string comparison.
 */
package com.veldezo.zendanix.sdk.helper;

import android.text.TextUtils;

public class StringHelper {

    public static boolean isEqual(String a, String b) {
        // Two nulls count as equal; a null and any string do not.
        return TextUtils.equals(a, b);
    }
}
