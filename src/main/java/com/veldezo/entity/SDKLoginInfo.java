/*
 * The Activity a login starts from; the login form opens over it.
 */
package com.veldezo.entity;

import android.app.Activity;

public class SDKLoginInfo {
    private final Activity activity;

    public SDKLoginInfo(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
