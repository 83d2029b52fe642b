/*
 * A background that shows the pressed image while the view is pressed and the normal one otherwise.
 */
package com.veldezo.zendanix.sdk.menu.floatbox.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldezo.zendanix.sdk.helper.BackgroundUtil;

public class ViewUtils {

    public static void setSelectorBackground(View view, Drawable normal, Drawable pressed) {
        BackgroundUtil.setThreeStateBackground(view, normal, pressed, normal);
    }
}
