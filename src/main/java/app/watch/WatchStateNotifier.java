package app.watch;

/**
 * Tells the shared system-ready monitor that a face became visible, so it checks the system state
 * again.
 */
public final class WatchStateNotifier {
    private WatchStateNotifier() {
    }

    public static void notifyVisible() {
        SystemReadyWatcher.SystemReadyMonitor monitor = SystemReadyWatcher.SystemReadyMonitor.instance;
        if (monitor != null && monitor.referenceCount > 0) {
            monitor.requestUpdate();
        }
    }
}
