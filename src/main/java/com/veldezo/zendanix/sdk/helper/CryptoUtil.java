/*
 * Reads the SDK's encrypted assets (data.sm). This build has no decoder for them, so every read
 * reports that nothing could be read and answers "".
 */
package com.veldezo.zendanix.sdk.helper;

import android.content.Context;
import android.util.Log;

public class CryptoUtil {

    public static String readEncryptedAsset(Context context, String assetName) {
        Log.w("CryptoUtil", assetName + " 无法读取");
        return "";
    }
}
