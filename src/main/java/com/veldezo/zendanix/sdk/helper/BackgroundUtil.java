/*
 * Sets images and state-dependent backgrounds on views.
 */
package com.veldezo.zendanix.sdk.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

public class BackgroundUtil {

    public static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /**
     * StateListDrawable uses the first added state set that matches, so pressed wins over focused,
     * and the empty set added last matches every other state; added first, it would shadow the
     * other two.
     */
    public static void setThreeStateBackground(View view, Drawable normal, Drawable pressed, Drawable focused) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, pressed);
        states.addState(new int[] { android.R.attr.state_focused }, focused);
        states.addState(new int[] {}, normal);
        view.setBackgroundDrawable(states);
    }

    public static void setFocusStateBackground(View view, Drawable normal, Drawable focused) {
        // Pressed reuses the normal image, so only focus changes how the view looks.
        setThreeStateBackground(view, normal, normal, focused);
    }
}
