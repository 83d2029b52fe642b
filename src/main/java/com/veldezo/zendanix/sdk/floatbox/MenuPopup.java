/*
 * Shows the configured menu names in a popup window beside the floating panel and forwards picks
 * to a listener. A small state machine of IDLE, SHOWING, SHOWN and HIDING follows the slide
 * animations run by MenuLayout and MenuListView. show and hide start the animations and set the
 * in-between state, and the list's end callbacks move it on to SHOWN or back to IDLE. Every state
 * change stamps lastActiveTime, which FloatBox's idle timer compares against its timeout, and
 * isActive is true in every state except IDLE.
 */
package com.veldezo.zendanix.sdk.floatbox;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldezo.zendanix.sdk.menu.floatbox.listener.OnMenuItemClickListener;
import com.veldezo.zendanix.sdk.menu.floatbox.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MenuPopup extends PopupWindow implements OnMenuItemClickListener {
    private static final int STATE_SHOWING = 1;
    private static final int STATE_HIDING = 2;
    private static final int STATE_SHOWN = 3;
    private static final int STATE_IDLE = 4;

    private MenuLayout menuLayout = null;

    private int state = STATE_IDLE;

    /**
     * Remembers which side the last show used, so hide slides the menu out the same way.
     */
    private boolean alignRight = true;

    private MenuListView menuListView = null;

    private OnMenuItemClickListener listener = null;

    private long lastActiveTime = System.currentTimeMillis();

    /**
     * Runs when the hide slide ends: the content turns GONE and the popup returns to IDLE, the
     * only state from which show works again.
     */
    private MenuListView.OnMenuListListener hideEndCallback = new MenuListView.OnMenuListListener() {

        @Override
        public void onFinished() {
            menuLayout.setVisibility(View.GONE);
            setState(STATE_IDLE);
        }
    };

    private MenuListView.OnMenuListListener showEndCallback = new MenuListView.OnMenuListListener() {

        @Override
        public void onFinished() {
            setState(STATE_SHOWN);
        }
    };

    public MenuPopup(Context context) {
        super(context);
        init(context);
    }

    public MenuPopup(Context conext, AttributeSet attrs) {
        super(conext, attrs);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        List<String> names = new ArrayList<>();
        // Without configured menus no list or layout is built, so FloatBoxConfig.menus must be set
        // before construction.
        if (FloatBoxConfig.menus == null) {
            Logger.log("FloatBoxConfig.MENU_ITEMS == null");
        } else {
            for (MenuItemBean itemBean : FloatBoxConfig.menus) {
                names.add(itemBean.getName());
            }

            menuListView = new MenuListView(context, names);
            menuListView.setOnMenuItemClickListener(this);

            menuLayout = new MenuLayout(context, menuListView.getListView());
            setContentView(menuLayout);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not focusable, so key input stays with the window underneath. With a background set,
            // outside touches end in dismiss, which the override below turns into an animated
            // hide.
            setFocusable(false);
            setAnimationStyle(android.R.style.Animation_Toast);
            ColorDrawable cd = new ColorDrawable(0x0000000);
            setBackgroundDrawable(cd);
            setOutsideTouchable(true);
            // Clipping off keeps offsets such as a negative x from being clamped to the screen.
            setClippingEnabled(false);
        }
    }

    private void showLeft(View parent, int x, int y) {
        alignRight = false;
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        menuListView.animateShowLeft(menuLayout.getSlideDistance());
        menuLayout.animateShowLeft();
    }

    private void showRight(View parent, int x, int y) {
        alignRight = true;
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        menuListView.animateShowRight(menuLayout.getSlideDistance());
        menuLayout.animateShowRight();
    }

    public void show(FloatPanel parent) {

        // Ignored unless IDLE, so taps during an animation or while the menu is open do nothing.
        if (state == STATE_IDLE) {
            menuLayout.setVisibility(View.VISIBLE);
            menuListView.setOnShowEndListener(showEndCallback);
            // side 1 opens the menu to the right of the panel, side 2 to its left
            if (parent.getDockSide() == 1) {
                // y centres the menu against the panel: a 60px panel and a 40px menu give y = 10.
                // The right side puts x at the panel width and the left side at minus the menu
                // width.
                showRight(parent, parent.getWidth(), (parent.getHeight() - menuLayout.getMenuHeight()) / 2);
            } else if (parent.getDockSide() == 2) {
                showLeft(parent, -menuLayout.getMenuWidth(), (parent.getHeight() - menuLayout.getMenuHeight()) / 2);
            }
            setState(STATE_SHOWING);
        }
    }

    public void hide() {
        if (state == STATE_SHOWN || state == STATE_SHOWING) {
            menuListView.setOnHideEndListener(hideEndCallback);
            if (alignRight) {
                menuLayout.animateHideRight();
                menuListView.animateHideRight(menuLayout.getSlideDistance());
            } else {
                menuLayout.animateHideLeft();
                menuListView.animateHideLeft(menuLayout.getSlideDistance());
            }
            setState(STATE_HIDING);
        }
    }

    public void hideImmediately() {
        // Setting IDLE first makes the dismiss call below close the window at once, skipping the
        // slide.
        setState(STATE_IDLE);
        dismiss();
    }

    @Override
    public void dismiss() {
        // A dismiss while the menu is open becomes the animated hide; while HIDING nothing
        // happens, and only IDLE really closes the window.
        if (state == STATE_SHOWN || state == STATE_SHOWING) {
            hide();
        } else if (state == STATE_IDLE) {
            super.dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Each transition counts as activity for FloatBox's idle check.
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onMenuItemSelected(String menuText) {
        if (listener != null) {
            listener.onMenuItemSelected(menuText);
        }
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public boolean isActive() {
        return state == STATE_HIDING || state == STATE_SHOWN || state == STATE_SHOWING;
    }

    public void addMenuItem(String item) {
        if (menuListView != null) {
            menuListView.addItem(item);
        }
    }

    public void removeMenuItem(String item) {
        if (menuListView != null) {
            menuListView.removeItem(item);
        }
    }

}
