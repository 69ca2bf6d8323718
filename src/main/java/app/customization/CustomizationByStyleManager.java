/*
 * Holds one process-wide started flag as an enum singleton. start, stop and isRunning lock on the
 * instance, so threads see the flag's latest value.
 */
package app.customization;

import app.logging.WatchfaceLogger;

public enum CustomizationByStyleManager {
    INSTANCE;

    private static final String TAG = "CustomizationByStyleManager";

    private boolean started;

    CustomizationByStyleManager() {
        started = false;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    /**
     * Logs and stops only when running; calling it on a stopped manager does nothing.
     */
    public void stopIfRunning() {
        if (isRunning()) {
            WatchfaceLogger.info(TAG, "stopForce");
            stop();
        }
    }

    public static CustomizationByStyleManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRunning() {
        return started;
    }
}
