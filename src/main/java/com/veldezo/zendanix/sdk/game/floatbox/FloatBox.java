/*
 * Keeps one floating window over the game. It shows the window on resume when enabled and when
 * GameSdkManager has user info, hides it on pause, and opens the float box activity when it is
 * tapped. A daemon timer checks every 3000 ms. Once both the stored activity time and the window's
 * last state change are more than 15000 ms old, it posts a message so the handler moves the window
 * to its side. The window's state changes start and stop that timer, and destroy tears down the
 * shared static instance.
 */
package com.veldezo.zendanix.sdk.game.floatbox;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FloatBox implements FloatingView.OnFloatClickListener, FloatingView.OnStateChangeListener {

    public static final int AUTO_HIDE_DELAY = 15000;
    public static final int CHECK_INTERVAL = 3000;

    /**
     * 自动隐藏
     */
    public static final int MSG_AUTO_HIDE = 1;
    final String TAG = "FloatBox";
    private static FloatBox instance;
    private Context context;
    private FloatingView floatWindow;

    private Timer timer;
    private TimerTask timerTask;
    private long lastActiveTime = System.currentTimeMillis();//最后一次活跃时间
    private boolean enabled = true;//是否启用
    private boolean visible = false;//是否显示
    /**
     * Created without a looper argument, so toggleSide runs on the thread that built the FloatBox,
     * not on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_HIDE && floatWindow != null) {
                floatWindow.toggleSide();
            }
        }
    };

    private FloatBox(Context context) {
        this.context = context;
        // Failures while creating the window or the timer are only printed; the instance is still
        // stored and returned.
        try {
            init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Not synchronized. The context is used only when no instance exists yet.
     */
    public static FloatBox getInstance(Context context) {
        if (instance == null) {
            instance = new FloatBox(context);

        }
        return instance;
    }

    /**
     * The existing instance without creating one, for callers that have no context; null while
     * none exists.
     */
    public static FloatBox requireInstance() {
        return instance;
    }

    private void init(Context context) {
        createFloatWindow(context);
        startTimer();
    }

    /**
     * 创建浮窗
     */
    private void createFloatWindow(Context context) {
        floatWindow = new FloatingView(context);
        floatWindow.setOnFloatClickListener(this);
        floatWindow.setOnStateChangeListener(this);
    }

    private void startTimer() {
        // Returns early when a timer is already running, so repeated calls never stack timers.
        if (timer != null && timerTask != null) {
            return;
        }
        // The argument true makes it a daemon thread, so it does not keep the process alive.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (floatWindow != null && floatWindow.isShowing()) {
                    long currentTime = System.currentTimeMillis();
                    // Example: with both times equal to the moment the timer starts, the check at
                    // 15000 ms sees no excess and the check at 18000 ms posts the message. The
                    // hide can therefore come up to one interval after the delay.
                    if (currentTime - lastActiveTime > AUTO_HIDE_DELAY
                            && currentTime - floatWindow.getLastStateChangeTime() > AUTO_HIDE_DELAY) {
                        DebugLog.log( "自动进入半隐藏");
                        handler.sendEmptyMessage(MSG_AUTO_HIDE);
                    }
                }
            }
        };
        DebugLog.log("floatbox--timer--schedule" );
        // The first check runs at once, then every CHECK_INTERVAL.
        timer.schedule(timerTask, 0, CHECK_INTERVAL);
    }

    private void stopTimer() {
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            // A cancelled Timer cannot be scheduled again, so both are nulled to let startTimer
            // build new ones.
            timer.cancel();
            timer.purge();
            timerTask = null;
            timer = null;
        }
    }

    @Override
    public void onStateChanged(int newState, int oldState) {
        // Entering state 5 or 4 starts the timer, or keeps it if it is already running. Leaving
        // either of them for any other state stops it.
        if (newState == 5 || newState == 4) {
            startTimer();
        } else if (oldState == 5 || oldState == 4) {
            stopTimer();
        }
    }

    public void show() {
        floatWindow.show();
    }

    public void hide() {
        floatWindow.dismiss();
    }

    public static void destroy() {
        if (instance != null) {
            instance.floatWindow.dismiss();
            instance.stopTimer();
            instance = null;
        }
    }

    /**
     * 仅显示一次，避免重复显示
     *
     * @param context
     */
    private void showIfNeeded(Context context) {
        // A different context rebuilds the window and restarts a stopped timer, binding them to
        // the new context.
        if (this.context != context) {
            this.context = context;
            init(context);
        }
        // visible makes this show at most once until hideIfShown runs.
        if (enabled && !visible && GameSdkManager.getInstance(this.context).getUserInfo() != null) {
            show();
            visible = true;
        }
    }

    private void hideIfShown(Context context) {
        if (visible) {
            hide();
            visible = false;
        }
    }

    /**
     * The static lifecycle hooks do nothing until getInstance has created the instance.
     */
    public static void onResume(Context context) {
        if (instance != null) {
            instance.showIfNeeded(context);
        }
    }


    public static void onPause(Context context) {
        if (instance != null) {
            instance.hideIfShown(context);
        }
    }

    /**
     * Enabling shows the window right away when the other conditions hold; disabling hides it at
     * once.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            showIfNeeded(context);
        } else {
            hideIfShown(context);
        }
    }

    public void startBlinkOnLeft() {
        floatWindow.startTimer();
    }


    public void stopBlinkOnLeft() {
        floatWindow.stopTimer();
    }

    public void startBlinkOnRight() {
        floatWindow.startTimer();
    }

    public void stopBlinkOnRight() {
        floatWindow.stopTimer();
    }


    @Override
    public void onFloatClick() {
        //浮窗点击事件
        Intent intent = new Intent(context, OtherActivity.class);
        // The extra makes OtherActivity build a FloatBoxView as its content.
        intent.putExtra(OtherActivity.EXTRA_TYPE, OtherActivity.TYPE_FLOATBOX);
        context.startActivity(intent);
        hide();
    }


}
