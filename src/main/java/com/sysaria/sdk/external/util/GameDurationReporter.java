/*
 * Keeps one shared reporter that wraps a DurationTimer. The reporter passes start, pause, resume
 * and stop on to the timer, and a TickListener bound to this instance is set as the timer's
 * listener. loadDurationConfig builds an InitRequest, has the SDK init helper fill it, and asks
 * the SDK data manager for the duration configuration, with a ReportCallback for this reporter.
 * parseDurationInfo converts such a JSON object into a DurationInfo.
 */
package com.sysaria.sdk.external.util;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.manager.PlayTimeLimit;
import com.sysaria.sdk.external.model.DurationInfo;
import com.sysaria.sdk.external.model.InitRequest;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

public class GameDurationReporter {
    private static GameDurationReporter instance;
    DurationTimer timer;
    private boolean started;
    private boolean paused;
    private long totalTime;
    private PlayTimeLimit limit;

    private GameDurationReporter() {
        reset();
        timer = new DurationTimer();
        timer.setListener(new TickListener(GameDurationReporter.this));
    }

    final void loadDurationConfig() {
        SZSDKInitHelper initHelper = SZSDK.getInstance().getSdkInitHelper();
        InitRequest request = new InitRequest();
        initHelper.fillRequest(request);
        SZSDK.getInstance().getSdkDataManager().requestInit(request, new ReportCallback(this));
    }

    public void resume() {
        SGameLog.e("GameDurationReporter", "resumeTimer");
        timer.resume();
        if (limit != null) {
            limit.resume();
        }
    }

    public void start() {
        SGameLog.e("GameDurationReporter", "startTimer");
        timer.start();
    }

    /**
     * Only stop clears the started and paused flags; start, pause and resume leave them unchanged.
     */
    public void stop() {
        SGameLog.e("GameDurationReporter", "stopTimer");
        timer.stop();
        reset();
        paused = false;
        started = false;
    }

    public void pause() {
        SGameLog.e("GameDurationReporter", "pauseTimer");
        timer.pause();
        if (limit != null) {
            limit.pause();
        }
    }

    /**
     * The instance is created on the first call and the same one is returned after that, so every
     * caller shares one timer.
     */
    public static GameDurationReporter getInstance() {
        if (instance == null) {
            instance = new GameDurationReporter();
        }
        return instance;
    }

    DurationInfo parseDurationInfo(JSONObject json) {
        DurationInfo info = new DurationInfo();
        // A null object gives a DurationInfo with only its default values, not null.
        if (json == null) {
            return info;
        }
        info.setIsPopup(JSONUtils.getInt(json, "is_popup"));
        info.setDuration(JSONUtils.getString(json, "duration"));
        info.setSurplus(JSONUtils.getString(json, "surplus"));
        info.setTitle(JSONUtils.getString(json, "title"));
        info.setMsg(JSONUtils.getString(json, "msg"));
        return info;
    }

    /** 倒计时的总时间（秒）：之前的时长限制结束 */
    public void onTick(long time) {
        reset();
        totalTime = time;
    }

    private void reset() {
        if (limit != null) {
            limit.stop();
            limit = null;
        }
    }

    /** 剩余多少秒时提示：按总时间开始限制游戏时长，每个上报间隔上报一次 */
    public void onPopupChanged(int popup) {
        SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();
        limit = new PlayTimeLimit(dataManager, dataManager.getConfigInfo().getReportInterval() / 1000, totalTime, popup);
        limit.start();
    }

}
