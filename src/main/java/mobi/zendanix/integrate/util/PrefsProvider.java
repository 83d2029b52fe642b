/*
 * The integration layer's preferences (device code, saved crash, online seconds, one-way flags,
 * accounts that logged in). Each put is written at once, so a value saved just before the process
 * dies is still there at the next start; the stats timer thread writes here too.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsProvider {
    private static final String PREFS_NAME = "zendanix_integrate";

    private SharedPreferences prefs;

    private PrefsProvider(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsProvider getPrefs(Context context) {
        return new PrefsProvider(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
