/*
 * Holds process-wide SDK state set by init: the application context, used to read the debuggable
 * flag, and the log level passed to QLog.
 */
package com.cydarex.playsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.cydarex.playsdk.logutil.LogSendUtil;

import java.net.Socket;

public class PlaySdkUtils {

    private static Context _ctx = null;
    private static volatile int logLevel = Log.ERROR;

    public static void init(Context ctx, int logLevel) {
        // Keeping the application context rather than ctx stops this static field from holding a
        // shorter-lived context such as an Activity.
        _ctx = ctx.getApplicationContext();
        LogSendUtil.init(_ctx);
        PlaySdkUtils.logLevel = logLevel;
        QLog.setLogLevel(PlaySdkUtils.logLevel);
    }

    public static String getVersion() {
        return "2.0.4.171211";
    }

    public static Context getApplicationContext() {
        return _ctx;
    }

    public static boolean isDebuggable() {
        boolean debuggable = false;

        if (_ctx != null) {
            final ApplicationInfo appInfo = _ctx.getApplicationInfo();
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }

        return debuggable;
    }

    /**
     * A null socket throws NullPointerException, which is also caught and logged.
     */
    public static void closeSocket(Socket socket) {
        try {
            socket.close();
        } catch (Exception e) {
            QLog.e(e);
        }
    }

}
