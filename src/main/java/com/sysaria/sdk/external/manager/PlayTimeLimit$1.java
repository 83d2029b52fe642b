package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.GameUserStatus;

class PlayTimeLimit$1 implements PlayTimer.TickListener {

    final PlayTimeLimit limit;

    PlayTimeLimit$1(PlayTimeLimit limit) {
        this.limit = limit;
    }

    @Override
    public void onTick(long elapsed) {
        if (PlayTimeLimit.isFinished(limit)) {
            return;
        }
        if (0 == elapsed % PlayTimeLimit.getInterval(limit)) {
            SGameLog.i("sendDataToServer");
            PlayTimeLimit.reportToServer(limit, elapsed);
        }

        if ((!PlayTimeLimit.isWarned(limit)) && ((PlayTimeLimit.getMaxPlayTime(limit) - elapsed) <= PlayTimeLimit.getWarnTime(limit))) {
            //开始预警
            PlayTimeLimit.setWarned(limit, true);
            SZSDK.getInstance().getSdkInitHelper().showPlayTimeWarning(SZSDK.getInstance().getContext(), "" +PlayTimeLimit.getWarnTime(limit) / 60L);
        }

        if (elapsed >= PlayTimeLimit.getMaxPlayTime(limit)) {
            //果断踢出去
            SGameLog.i("over");
            PlayTimeLimit.setFinished(limit, true);
            PlayTimeLimit.getTimer(limit).stop();
            SZSDK.getInstance().getLoginPlugin().notifyUserStatus(null, null, null, GameUserStatus.OVER_PLAY_TIME);
        }
    }
}
