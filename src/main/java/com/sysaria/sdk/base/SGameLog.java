/*
 * The SDK's logger. Errors are always written; info and debug lines only in debug mode, which
 * SZBaseConfigHelper turns on for sdkLogout, IS_SANDBOX or sdkSandBox.
 */
package com.sysaria.sdk.base;

import android.util.Log;

public class SGameLog {
    private static final String TAG = "SysaRiaSDK";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        if (debugMode) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
