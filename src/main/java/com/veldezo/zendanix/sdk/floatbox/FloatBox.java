/*
 * Keeps one process-wide floating widget: a FloatPanel and, when FloatBoxConfig.mode is MODE_MENU,
 * a MenuPopup that opens beside it. The chained setters write straight into the static
 * FloatBoxConfig, but panel and popup are built inside the constructor, so mode and the refresh
 * listener reach them only the next time init runs, which happens when onResume arrives with a
 * different Context. A daemon Timer checks idleness every CHECK_INTERVAL_MS and posts
 * MSG_HIDE_PANEL to a Handler, which half-hides the panel on the Handler's thread. The static
 * onResume and onPause do nothing until setAccount stores a non-empty account, and destroy clears
 * it again.
 */
package com.veldezo.zendanix.sdk.floatbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.veldezo.zendanix.sdk.menu.floatbox.listener.OnMenuItemClickListener;
import com.veldezo.zendanix.sdk.menu.floatbox.listener.OnOpenViewListener;
import com.veldezo.zendanix.sdk.menu.floatbox.listener.OnRefreshBoxListener;
import com.veldezo.zendanix.sdk.menu.floatbox.util.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatBox implements OnMenuItemClickListener, FloatPanel.OnPanelStatusListener, FloatPanel.OnBoxClickListener {

    final String TAG = "FloatBox";

    private Context context;

    private FloatPanel panel;
    private boolean visible;

    /**
     * True while this object has shown the panel and not yet hidden it; it keeps repeated resume
     * and pause calls from showing or hiding twice.
     */
    private boolean panelShown;

    private OnMenuItemClickListener menuItemClickListener = null;

    private MenuPopup menuPopup;
    private OnOpenViewListener openViewListener;
    private OnRefreshBoxListener refreshBoxListener;
    /**
     * Time of the last menu selection; with the panel's and popup's own active times it decides
     * when the idle timer half-hides the panel.
     */
    private long lastTouchTime = System.currentTimeMillis();

    private FloatBox(Context context) {
        this.context = context;
        visible = true;
        panelShown = false;
        try {
            // Every new instance starts without an account, so the static lifecycle hooks stay
            // inert until setAccount is called with a non-empty value.
            FloatBoxConfig.account = "";
            init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FloatBox setDebug(boolean debug) {
        FloatBoxConfig.debug = debug;
        // Each setter returns the singleton for chaining; it changes only static config and
        // rebuilds neither panel nor popup.
        return instance;
    }

    public FloatBox setMode(int mode) {
        FloatBoxConfig.mode = mode;
        return instance;
    }

    public FloatBox setSavePath(String savePath) {
        FloatBoxConfig.savePath = savePath;
        return instance;
    }

    public FloatBox setIconName(String iconName) {
        FloatBoxConfig.iconName = iconName;
        return instance;
    }

    public FloatBox setHiddenIconName(String hiddenIconName) {
        FloatBoxConfig.hiddenIconName = hiddenIconName;
        return instance;
    }

    public FloatBox setBackgroundName(String backgroundName) {
        FloatBoxConfig.backgroundName = backgroundName;
        return instance;
    }

    public FloatBox setPressedIconName(String pressedIconName) {
        FloatBoxConfig.pressedIconName = pressedIconName;
        return instance;
    }

    public FloatBox setTitle(String title) {
        FloatBoxConfig.title = title;
        return instance;
    }

    public FloatBox setColor(int color) {
        FloatBoxConfig.color = color;
        return instance;
    }

    public FloatBox setMenus(List<MenuItemBean> menus) {
        FloatBoxConfig.menus = menus;
        return instance;
    }

    public FloatBox setAccount(String account) {
        FloatBoxConfig.account = account;
        return instance;
    }

    /**
     * The Context given to the first call is the one the panel is built with; later calls ignore
     * their argument while an instance exists.
     */
    public static FloatBox getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatBox.class) {
                if (instance == null) {
                    instance = new FloatBox(context);
                }
            }
        }
        return instance;
    }

    private static FloatBox instance = null;

    public FloatBox setMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
        return instance;
    }

    public FloatBox setOpenViewListener(OnOpenViewListener listener) {
        openViewListener = listener;
        return instance;
    }

    public FloatBox setRefreshBoxListener(OnRefreshBoxListener listener) {
        refreshBoxListener = listener;
        return instance;
    }

    private void init(Context context) {
        initPanel(context);
        initMenu(context);
        startTimer();
    }

    private void initPanel(Context context) {
        panel = new FloatPanel(context);
        panel.setOnPanelStatusListener(this);
        panel.setOnBoxClickListener(this);
        // Copies the listener field as it is at this moment; during construction no setter has run
        // yet, so a later setRefreshBoxListener reaches the panel only after a re-init.
        panel.setRefreshBoxListener(refreshBoxListener);
    }

    private void initMenu(Context context) {
        if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU) {
            menuPopup = new MenuPopup(context);
            menuPopup.setListener(this);
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    private void startTimer() {
        // Only one Timer at a time: while both references exist, repeated calls from re-init or
        // panel status changes schedule nothing new.
        if (timer == null || timerTask == null) {
            // Daemon thread, so the timer does not keep the process alive.
            timer = new Timer(true);
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU) {
                        if (menuPopup != null && panel != null
                                && panel.isActive() && !menuPopup.isActive()) {
                            long timeNow = System.currentTimeMillis();
                            Logger.log((timeNow - panel.getLastActiveTime()) + "--"
                                    + (timeNow - menuPopup.getLastActiveTime()));
                            // All three idle spans must exceed IDLE_TIMEOUT_MS; since checks run
                            // every 3000 ms, the half-hide fires between 15 and about 18 seconds
                            // after the latest activity.
                            if (timeNow - lastTouchTime > IDLE_TIMEOUT_MS
                                    && timeNow - panel.getLastActiveTime() > IDLE_TIMEOUT_MS
                                    && timeNow - menuPopup.getLastActiveTime() > IDLE_TIMEOUT_MS) {
                                Logger.log("自动进入半隐藏");
                                // This runs on the Timer thread, which must not touch views, so
                                // the half-hide is handed to the Handler.
                                handler.sendEmptyMessage(MSG_HIDE_PANEL);
                            }
                        }
                    } else {
                        if (panel != null && panel.isActive()) {
                            long timeNow = System.currentTimeMillis();
                            if (timeNow - lastTouchTime > IDLE_TIMEOUT_MS
                                    && timeNow - panel.getLastActiveTime() > IDLE_TIMEOUT_MS) {
                                Logger.log("自动进入半隐藏");
                                handler.sendEmptyMessage(MSG_HIDE_PANEL);
                            }
                        }
                    }
                }
            };

            Logger.log("floatbox--timer--schedule");
            timer.schedule(timerTask, 0, CHECK_INTERVAL_MS);
        }
    }

    private void stopTimer() {
        if (timer != null && timerTask != null) {
            // A cancelled Timer cannot be scheduled again, so both references are dropped and the
            // next startTimer builds fresh ones.
            timerTask.cancel();
            timer.cancel();
            timer.purge();
            timerTask = null;
            timer = null;
        }
    }

    @Override
    public void onPanelStatusChanged(int previousStatus, int currentStatus) {
        // leaving panel state 4 or 5 restarts the auto-hide timer, entering one stops it
        if (previousStatus == 5
                || previousStatus == 4) {
            startTimer();
        } else if (currentStatus == 5
                || currentStatus == 4) {
            stopTimer();
        }
    }

    /**
     * 显示悬浮窗
     */
    public void showPanel() {
        if (panel != null) {
            panel.show();
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hidePanel() {
        if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU
                && menuPopup != null) {
            menuPopup.hideImmediately();
        }

        if (panel != null) {
            panel.hide();
        }
    }

    public static void destroy() {
        // Clearing the account makes the static onResume and onPause no-ops until setAccount runs
        // again.
        FloatBoxConfig.account = "";
        if (instance == null) {
            return;
        }

        if (instance.menuPopup != null) {
            instance.menuPopup.hideImmediately();
        }
        if (instance.panel != null) {
            instance.panel.hide();
        }

        instance.stopTimer();

        // Dropping the reference lets the next getInstance build a new widget with its own panel,
        // popup and timer.
        instance = null;
    }

    private void onResumeInternal(Context context) {
        // A different Context rebuilds panel and popup against it; the running timer is kept
        // because startTimer sees it still exists.
        if (this.context != context) {
            this.context = context;
            init(context);
        }

        if (visible && !panelShown) {
            showPanel();
            panelShown = true;
        }
    }

    private void onPauseInternal(Context context) {
        if (panelShown) {
            hidePanel();
            panelShown = false;
        }
    }

    public static void onResume(Context context) {
        if (!"".equals(FloatBoxConfig.account) && instance != null) {
            instance.onResumeInternal(context);
        }
    }

    public static void onPause(Context context) {
        if (!"".equals(FloatBoxConfig.account) && instance != null) {
            instance.onPauseInternal(context);
        }
    }

    /**
     * 是否显示悬浮框<br>
     * 告知悬浮框当前的可见状态
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        // Records the wish first so a later resume honours it, then applies it at once with the
        // stored Context.
        this.visible = visible;
        if (visible) {
            onResumeInternal(context);
        } else {
            onPauseInternal(context);
        }
    }

    @Override
    public void onMenuItemSelected(String menuText) {
        // A menu selection counts as user activity and restarts the idle count.
        lastTouchTime = System.currentTimeMillis();
        menuItemClickListener.onMenuItemSelected(menuText);
    }

    /**
     * Created while the constructor runs, so it is bound to the Looper of the thread that first
     * calls getInstance, and MSG_HIDE_PANEL is handled there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_PANEL) {
                if (panel != null) {
                    panel.halfHide();
                }
            }
        }
    };

    public static final int IDLE_TIMEOUT_MS = 1000 * 15;
    public static final int CHECK_INTERVAL_MS = 3000;

    public static final int MSG_HIDE_PANEL = 0x01;

    public void startIdleBlink() {
        if (FloatBoxConfig.mode == FloatBoxConfig.MODE_PANEL) {
            if (panel != null) {
                panel.startBlink();
            }
        }
    }

    public void stopIdleBlink() {
        if (FloatBoxConfig.mode == FloatBoxConfig.MODE_PANEL) {
            if (panel != null) {
                panel.stopBlink();
            }
        }
    }

    /**
     * Same effect as startIdleBlink: in MODE_PANEL both start the one panel blink, and in menu
     * mode both do nothing.
     */
    public void startHiddenBlink() {
        if (FloatBoxConfig.mode == FloatBoxConfig.MODE_PANEL) {
            if (panel != null) {
                panel.startBlink();
            }
        }
    }

    public void stopHiddenBlink() {
        if (FloatBoxConfig.mode == FloatBoxConfig.MODE_PANEL) {
            if (panel != null) {
                panel.stopBlink();
            }
        }
    }

    @Override
    public void onBoxClick() {
        // Menu mode opens the popup next to the panel; any other mode hands the click to the
        // open-view listener.
        if (FloatBoxConfig.mode == FloatBoxConfig.MODE_MENU) {
            if (menuPopup != null) {
                menuPopup.show(panel);
            }
        } else {
            openViewListener.onOpenView();
        }
    }

}
