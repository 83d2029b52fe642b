package com.sysaria.sdk.external.util;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.ServerConfigInfo;

/** Reports the play time each time a report interval of the server config has passed. */
public class TickListener {
    final GameDurationReporter reporter;

    TickListener(GameDurationReporter reporter) {
        this.reporter = reporter;
    }

    void onTick(long elapsedSeconds) {
        ServerConfigInfo config = SZSDK.getInstance().getSdkDataManager().getConfigInfo();
        if (config != null && config.getReportInterval() > 0 && elapsedSeconds * 1000 % config.getReportInterval() == 0) {
            reporter.loadDurationConfig();
        }
    }
}
