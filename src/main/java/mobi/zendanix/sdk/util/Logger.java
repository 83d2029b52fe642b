/*
 * Logs a throwable at error level, with its stack trace, under one fixed tag.
 */
package mobi.zendanix.sdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "ZendaNixSDK";

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
