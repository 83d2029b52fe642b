/*
 * Floating button that slides sideways by three quarters of its own width and can blink between
 * two icons. Its layout params must be LinearLayout.LayoutParams, because hiding left,
 * setLeftHidden and both show methods cast them to adjust margins. Hiding left animates and then
 * commits the offset as a negative left margin, while hiding right keeps the shifted position only
 * through fillAfter. showFromRight clears the left margin and starts its slide at minus the same
 * distance, so the button returns from exactly where hideLeft or setLeftHidden left it. Icons are
 * looked up from the drawable names in FloatBoxConfig each time an icon is set.
 */
package com.veldezo.zendanix.sdk.floatbox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.menu.floatbox.util.Logger;
import com.veldezo.zendanix.sdk.menu.floatbox.util.ResourceUtil;
import com.veldezo.zendanix.sdk.menu.floatbox.util.ViewUtils;

public class SlideButton extends Button {
    public interface OnSlideListener {
        public void onSlideFinished();
    }

    /**
     * Length of every slide in milliseconds.
     */
    long animDuration = 250;
    public static boolean isLeftHidden = false, isRightHidden = false;

    public SlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public SlideButton(Context context) {
        super(context);
        initStyle();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    private Animation createHideLeftAnimation(final int layoutWidth, long duration, final OnSlideListener listener) {
        TranslateAnimation tranAnimation = new TranslateAnimation(0, -layoutWidth, 0, 0);
        tranAnimation.setDuration(duration);
        tranAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The translation is swapped for an equal negative margin, so the button stays
                // hidden once the animation is gone and its touch area moves with it.
                clearAnimation();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                lp.leftMargin = -layoutWidth;
                setLayoutParams(lp);
                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return tranAnimation;
    }

    private Animation createHideRightAnimation(final int layoutWidth, long duration, final OnSlideListener listener) {
        TranslateAnimation tranAnimation = new TranslateAnimation(0, layoutWidth, 0, 0);
        tranAnimation.setDuration(duration);
        tranAnimation.setFillBefore(false);
        // No margin change here: fillAfter keeps the drawn position shifted right until another
        // animation replaces this one.
        tranAnimation.setFillAfter(true);
        tranAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return tranAnimation;
    }

    private Animation createShowFromLeftAnimation(final int layoutWidth, long duration, final OnSlideListener listener) {
        TranslateAnimation tranAnimation = new TranslateAnimation(layoutWidth, 0, 0, 0);
        tranAnimation.setDuration(duration);
        tranAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return tranAnimation;
    }

    private Animation createShowFromRightAnimation(final int layoutWidth, long duration, final OnSlideListener listener) {
        TranslateAnimation tranAnimation = new TranslateAnimation(-layoutWidth, 0, 0, 0);
        tranAnimation.setDuration(duration);
        tranAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return tranAnimation;
    }

    public void hideLeft(OnSlideListener listener) {
        // Integer maths divides first: a 50px button slides 12 * 3 = 36px, and a button not yet
        // laid out has width 0 and does not move.
        startAnimation(createHideLeftAnimation(getWidth() / 4 * 3, animDuration, listener));
    }

    public void hideRight(OnSlideListener listener) {
        startAnimation(createHideRightAnimation(getWidth() / 4 * 3, animDuration, listener));
    }

    public void showFromLeft(OnSlideListener listener) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        // The right margin is reset before the slide so the animation ends at the normal position.
        lp.rightMargin = 0;
        setLayoutParams(lp);
        startAnimation(createShowFromLeftAnimation(getWidth() / 4 * 3, animDuration, listener));
    }

    public void showFromRight(OnSlideListener listener) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        // Undoes the negative left margin set by hideLeft or setLeftHidden; the slide then starts
        // at minus the distance, so the move looks continuous.
        lp.leftMargin = 0;
        setLayoutParams(lp);
        startAnimation(createShowFromRightAnimation(getWidth() / 4 * 3, animDuration, listener));
    }

    private void initStyle() {
        ViewUtils.setSelectorBackground(this, ResourceUtil.getDrawable(FloatBoxConfig.iconName),
                ResourceUtil.getDrawable(FloatBoxConfig.iconName));
    }

    public void setLeftHidden() {
        Logger.log("设置左隐藏状态");
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        // Unary minus binds first: width 50 gives -50 / 4 = -12, times 3 = -36, the same offset
        // hideLeft commits.
        lp.leftMargin = -getWidth() / 4 * 3;
        setLayoutParams(lp);
    }

    Handler handler = new Handler();

    public void startBlink() {
        scheduleBlink();
    }

    private int blinkTimes = 4; // 闪烁次数
    private int remainingBlinks = blinkTimes; // 剩余闪烁次数
    private boolean blinkState = false; // 闪烁状态：true=显示，false=隐藏


    public void scheduleBlink() {

        // Restarting resets the shared counters; the first icon change comes 1000 ms later.
        remainingBlinks = blinkTimes;
        blinkState = false;

        handler.removeCallbacks(blinkRunnable);
        handler.postDelayed(blinkRunnable, 1000);
    }

    public void setNormalIcon() {
        ViewUtils.setSelectorBackground(this, ResourceUtil.getDrawable(FloatBoxConfig.iconName),
                ResourceUtil.getDrawable(FloatBoxConfig.iconName));
    }

    Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace with 4 blinks: the runs show normal, hidden, normal, hidden at 250 ms steps,
            // then a fifth run sees none left, sets the hidden icon and stops posting. The
            // sequence always ends on the hidden icon, about 2000 ms after scheduleBlink.
            if (remainingBlinks > 0) {
                if (blinkState) {
                    setHiddenIcon();
                } else {
                    setNormalIcon();
                }
                blinkState = !blinkState;
                handler.postDelayed(this, 250); // 250毫秒间隔
            } else {
                setHiddenIcon();
            }
            remainingBlinks--;
        }
    };

    public void setHiddenIcon() {
        // The hidden icon is the first selector drawable and the normal icon the second, while
        // setNormalIcon uses the normal icon for both.
        ViewUtils.setSelectorBackground(this, ResourceUtil.getDrawable(FloatBoxConfig.hiddenIconName),
                ResourceUtil.getDrawable(FloatBoxConfig.iconName));
    }

}
