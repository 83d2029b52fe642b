package com.sysaria.sdk.external.manager;

import android.os.Handler;
import android.os.Message;

import com.sysaria.sdk.base.SGameLog;

import java.lang.ref.WeakReference;

class PlayTimer implements UpdateManager.UpdateTask {

    final UpdateManager updateManager;

    PlayTimer(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void execute() {
        updateManager.downloadUpdate(updateManager.updateInfo);
    }

    @Override
    public void cancel() {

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
                    removeMessages(1002);
                    sendEmptyMessageDelayed(1002, 10000L);
                    break;
                case 1001:
                    removeMessages(1002);
                    break;
                case 1002:
                    removeMessages(1002);
                    PlayTimer timer = this.timer.get();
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
