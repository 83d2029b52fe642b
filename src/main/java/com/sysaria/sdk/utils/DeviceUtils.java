/*
 * Reads the application's manifest meta-data; a missing key or package gives false or 0.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DeviceUtils {

    /**
     * Gives an empty Bundle when the package lookup fails or the app has no meta-data, so the
     * getters below never see null.
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static boolean getBooleanMetaInApplication(Context context, String key) {
        // A key whose value is not a boolean also gives false, since Bundle.getBoolean falls back
        // to the default on a type mismatch.
        return metaData(context).getBoolean(key, false);
    }

    public static int getIntMetaInApplication(Context context, String key) {
        // Likewise any value that is not an int reads as 0.
        return metaData(context).getInt(key, 0);
    }
}
