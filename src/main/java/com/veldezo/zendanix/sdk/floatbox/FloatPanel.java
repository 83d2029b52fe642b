/*
 * The float box's icon: a SlideButton (FloatBoxConfig icons) in a small panel laid over the content
 * of the Activity it was built with, docked at the left edge, so its menu opens to the right (dock
 * side 1). A tap on the shown panel is a box click; a tap on the half-hidden panel brings it back.
 * Status changes are reported as (previous, current): 0 hidden, 1 shown, 4 half hidden.
 */
package com.veldezo.zendanix.sdk.floatbox;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.helper.DensityUtil;
import com.veldezo.zendanix.sdk.menu.floatbox.listener.OnRefreshBoxListener;
import com.veldezo.zendanix.sdk.menu.floatbox.util.ResourceUtil;

public class FloatPanel extends LinearLayout {

    public interface OnPanelStatusListener {
        void onPanelStatusChanged(int previousStatus, int currentStatus);
    }

    public interface OnBoxClickListener {
        void onBoxClick();
    }

    public static final int STATUS_HIDDEN = 0;
    public static final int STATUS_SHOWN = 1;
    public static final int STATUS_HALF_HIDDEN = 4;
    public static final int DOCK_LEFT = 1;

    private final SlideButton button;
    private int status = STATUS_HIDDEN;
    private long lastActiveTime = System.currentTimeMillis();
    private OnPanelStatusListener panelStatusListener;
    private OnBoxClickListener boxClickListener;

    public FloatPanel(Context context) {
        super(context);
        setBackgroundDrawable(ResourceUtil.getDrawable(FloatBoxConfig.backgroundName));
        button = new SlideButton(context);
        int size = DensityUtil.dipToPx(context, 48);
        addView(button, new LinearLayout.LayoutParams(size, size));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastActiveTime = System.currentTimeMillis();
                if (status == STATUS_HALF_HIDDEN) {
                    button.showFromRight(null);
                    setStatus(STATUS_SHOWN);
                } else if (boxClickListener != null) {
                    boxClickListener.onBoxClick();
                }
            }
        });
    }

    public void setOnPanelStatusListener(OnPanelStatusListener listener) {
        this.panelStatusListener = listener;
    }

    public void setOnBoxClickListener(OnBoxClickListener listener) {
        this.boxClickListener = listener;
    }

    /** The panel calls nothing on it (OnRefreshBoxListener has no methods). */
    public void setRefreshBoxListener(OnRefreshBoxListener listener) {
    }

    public boolean isActive() {
        return status == STATUS_SHOWN;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public int getDockSide() {
        return DOCK_LEFT;
    }

    public void show() {
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = 0;
        ((Activity) getContext()).addContentView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        lastActiveTime = System.currentTimeMillis();
        setStatus(STATUS_SHOWN);
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            setStatus(STATUS_HIDDEN);
        }
    }

    public void halfHide() {
        if (status == STATUS_SHOWN) {
            button.hideLeft(null);
            setStatus(STATUS_HALF_HIDDEN);
        }
    }

    public void startBlink() {
        button.startBlink();
    }

    public void stopBlink() {
        button.handler.removeCallbacks(button.blinkRunnable);
    }

    private void setStatus(int newStatus) {
        int previousStatus = status;
        status = newStatus;
        if (panelStatusListener != null) {
            panelStatusListener.onPanelStatusChanged(previousStatus, newStatus);
        }
    }
}
