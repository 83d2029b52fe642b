package com.sysaria.sdk.external.util;

import android.app.Activity;

/** Keeps the game's activity for the SDK's dialogs, and finds their styles by name. */
public class ActivityHelper {
    private static Activity activity;

    public static void init(Activity activity) {
        ActivityHelper.activity = activity;
    }

    public static int getStyleId(String name) {
        return activity.getResources().getIdentifier(name, "style", activity.getPackageName());
    }
}
