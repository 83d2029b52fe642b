/*
 * dp to whole pixels for the screen of the given context; both names are used across the SDK.
 */
package com.veldezo.zendanix.sdk.helper;

import android.content.Context;

import mobi.zendanix.sdk.util.MetricUtil;

public class DensityUtil {

    public static int dipToPx(Context context, float dp) {
        return MetricUtil.getDip(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return MetricUtil.getDip(context, dp);
    }
}
