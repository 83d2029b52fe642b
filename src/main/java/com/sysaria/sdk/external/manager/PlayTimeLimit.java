package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.VersionInfoSource;
import com.sysaria.sdk.external.model.InitRequest;

import org.json.JSONObject;

/**
 * 防沉迷游戏时长限制：每个上报间隔把游戏时长上报服务端，剩余时间不多时提示，时长用完时通知登录管理
 * 时间单位均为秒；上报间隔为10秒的整数倍
 */
public class PlayTimeLimit {
    private final VersionInfoSource source;
    private final PlayTimer timer = new PlayTimer();
    private final long interval;
    private final long warnTime;
    private long maxPlayTime;
    private boolean finished;
    private boolean warned;

    public PlayTimeLimit(VersionInfoSource source, long interval, long maxPlayTime, long warnTime) {
        this.source = source;
        this.interval = interval;
        this.maxPlayTime = maxPlayTime;
        this.warnTime = warnTime;
        timer.setListener(new PlayTimeLimit$1(this));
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
        sdk.getSdkInitHelper().fillRequest(request);
        request.put("play_seconds", elapsed);
        sdk.getSdkDataManager().requestHistoryAlt("/play_time", new JSONObject(request).toString(),
                new PlayTimeLimit$2(limit, limit.source, elapsed));
    }
}
