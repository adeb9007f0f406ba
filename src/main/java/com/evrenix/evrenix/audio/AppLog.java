/*
 * Writes log lines to Android's log with the prefix ">>tag:". Debug lines appear only when
 * AppPaths.isDebug() returns true; error lines are always written.
 */
package com.evrenix.evrenix.audio;

import android.util.Log;

import com.evrenix.evrenix.log.AppPaths;

public class AppLog {
    public static void debug(String tag, String msg) {
        if (AppPaths.isDebug()) {
            Log.d(tag, ">>" + tag + ":" + msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, ">>" + tag + ":" + msg);
    }
}
