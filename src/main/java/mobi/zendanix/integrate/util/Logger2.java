package mobi.zendanix.integrate.util;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "zendanix";

    public static void print(String content) {
        Log.d(TAG, "" + content);
    }
}
