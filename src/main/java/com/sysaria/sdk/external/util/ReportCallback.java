/*
 * Handles the reply to a play-time report. The reporter parses it into DurationInfo, and a popup
 * flag of 1 shows the warning through the SDK's init helper on the SDK's context. Errors are only
 * logged.
 */
package com.sysaria.sdk.external.util;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.DurationInfo;

import org.json.JSONObject;

/** The server's answer to a play-time report: when it asks for a popup, the time left is shown. */
public class ReportCallback implements INetworkListener {
    final GameDurationReporter reporter;

    ReportCallback(GameDurationReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onFinished(JSONObject response) {
        DurationInfo info = reporter.parseDurationInfo(response);
        // Any other value, 0 included, shows nothing.
        if (info.getIsPopup() == 1) {
            SZSDK sdk = SZSDK.getInstance();
            sdk.getSdkInitHelper().showPlayTimeWarning(sdk.getContext(), info.getSurplus());
        }
    }

    @Override
    public void onError(String message) {
        SGameLog.e("GameDurationReporter", "report duration error " + message);
    }
}
