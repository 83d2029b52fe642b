package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.VersionInfoSource;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.GameUserStatus;
import com.sysaria.sdk.external.model.VersionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class PlayTimeLimit$2 implements INetworkListener {

    final PlayTimeLimit limit;
    final VersionInfoSource source;
    final long elapsed;

    PlayTimeLimit$2(PlayTimeLimit limit, VersionInfoSource source, long elapsed) {
        this.limit = limit;
        this.source = source;
        this.elapsed = elapsed;
    }

    @Override
    public void onFinished(JSONObject res) {
        SGameLog.i("sendDataToServer onFinished:" + res.toString());
        String serviceTime = JSONUtils.getString(res, "service_time");
        int isOutDay = JSONUtils.getInt(res, "is_out_day");
        VersionInfo versionInfo = source.getVersionInfo();
        if (isOutDay == 1) {
            PlayTimeLimit.getTimer(limit).setPlayedSeconds(0);
            if (!SZSDK.getInstance().getLoginPlugin().hasLoginHourLimit()) {
                PlayTimeLimit.reduceMaxPlayTime(limit, (PlayTimeLimit.getMaxPlayTime(limit) - elapsed));
            } else {
                try {
                    String area = versionInfo.getAreaInfo().getArea();
                    SGameLog.i("area:" + area);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d = sdf.parse(serviceTime);
                    int h = d.getHours();
                    String[] areas = area.split("-");
                    int minH = Integer.valueOf(areas[0]);
                    int maxH = Integer.valueOf(areas[1]);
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
        SGameLog.i("sendDataToServer onError:" + msg);
    }
}
