/*
 * The float box's images, looked up by file name among the SDK's images; null when absent.
 */
package com.veldezo.zendanix.sdk.menu.floatbox.util;

import android.graphics.drawable.Drawable;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;

public class ResourceUtil {

    public static Drawable getDrawable(String name) {
        return ResourceLoader.getResourceDrawable(name);
    }
}
