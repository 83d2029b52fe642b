/*
 * The float box's debug log, on only while FloatBoxConfig.debug is set.
 */
package com.veldezo.zendanix.sdk.menu.floatbox.util;

import android.util.Log;

import com.veldezo.zendanix.sdk.floatbox.FloatBoxConfig;

public class Logger {

    public static void log(String message) {
        if (FloatBoxConfig.debug) {
            Log.d("FloatBox", message);
        }
    }
}
