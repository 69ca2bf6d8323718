/*
 * Sends messages tagged with a sub-tag to the Android log or to SemLog, all under one shared tag.
 * Two flags are read once from system properties when the class loads, and their values are
 * logged. The lazy variants check these flags before calling their supplier, so the message text
 * is only built when the flags allow it. The plain variants log on every call, whatever the flags
 * say.
 */
package app.logging;

import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.android.util.SemLog;

import java.util.function.Supplier;

public class WatchfaceLogger {
    /**
     * Fixed at class load. It gates debugLazy, and together with secDebugEnabled it gates
     * secDebugLazy.
     */
    public static final boolean debugEnabled;
    public static final boolean secDebugEnabled;
    /**
     * Public and not final, so any caller can change the tag used by every later message.
     */
    public static String tag;

    static {
        boolean isVerboseLevel = isVerboseLevel();
        debugEnabled = isVerboseLevel;
        boolean isSecLevelEnabled = isSecLevelEnabled();
        secDebugEnabled = isSecLevelEnabled;
        // Emits one info line under its own tag, for example "P D[true] S[false]".
        StringBuilder sb = new StringBuilder();
        sb.append("P D[");
        sb.append(isVerboseLevel);
        sb.append("] S[");
        sb.append(isSecLevelEnabled);
        sb.append("]");
        Log.i("WFLog", sb.toString());
        tag = "Watchface";
    }

    public static void debug(String subTag, String message) {
        Log.d(tag, "[" + subTag + "] " + message);
    }

    public static void debugLazy(String subTag, Supplier<String> supplier) {
        // When disabled, the supplier is never called, so building the message costs nothing.
        if (debugEnabled) {
            Log.d(tag, "[" + subTag + "] " + supplier.get());
        }
    }

    public static void error(String subTag, String message) {
        Log.e(tag, "[" + subTag + "] " + message);
    }

    public static void errorWithThrowable(String subTag, String message, Throwable throwable) {
        Log.e(tag, "[" + subTag + "] " + message, throwable);
    }

    public static void info(String subTag, String message) {
        Log.i(tag, "[" + subTag + "] " + message);
    }

    // Enabled when the security log level is 1; treated as enabled if the property can't be read
    public static boolean isSecLevelEnabled() {
        try {
            return SemSystemProperties.getInt("persist.log.seclevel", 0) == 1;
        } catch (RuntimeException unused) {
            return true;
        }
    }

    public static boolean isSecDebugEnabled() {
        return secDebugEnabled;
    }

    // Enabled when the log level is the full mask; treated as enabled if the property can't be read
    public static boolean isVerboseLevel() {
        try {
            // Calling equalsIgnoreCase on the literal means a null property value gives false
            // instead of throwing.
            return "0xFFFFFFFF".equalsIgnoreCase(SemSystemProperties.get("persist.log.semlevel", null));
        } catch (RuntimeException unused) {
            return true;
        }
    }

    public static void secDebug(String subTag, String message) {
        // Logs even when both flags are false, unlike secDebugLazy.
        SemLog.d(tag, "#[" + subTag + "] " + message);
    }

    public static void secDebugLazy(String subTag, Supplier<String> supplier) {
        // Both flags must be true; secDebugEnabled alone is not enough.
        if (secDebugEnabled && debugEnabled) {
            SemLog.d(tag, "#[" + subTag + "] " + supplier.get());
        }
    }

    public static void secInfo(String subTag, String message) {
        SemLog.i(tag, "#[" + subTag + "] " + message);
    }

    public static void secInfoLazy(String subTag, Supplier<String> supplier) {
        // Needs only secDebugEnabled, unlike secDebugLazy.
        if (secDebugEnabled) {
            SemLog.i(tag, "#[" + subTag + "] " + supplier.get());
        }
    }

    public static void verbose(String subTag, String message) {
        Log.v(tag, "[" + subTag + "] " + message);
    }

    public static void warn(String subTag, String message) {
        Log.w(tag, "[" + subTag + "] " + message);
    }

    public static void warnWithThrowable(String subTag, String message, Throwable throwable) {
        Log.w(tag, "[" + subTag + "] " + message, throwable);
    }
}
