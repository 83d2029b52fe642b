/*
 * Drives online-time counting on its own HandlerThread. Every 3 s the OnlineListener gets a
 * 3-second tick, and every 200 ticks, that is 600 s, a report. start builds a new thread and
 * handler each time, so stop should come before starting again.
 */
package mobi.zendanix.integrate.stat;

import android.os.Handler;
import android.os.HandlerThread;

public class OnlineHandler {
    
    public static final String TAG = "OnlineHandler:";
    
    /** 在线时长统计的时间单位 1s */
    public static final long ONLINE_INTERVAL_MS = 1000;
    /** 每次增加的时间 */
    public static final long TICK_INTERVAL_MS = 3000;
    /** 时间累计达到 REPORT_INTERVAL_MS 之后上报一次 10分钟*/
    public static final long REPORT_INTERVAL_MS = ONLINE_INTERVAL_MS * 600;
    
    private HandlerThread thread;
    private Handler handler;
    private OnlineListener listener;
    
    private int count = 0;
    
    Runnable tickRunnable = new Runnable() {
        
        @Override
        public void run() {
            // Reposting before the listener runs keeps the runnable repeating until stop removes
            // it.
            handler.postDelayed(this, TICK_INTERVAL_MS);
            if(listener != null) {
                listener.onTick(TICK_INTERVAL_MS/ONLINE_INTERVAL_MS);
            }
            
            count++;
            // 200 × 3000 ms reaches 600000 ms, so count resets and onReport receives 600.
            if(count * TICK_INTERVAL_MS >= REPORT_INTERVAL_MS) {
                count = 0;
                if(listener != null) {
                    listener.onReport(REPORT_INTERVAL_MS/ONLINE_INTERVAL_MS);
                }
            }
        }
    };
    
    public void start(OnlineListener listener) {
        thread = new HandlerThread("online");
        thread.start();
        
        handler = new Handler(thread.getLooper());
        // Resetting count makes the first report come a full 200 ticks after each start.
        count = 0;
        this.listener = listener;
        handler.postDelayed(tickRunnable, TICK_INTERVAL_MS);
    }
    
    public void stop() {
        count = 0;
        
        if(handler != null){
            handler.removeCallbacks(tickRunnable);
        }
        
        if(thread != null) {
            // Quitting the looper ends the thread, so a new start is needed to resume counting.
            thread.quit();
        }
    }
}
