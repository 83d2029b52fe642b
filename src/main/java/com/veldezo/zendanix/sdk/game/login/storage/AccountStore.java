/*
 * Keeps the current account and password in preferences under "login_account" and "password", each
 * encrypted with AesCipher keyed by the device id from GameSdkManager. The list of saved users and
 * its removals are delegated to the helper-package AccountStore, keyed by the same device id. Load
 * methods return "" when reading or decryption throws. Save methods catch exceptions silently, so
 * a failure during encryption skips the write with no sign to the caller.
 */
package com.veldezo.zendanix.sdk.game.login.storage;

import android.content.Context;

import com.veldezo.zendanix.sdk.crypto.AesCipher;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.helper.PreferenceHelper;

import java.util.List;
import java.util.Map;

/**
 * 账号存取
 */
public class AccountStore {

    /**
     * saveAccount and savePassword catch their own exceptions, so this catch only sees failures
     * from the device-id lookup or the helper save.
     */
    public static void saveCredentials(Context context, String account, String pwd) {
        try {
            saveAccount(context, account);
            savePassword(context, pwd);
            com.veldezo.zendanix.sdk.helper.AccountStore.saveUserInfo(context, account, pwd, GameSdkManager.getInstance(context).getDeviceId());
        } catch (Exception e) {
        }
    }

    /**
     * A missing preference is read as "" and passed to decrypt; the result is "" if that throws.
     */
    public static String loadAccount(Context context) {
        String account = "";
        PreferenceHelper perf = PreferenceHelper.getInstance(context);
        try {
            AesCipher aesCipher = new AesCipher();
            account = aesCipher.decrypt(GameSdkManager.getInstance(context).getDeviceId(), perf.getString("login_account", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return account;
    }

    public static void saveAccount(Context context, String account) {
        PreferenceHelper perf = PreferenceHelper.getInstance(context);
        try {
            AesCipher aesCipher = new AesCipher();
            perf.putString("login_account", aesCipher.encrypt(GameSdkManager.getInstance(context).getDeviceId(), account));
        } catch (Exception e) {
        }
    }

    /**
     * Entries hold "name" and "password" keys, which LoginActivity reads when an item is picked.
     */
    public static List<Map<String, String>> loadAccountList(Context context) {
        List<Map<String, String>> list = com.veldezo.zendanix.sdk.helper.AccountStore.loadUserInfoList(context, GameSdkManager.getInstance(context).getDeviceId());
        return list;
    }

    /**
     * 加密保存password
     */
    public static void savePassword(Context context, String pwd) {
        PreferenceHelper perf = PreferenceHelper.getInstance(context);
        try {
            AesCipher aesCipher = new AesCipher();
            perf.putString("password", aesCipher.encrypt(GameSdkManager.getInstance(context).getDeviceId(), pwd));
        } catch (Exception e) {
        }
    }

    /**
     * 从加密数据中读取password
     */
    public static String loadPassword(Context context) {
        // Local named account but holds the decrypted password; "" is returned if decryption
        // throws.
        String account = "";
        PreferenceHelper perf = PreferenceHelper.getInstance(context);
        try {
            AesCipher aesCipher = new AesCipher();
            account = aesCipher.decrypt(GameSdkManager.getInstance(context).getDeviceId(), perf.getString("password", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return account;
    }

    /**
     * Deletes the saved-list entry matching this account name under the current device id.
     */
    public static void removeAccount(Context context, String account) {
        com.veldezo.zendanix.sdk.helper.AccountStore.deleteUserInfo(context, account, GameSdkManager.getInstance(context).getDeviceId());
    }

    //删除sharePerference中保存的对象
    public static void removeStoredValue(Context context, String key) {
        // Removes only the given key through PreferenceHelper.clearPreferences and leaves other
        // stored values alone.
        PreferenceHelper perf = PreferenceHelper.getInstance(context);
        perf.clearPreferences(context, key);
    }

}
