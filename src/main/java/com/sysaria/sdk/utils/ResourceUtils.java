package com.sysaria.sdk.utils;

import android.content.Context;

/** The SDK's resources are looked up by name in the app's package. */
public class ResourceUtils {

    public static int getStringByName(Context context, String name) {
        return getIdByName(context, "string", name);
    }

    public static int getLayoutByName(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
