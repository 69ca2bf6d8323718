/*
 * Adds a fixed suffix, built from an instance type code and number, to the tag of each log call
 * and forwards it to WatchfaceLogger.
 */
package app.instance;

import app.logging.WatchfaceLogger;

public class InstanceLogger {
    public final String tag;

    public InstanceLogger(String desc, int favoriteId) {
        // For code "N" and number 12 the suffix is "][N12"; an empty code puts '?' in place of the
        // letter.
        tag = "][" + (desc.isEmpty() ? '?' : desc.charAt(0)) + favoriteId;
    }

    public void logInfo(String prefix, String message) {
        // Info messages are forwarded at WatchfaceLogger's error level.
        WatchfaceLogger.error(prefix + tag, message);
    }

    public void logError(String prefix, String message, Throwable throwable) {
        WatchfaceLogger.errorWithThrowable(prefix + tag, message, throwable);
    }

    public void logDebug(String prefix, String message) {
        WatchfaceLogger.info(prefix + tag, message);
    }

    public void logWarning(String prefix, String message) {
        WatchfaceLogger.warn(prefix + tag, message);
    }
}
