package com.cydarex.playsdk;

import android.util.Log;

/**
 * The play SDK's log: messages below the level set by setLogLevel (an android.util.Log priority) are dropped.
 * Messages with arguments are String.format patterns.
 */
public class QLog {
    private static final String TAG = "playsdk";
    private static volatile int logLevel = Log.ERROR;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, String.valueOf(msg));
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, String.format(format, args));
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, String.format(format, args));
    }

    public static void e(String msg) {
        log(Log.ERROR, msg);
    }

    public static void e(Throwable e) {
        if (logLevel <= Log.ERROR) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    private static void log(int priority, String msg) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, msg);
        }
    }
}
