/*
 * The floating icon FloatBox keeps over the game: a SlideButton in a small LinearLayout laid over
 * the content of the Activity it was built with (no overlay window, so no extra permission; built
 * with any other context it never shows), docked at the left edge. A tap is reported as a click.
 * toggleSide slides three quarters of the icon past the edge and back. States: 0 not shown, 4
 * docked and fully shown, 2 half hidden; each change is reported as (new state, old state).
 */
package com.veldezo.zendanix.sdk.game.floatbox;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.helper.DensityUtil;

public class FloatingView {

    public interface OnFloatClickListener {
        void onFloatClick();
    }

    public interface OnStateChangeListener {
        void onStateChanged(int newState, int oldState);
    }

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_HALF_HIDDEN = 2;
    public static final int STATE_DOCKED = 4;

    private final Context context;
    private final LinearLayout layout;
    private final SlideButton button;
    private int state = STATE_HIDDEN;
    private long lastStateChangeTime = System.currentTimeMillis();
    private OnFloatClickListener floatClickListener;
    private OnStateChangeListener stateChangeListener;

    public FloatingView(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        button = new SlideButton(context);
        int size = DensityUtil.dipToPx(context, 48);
        layout.addView(button, new LinearLayout.LayoutParams(size, size));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatClickListener != null) {
                    floatClickListener.onFloatClick();
                }
            }
        });
    }

    public void setOnFloatClickListener(OnFloatClickListener listener) {
        this.floatClickListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void show() {
        if (isShowing() || !(context instanceof Activity)) {
            return;
        }
        ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = 0;
        ((Activity) context).addContentView(layout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        setState(STATE_DOCKED);
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) layout.getParent()).removeView(layout);
            setState(STATE_HIDDEN);
        }
    }

    public boolean isShowing() {
        return layout.getParent() != null;
    }

    public long getLastStateChangeTime() {
        return lastStateChangeTime;
    }

    /**
     * Docked: slide three quarters past the edge. Half hidden: slide back.
     */
    public void toggleSide() {
        if (state == STATE_DOCKED) {
            button.hideLeft(new SlideButton.AnimationEndListener() {
                @Override
                public void onAnimationFinished() {
                    setState(STATE_HALF_HIDDEN);
                }
            });
        } else if (state == STATE_HALF_HIDDEN) {
            button.showFromLeft(new SlideButton.AnimationEndListener() {
                @Override
                public void onAnimationFinished() {
                    setState(STATE_DOCKED);
                }
            });
        }
    }

    /**
     * 开始闪烁
     */
    public void startTimer() {
        button.startBlink();
    }

    public void stopTimer() {
        button.handler.removeCallbacks(button.blinkRunnable);
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        lastStateChangeTime = System.currentTimeMillis();
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(newState, oldState);
        }
    }
}
