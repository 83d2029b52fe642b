/*
 * Runs a self-rescheduling tick on the main looper. start arms the first tick 10 s out, and each
 * tick adds 10 to elapsed, reports it and re-arms itself. pause and stop cancel the pending tick,
 * but only stop resets elapsed to 0, so after a pause the count goes on from where it was.
 */
package com.sysaria.sdk.external.util;

import android.os.Handler;
import android.os.Looper;

/** Counts play time in steps of 10 s on the main thread while started and not paused. */
public class DurationTimer {
    private static final long STEP_SECONDS = 10L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += STEP_SECONDS;
            if (listener != null) {
                listener.onTick(elapsed);
            }
            handler.postDelayed(this, STEP_SECONDS * 1000);
        }
    };
    private TickListener listener;
    private long elapsed;
    private boolean started;
    private boolean paused;

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        paused = false;
        schedule();
    }

    public void stop() {
        started = false;
        elapsed = 0;
        handler.removeCallbacks(tick);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        paused = false;
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one tick pending, so calling start or resume twice does not
        // double the rate. After stop, resume arms nothing because started is false.
        handler.removeCallbacks(tick);
        if (started && !paused) {
            handler.postDelayed(tick, STEP_SECONDS * 1000);
        }
    }
}
