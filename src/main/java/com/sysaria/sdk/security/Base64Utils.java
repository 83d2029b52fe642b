package com.sysaria.sdk.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /** Decodes Base64 text to a UTF-8 string; empty or undecodable text gives "". */
    public static String decodeStr(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
