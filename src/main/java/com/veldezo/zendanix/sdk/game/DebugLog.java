/*
 * Writes debug messages to the verbose log under the tag "gamesdk_debug", gated by two public
 * static switches. Both default to false, so nothing is logged until a caller enables them.
 */
package com.veldezo.zendanix.sdk.game;

import android.util.Log;

import mobi.zendanix.sdk.util.StringUtil;

public class DebugLog {
    public static boolean logEnabled;
    public static boolean traceEnabled;

    public static void log(String message) {
        if (logEnabled) {
            if (!StringUtil.isEmpty(message)) {
                Log.v("gamesdk_debug", message);
            }
        }
    }

    public static void logTrace(String message) {
        if (traceEnabled) {
            if (!StringUtil.isEmpty(message)) {
                Log.v("gamesdk_debug", message);
            }
        }
    }

    /**
     * Always prints the stack trace, whatever logEnabled holds. printErrorIfEnabled below prints
     * only when logEnabled is true.
     */
    public static void printError(Exception ex) {
        ex.printStackTrace();
    }

    public static void printErrorIfEnabled(Exception ex) {
        if (logEnabled) {
            if (!StringUtil.isEmpty(ex + "")) {
                ex.printStackTrace();
            }
        }
    }
}
