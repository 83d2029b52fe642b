/*
 * Counts play time in seconds by posting a tick message every 10 seconds and adding 10 to the
 * elapsed total on each tick. start and resume schedule the first tick and stop cancels it. pause
 * only sets a flag that makes the next tick end the chain. The handler holds the timer weakly and
 * reads its state through the static accessors.
 */
package com.sysaria.sdk.external.manager;

import android.os.Handler;
import android.os.Message;

import com.sysaria.sdk.base.SGameLog;

import java.lang.ref.WeakReference;

/** 游戏时长计时：每10秒累计一次，通知监听 */
class PlayTimer {

    /**
     * Handler() binds to the looper of the thread that builds it, so the timer must be created on
     * a thread that has a looper.
     */
    private final TimerHandler handler = new TimerHandler(this);
    private TickListener listener;
    private long elapsed;
    private boolean stopped = true;
    private boolean paused;

    void setListener(TickListener listener) {
        this.listener = listener;
    }

    void start() {
        stopped = false;
        paused = false;
        handler.sendEmptyMessage(1000);
    }

    void stop() {
        stopped = true;
        handler.sendEmptyMessage(1001);
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
        // Resume starts a fresh 10-second wait, so time since the last tick is not counted: paused
        // at 25 s, elapsed stays at 20.
        if (!stopped) {
            handler.sendEmptyMessage(1000);
        }
    }

    void setPlayedSeconds(long seconds) {
        elapsed = seconds;
    }

    static boolean isStopped(PlayTimer timer) {
        return timer == null || timer.stopped;
    }

    static boolean isPaused(PlayTimer timer) {
        return timer.paused;
    }

    static long getElapsed(PlayTimer timer) {
        return timer.elapsed;
    }

    static void setElapsed(PlayTimer timer, long elapsed) {
        timer.elapsed = elapsed;
    }

    static TickListener getListener(PlayTimer timer) {
        return timer.listener;
    }

    private static class TimerHandler extends Handler {

        WeakReference<PlayTimer> timer;

        public TimerHandler(PlayTimer timer) {
            this.timer = new WeakReference<>(timer);
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Clearing pending ticks first keeps a repeated start or resume from running
                    // two chains at once.
                    removeMessages(1002);
                    sendEmptyMessageDelayed(1002, 10000L);
                    break;
                case 1001:
                    removeMessages(1002);
                    break;
                case 1002:
                    removeMessages(1002);
                    PlayTimer timer = this.timer.get();
                    // A collected or stopped timer ends the chain. A paused one also returns
                    // without rescheduling, until resume sends a new start.
                    if (isStopped(timer) || isPaused(timer)) {
                        return;
                    }
                    long elapsed = getElapsed(timer);
                    // 每10秒累计一次游戏时长
                    setElapsed(timer, elapsed + 10L);
                    SGameLog.i("当前时长s：" + getElapsed(timer));
                    if (null != getListener(timer)) {
                        getListener(timer).onTick(getElapsed(timer));
                    }
                    sendEmptyMessageDelayed(1002, 10000L);
                    break;
            }
        }
    }


    public interface TickListener {
         void onTick(long elapsed);
    }
}
