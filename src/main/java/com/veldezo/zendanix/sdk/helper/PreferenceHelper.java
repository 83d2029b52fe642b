/*
 * The SDK's own preferences (file "zendanix_sdk"): login flags, the saved account list and the
 * stored ids. Writes are committed at once.
 */
package com.veldezo.zendanix.sdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    /**
     * Made on the first getInstance and kept for the process; later calls ignore the context they
     * pass.
     */
    private static PreferenceHelper instance;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // Holding the application context rather than the caller's keeps a passed Activity from
        // being retained by the static instance.
        preferences = context.getApplicationContext().getSharedPreferences("zendanix_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the calling thread waits for the disk write.
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    /**
     * 删除一个保存的值
     */
    public void clearPreferences(Context context, String key) {
        // Removing a key that was never stored is no error; later reads return their default.
        preferences.edit().remove(key).commit();
    }
}
