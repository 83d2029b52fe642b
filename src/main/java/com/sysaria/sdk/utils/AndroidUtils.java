package com.sysaria.sdk.utils;

import android.text.TextUtils;

public class AndroidUtils {

    /** "sZ" gives "SZ", "abc" gives "Abc"; null or "" come back unchanged. */
    public static String toUpperCaseFirstOne(String s) {
        if (TextUtils.isEmpty(s) || Character.isUpperCase(s.charAt(0))) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
