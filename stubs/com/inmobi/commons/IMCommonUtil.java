// Stand-in for the InMobi SDK's common utilities: the global log level.
package com.inmobi.commons;

import android.util.Log;

public class IMCommonUtil {
    public enum LOG_LEVEL { NONE, DEBUG }

    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;

    public static void setLogLevel(LOG_LEVEL level) {
        logLevel = level;
    }

    /** Logs at DEBUG while that level is set; NONE logs nothing. */
    public static void log(String tag, String message) {
        if (logLevel == LOG_LEVEL.DEBUG) {
            Log.d(tag, message);
        }
    }
}
