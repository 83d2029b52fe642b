/*
 * Keeps one-way boolean flags in PrefsProvider. save sets a key to true, and check reads it back,
 * returning false when the key is missing or the read throws. Nothing here clears a flag.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

import mobi.zendanix.integrate.util.PrefsProvider;

public class SPHelper {

    public static void save(Context context, String key) {
        try {
            PrefsProvider.getPrefs(context).putBoolean(key, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean check(Context context, String key) {
        boolean isSaved = false;
        try {
            isSaved = PrefsProvider.getPrefs(context)
                    .getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSaved;
    }
}
