/*
 * Times out transient messages on the main thread. Each SnackbarRecord holds its Callback weakly,
 * and scheduleTimeout posts a delayed message whose obj is the record; the handler sends that
 * message to handleTimeout, which ends in dismissRecord calling onDismissed. pauseTimeout and
 * resumeTimeout cancel and repost that message for the current record. Pause, resume and timeout
 * handling all run under lock, and each pending message is tied to its record.
 */
package dismissal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager {
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    public final Object lock = new Object();
    /**
     * Message code 0 is the timeout that scheduleTimeout posts. Returning false for any other code
     * leaves that message to the Handler's default handling.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), (message) -> {
        if (message.what == 0) {
            handleTimeout((SnackbarRecord) message.obj);
            return true;
        }
        return false;
    });
    public static SnackbarManager instance;
    public SnackbarRecord current;
    public SnackbarRecord next;

    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public static class SnackbarRecord {
        /**
         * Held weakly, so once the callback has been collected, get() returns null and the record
         * no longer matches any non-null callback.
         */
        public WeakReference<SnackbarManager.Callback> callbackRef;
        public boolean paused;
        public int duration;

        public boolean matches(SnackbarManager.Callback callback) {
            return callback != null && callbackRef.get() == callback;
        }
    }

    public final boolean isCurrent(SnackbarManager.Callback callback) {
        return current != null && current.matches(callback);
    }

    /**
     * When the callback is gone, this returns false and cancels nothing. Otherwise it drops every
     * pending message whose token is this record before reporting the event.
     */
    public final boolean dismissRecord(SnackbarRecord record, int event) {
        SnackbarManager.Callback callback = record.callbackRef.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    public void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            if (current == record || next == record) {
                // 2 is the event code this path reports for a timeout.
                dismissRecord(record, 2);
            }

        }
    }

    public void pauseTimeout(SnackbarManager.Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && !current.paused) {
                current.paused = true;
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void resumeTimeout(SnackbarManager.Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && current.paused) {
                current.paused = false;
                // Reposts the full duration, not the time that was left when the record was
                // paused.
                scheduleTimeout(current);
            }
        }
    }

    public final void scheduleTimeout(SnackbarRecord record) {
        int duration = record.duration;
        // A duration of -2 never times out.
        if (duration == -2) {
            return;
        }
        // Example: -1 becomes 1500 ms, and 0 or any other negative except -2 becomes 2750 ms. A
        // positive value is used as milliseconds unchanged.
        if (duration <= 0) {
            if (duration == -1) {
                duration = SHORT_DURATION_MS;
            } else {
                duration = LONG_DURATION_MS;
            }
        }

        // Clears any earlier timeout for the same record, so at most one is pending. The record is
        // the message obj, which is what removeCallbacksAndMessages(record) matches.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
    }

    public interface Callback {

        void onDismissed(int event);
    }
}
