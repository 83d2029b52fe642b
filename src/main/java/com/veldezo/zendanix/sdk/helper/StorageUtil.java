/*
 * The ids this install keeps between runs: the package id chosen at init (resolvePackageId) and the
 * game id, both in the SDK's preferences; "" when none was stored.
 */
package com.veldezo.zendanix.sdk.helper;

import android.content.Context;

public class StorageUtil {
    private static final String KEY_PACKET_ID = "packet_id";
    private static final String KEY_GAME_ID = "game_id";

    public static String readChannel(Context context) {
        return PreferenceHelper.getInstance(context).getStringOrEmpty(KEY_PACKET_ID);
    }

    /**
     * 保存包号
     */
    public static void checkChannel(Context context, String packId) {
        PreferenceHelper.getInstance(context).putString(KEY_PACKET_ID, packId);
    }

    public static String readGameId(Context context) {
        return PreferenceHelper.getInstance(context).getStringOrEmpty(KEY_GAME_ID);
    }

    /**
     * The stored game id and package id, in that order.
     */
    public static String[] readAppInfo(Context context) {
        return new String[] { readGameId(context), readChannel(context) };
    }
}
