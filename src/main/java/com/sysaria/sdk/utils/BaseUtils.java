package com.sysaria.sdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class BaseUtils {

    /** The MD5 of the text as 32 lower-case hex digits (a file name for a download URL). */
    public static String md5Str(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
