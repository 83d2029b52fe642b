/*
 * Keeps the accounts that logged in on this device, one per line, each once.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;

import mobi.zendanix.integrate.util.PrefsProvider;

public class LoginRecorder {
    private static final String ACCOUNTS_KEY = "login_accounts";

    public static void record(Context context, String gameId, String account, String password) {
        PrefsProvider prefs = PrefsProvider.getPrefs(context);
        String accounts = prefs.getString(ACCOUNTS_KEY, "");
        if (!("\n" + accounts + "\n").contains("\n" + account + "\n")) {
            prefs.putString(ACCOUNTS_KEY, accounts.length() == 0 ? account : accounts + "\n" + account);
        }
    }
}
