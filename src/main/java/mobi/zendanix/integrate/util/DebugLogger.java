/*
 * Writes debug-level lines to the Android log under one fixed tag.
 */
package mobi.zendanix.integrate.util;

import android.util.Log;

public class DebugLogger {
    private static final String TAG = "zendanix";

    public static void print(String content) {
        Log.d(TAG, "" + content);
    }
}
