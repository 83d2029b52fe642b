/*
 * The content of the float box's menu popup: the menu list, 120dp wide, which fades in and out
 * while the list slides. The slide distance is the menu's width.
 */
package com.veldezo.zendanix.sdk.floatbox;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.helper.DensityUtil;

public class MenuLayout extends LinearLayout {

    public MenuLayout(Context context, View listView) {
        super(context);
        setBackgroundColor(0xF0FFFFFF);
        addView(listView, new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 120), LayoutParams.WRAP_CONTENT));
    }

    public int getSlideDistance() {
        return getMenuWidth();
    }

    public int getMenuWidth() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredWidth();
    }

    public int getMenuHeight() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredHeight();
    }

    public void animateShowLeft() {
        fade(0, 1);
    }

    public void animateShowRight() {
        fade(0, 1);
    }

    public void animateHideLeft() {
        fade(1, 0);
    }

    public void animateHideRight() {
        fade(1, 0);
    }

    private void fade(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(250);
        startAnimation(animation);
    }
}
