/*
 * The analytics side of init, run once the server config has given the app key (events themselves
 * go out through TrackingPlugin). When SZSDK does not report init itself (sdkPluginInitNotify),
 * the callback given here reports it.
 */
package com.sysaria.sdk.analytics;

import android.app.Activity;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;

public class AnalyticsHelper {
    public static void init(Activity activity, IPluginCallback callback, String userAppKey) {
        SGameLog.i("AnalyticsHelper init appKey:" + userAppKey);
        if (callback != null) {
            callback.onFinished(10000, null);
        }
    }
}
