/*
 * Enforces a play-time limit in seconds on top of a PlayTimer. TickHandler gets each tick. When
 * the elapsed seconds are a multiple of the interval it reports them to the server. It shows a
 * single warning once the remaining time is within the warn time. At the limit it stops the timer
 * and tells the login plugin the user is over time. ReportListener reads each reply: on a new day
 * it resets the played seconds and either lowers the limit or checks the server hour against the
 * allowed login hours. The static accessors let both nested classes reach the private state.
 */
package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.VersionInfoSource;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.GameUserStatus;
import com.sysaria.sdk.external.model.InitRequest;
import com.sysaria.sdk.external.model.VersionInfo;
import com.sysaria.sdk.utils.JSONUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 防沉迷游戏时长限制：每个上报间隔把游戏时长上报服务端，剩余时间不多时提示，时长用完时通知登录管理
 * 时间单位均为秒；上报间隔为10秒的整数倍
 */
public class PlayTimeLimit {
    private final VersionInfoSource source;
    private final PlayTimer timer = new PlayTimer();
    /**
     * Must not be zero, since onTick takes the elapsed seconds modulo it.
     */
    private final long interval;
    private final long warnTime;
    /**
     * Not final, because a day change can lower it through reduceMaxPlayTime.
     */
    private long maxPlayTime;
    /**
     * Only ever set to true. Once set, each later tick returns at once.
     */
    private boolean finished;
    /**
     * Keeps the warning to at most one per object.
     */
    private boolean warned;

    public PlayTimeLimit(VersionInfoSource source, long interval, long maxPlayTime, long warnTime) {
        this.source = source;
        this.interval = interval;
        this.maxPlayTime = maxPlayTime;
        this.warnTime = warnTime;
        // The handler holds this object, so each tick runs the checks in onTick against this
        // limit's state.
        timer.setListener(new TickHandler(this));
    }

    public void start() {
        timer.start();
    }

    public void pause() {
        timer.pause();
    }

    public void resume() {
        timer.resume();
    }

    public void stop() {
        timer.stop();
    }

    static boolean isFinished(PlayTimeLimit limit) {
        return limit.finished;
    }

    static void setFinished(PlayTimeLimit limit, boolean finished) {
        limit.finished = finished;
    }

    static boolean isWarned(PlayTimeLimit limit) {
        return limit.warned;
    }

    static void setWarned(PlayTimeLimit limit, boolean warned) {
        limit.warned = warned;
    }

    static long getInterval(PlayTimeLimit limit) {
        return limit.interval;
    }

    static long getMaxPlayTime(PlayTimeLimit limit) {
        return limit.maxPlayTime;
    }

    static long getWarnTime(PlayTimeLimit limit) {
        return limit.warnTime;
    }

    /** 跨天时计时从0开始，最长时间减为剩余的秒数 */
    static void reduceMaxPlayTime(PlayTimeLimit limit, long seconds) {
        limit.maxPlayTime = seconds;
    }

    static PlayTimer getTimer(PlayTimeLimit limit) {
        return limit.timer;
    }

    /** 上报已玩的秒数；回复中有服务端时间和是否跨天 */
    static void reportToServer(PlayTimeLimit limit, long elapsed) {
        SZSDK sdk = SZSDK.getInstance();
        InitRequest request = new InitRequest();
        // fillRequest adds the common fields for the logged-in user, then play_seconds carries the
        // elapsed count.
        sdk.getSdkInitHelper().fillRequest(request);
        request.put("play_seconds", elapsed);
        // The listener keeps the elapsed value that was sent, because the reply arrives later and
        // the day-change math needs the value from the time of sending.
        sdk.getSdkDataManager().requestHistoryAlt("/play_time", new JSONObject(request).toString(),
                new ReportListener(limit, limit.source, elapsed));
    }

    static class TickHandler implements PlayTimer.TickListener {

        final PlayTimeLimit limit;

        TickHandler(PlayTimeLimit limit) {
            this.limit = limit;
        }

