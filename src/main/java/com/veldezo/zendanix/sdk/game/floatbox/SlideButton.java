/*
 * Draws a button with the app icon that slides sideways inside a LinearLayout, hiding three
 * quarters of itself past a screen edge and sliding back. Hiding to the left moves the button by
 * animation and then by a negative left margin, so the layout keeps the new position. The show
 * methods reset the margin first and animate in from the same offset. Each animation calls an
 * optional listener when it ends. A separate handler-driven sequence calls onBlinkShow and
 * onBlinkHide in turn; both do nothing here.
 */
package com.veldezo.zendanix.sdk.game.floatbox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.helper.BackgroundUtil;

public class SlideButton extends Button {

    /**
     * Length in ms of every slide.
     */
    long animDuration = 250;

    public SlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadIcon();
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIcon();
    }

    public SlideButton(Context context) {
        super(context);
        loadIcon();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    /**
     * Static, so shared by every SlideButton.
     */
    public static boolean leftHidden = false;
    public static boolean rightHidden = false;

    private Animation createHideLeftAnimation(final int width, long duration,
                                              final AnimationEndListener listener) {
        TranslateAnimation anim = new TranslateAnimation(0, -width,
                0, 0);
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation moves only the drawing. The animation is therefore cleared
                // and the same offset is applied as leftMargin, keeping the button where the
                // animation left it.
                clearAnimation();
                // Requires the parent to be a LinearLayout; other layout params fail this cast.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
                params.leftMargin = -width;
                setLayoutParams(params);
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    private Animation createShowRightAnimation(final int width, long duration,
                                               final AnimationEndListener listener) {
        TranslateAnimation anim = new TranslateAnimation(0,
                width, 0, 0);
        anim.setDuration(duration);
        anim.setFillBefore(false);
        // fillAfter keeps the button drawn at the shifted spot after the animation, while its
        // layout position stays the same.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    private Animation createShowFromRightAnimation(final int width, long duration,
                                               final AnimationEndListener listener) {
        // Starts drawn width pixels to the right and ends at the layout position. With no fill,
        // the finished view sits at its real place.
        TranslateAnimation anim = new TranslateAnimation(width, 0, 0, 0);
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return anim;
    }

    private Animation createShowFromLeftAnimation(final int width, long duration,
                                                   final AnimationEndListener listener) {
        TranslateAnimation anim = new TranslateAnimation(-width, 0, 0, 0);
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    public void hideLeft(final AnimationEndListener listener) {
        // The offset is integer arithmetic on the width. A width of 100 px gives 75, and 90 px
        // gives 22*3 = 66 because the division happens first.
        Animation anim = createHideLeftAnimation(getWidth() / 4 * 3, animDuration,
                listener);
        startAnimation(anim);
    }

    public void showRight(final AnimationEndListener listener) {
        Animation anim = createShowRightAnimation(getWidth() / 4 * 3,
                animDuration, listener);
        startAnimation(anim);
    }

    public void showFromRight(final AnimationEndListener listener) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // Resets the right margin before animating in from the right.
        params.rightMargin = 0;
        setLayoutParams(params);
        Animation showFromRightAnim = createShowFromRightAnimation(getWidth() / 4 * 3,
                animDuration, listener);
        startAnimation(showFromRightAnim);
    }

    public void showFromLeft(final AnimationEndListener listener) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // Removes the negative margin set by hideLeft. The animation then starts at minus the
        // offset, the same spot on screen, so there is no visible jump.
        params.leftMargin = 0;
        setLayoutParams(params);

        Animation showFromLeftAnim = createShowFromLeftAnimation(getWidth() / 4 * 3,
                animDuration, listener);
        startAnimation(showFromLeftAnim);
    }

    private void loadIcon() {
        // The same drawable is used for both focus states, so focus does not change the look.
        BackgroundUtil.setFocusStateBackground(this,
                ResourceLoader.getResourceDrawable("rh_appicon.png"),
                ResourceLoader.getResourceDrawable("rh_appicon.png"));
    }

    public interface AnimationEndListener {
        public void onAnimationFinished();
    }

    public void setLeftHiddenState() {
        DebugLog.log("设置左隐藏状态");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // Same offset as hideLeft but applied instantly. getWidth is 0 before the view has been
        // laid out, which gives a margin of 0.
        params.leftMargin = -(getWidth() / 4) * 3;
        setLayoutParams(params);
    }

    public void startBlink() {
        resetBlink();
    }

    /**
     * Field initializers run in order, so remainingBlinks starts at blinkCount, 4.
     */
    private int blinkCount = 4;
    private int remainingBlinks = blinkCount;
    private boolean blinkToggled = false;

    public void resetBlink() {
        remainingBlinks = blinkCount;
        blinkToggled = false;
        // The first step runs 1000 ms after the call, on the handler's thread.
        handler.postDelayed(blinkRunnable, 1000);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the button.
     */
    Handler handler = new Handler();

    Runnable blinkRunnable = new Runnable() {

        @Override
        public void run() {
            // With 4 steps: show at 1000 ms, hide at 1250, show at 1500 and hide at 1750. A final
            // hide runs at 2000 with no repost, leaving remainingBlinks at -1.
            if (remainingBlinks > 0) {
                if (blinkToggled) {
                    onBlinkHide();
                } else {
                    onBlinkShow();
                }
                blinkToggled = !blinkToggled;
                // Reposts every 250 ms while steps remain.
                handler.postDelayed(this, 250);
            } else {
                onBlinkHide();
            }
            remainingBlinks--;
        }

    };

    /**
     * Empty hook; a subclass supplies what a blink step does.
     */
    public void onBlinkShow() {

    }

    public void onBlinkHide() {

    }
}