        @Override
        public void onTick(long elapsed) {
            if (PlayTimeLimit.isFinished(limit)) {
                return;
            }
            // Example: with interval 60, ticks at elapsed 60, 120 and 180 each send a report, and
            // the ticks in between send none.
            if (0 == elapsed % PlayTimeLimit.getInterval(limit)) {
                SGameLog.i("sendDataToServer");
                PlayTimeLimit.reportToServer(limit, elapsed);
            }

            // Example: with max 3600 and warn 300, the first tick at elapsed 3300 or more shows
            // the warning.
            if ((!PlayTimeLimit.isWarned(limit)) && ((PlayTimeLimit.getMaxPlayTime(limit) - elapsed) <= PlayTimeLimit.getWarnTime(limit))) {
                //开始预警
                PlayTimeLimit.setWarned(limit, true);
                // The warn time goes out in whole minutes by integer division, so 300 gives "5"
                // and 90 gives "1".
                SZSDK.getInstance().getSdkInitHelper().showPlayTimeWarning(SZSDK.getInstance().getContext(), "" +PlayTimeLimit.getWarnTime(limit) / 60L);
            }

            // This check runs after the report and warning checks, so the tick that reaches the
            // limit can still send its report first.
            if (elapsed >= PlayTimeLimit.getMaxPlayTime(limit)) {
                //果断踢出去
                SGameLog.i("over");
                PlayTimeLimit.setFinished(limit, true);
                PlayTimeLimit.getTimer(limit).stop();
                SZSDK.getInstance().getLoginPlugin().notifyUserStatus(null, null, null, GameUserStatus.OVER_PLAY_TIME);
            }
        }
    }

    static class ReportListener implements INetworkListener {

        final PlayTimeLimit limit;
        final VersionInfoSource source;
        final long elapsed;

        ReportListener(PlayTimeLimit limit, VersionInfoSource source, long elapsed) {
            this.limit = limit;
            this.source = source;
            this.elapsed = elapsed;
        }

        @Override
        public void onFinished(JSONObject res) {
            SGameLog.i("sendDataToServer onFinished:" + res.toString());
            String serviceTime = JSONUtils.getString(res, "service_time");
            // Any value other than 1 leaves the timer and the limit unchanged.
            int isOutDay = JSONUtils.getInt(res, "is_out_day");
            VersionInfo versionInfo = source.getVersionInfo();
            if (isOutDay == 1) {
                PlayTimeLimit.getTimer(limit).setPlayedSeconds(0);
                if (!SZSDK.getInstance().getLoginPlugin().hasLoginHourLimit()) {
                    // Example: limit 3600 and a day change reported at elapsed 600: the timer
                    // restarts at 0 and the limit becomes 3000.
                    PlayTimeLimit.reduceMaxPlayTime(limit, (PlayTimeLimit.getMaxPlayTime(limit) - elapsed));
                } else {
                    try {
                        // A null area info, an unparsable service_time or an area without a "-"
                        // throws into the catch below, which only prints the stack trace.
                        String area = versionInfo.getAreaInfo().getArea();
                        SGameLog.i("area:" + area);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = sdf.parse(serviceTime);
                        int h = d.getHours();
                        String[] areas = area.split("-");
                        int minH = Integer.valueOf(areas[0]);
                        int maxH = Integer.valueOf(areas[1]);
                        // Example: area "8-22" allows hours 8 through 21, so a server time of
                        // 22:05 or 07:30 stops the timer and forbids login.
                        if (h < minH || h >= maxH) {
                            PlayTimeLimit.getTimer(limit).stop();
                            SZSDK.getInstance().getLoginPlugin().notifyUserStatus(null, null, null, GameUserStatus.LOGIN_FORBIDDEN);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(String msg) {
            // A failed report is only logged; the next interval sends a new report with its own
            // elapsed count.
            SGameLog.i("sendDataToServer onError:" + msg);
        }
    }
}
