/*
 * Tracks whether the device is ready, meaning boot has completed, the user is unlocked and the
 * setup wizard has run, and tells listeners whenever that combined state changes. Every
 * SystemReadyWatcher reaches one process-wide SystemReadyMonitor. The monitor counts start calls,
 * runs checks on a single background thread and receives results through a main-looper Handler. A
 * check copies the current state, fills in only the parts not yet satisfied and posts the copy
 * back. updateState then compares, logs, swaps and notifies. A ContentObserver on
 * setup_wizard_has_run requests a fresh check while the wizard is still pending.
 */
package app.watch;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SemSystemProperties;
import android.provider.Settings;

import app.logging.WatchfaceLogger;
import androidx.core.os.UserManagerCompat;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SystemReadyWatcher {
    public interface ReadyListener {
        void onReady();
    }

    public static class SystemReadyMonitor {
        /**
         * Created lazily with double-checked locking; volatile makes the finished object visible
         * to threads that skip the lock.
         */
        public static volatile SystemReadyMonitor instance;
        public final Context context;
        public final Handler handler;
        public ExecutorService executor;
        /**
         * Number of unmatched acquire calls. The executor and the settings observer are live only
         * while it is above zero.
         */
        public int referenceCount = 0;
        public SystemReadyState state = new SystemReadyState();
        /**
         * Non-null while a check is queued or running. requestUpdate starts no new check until
         * updateState clears it, so a burst of requests collapses into one check.
         */
        public ReadyCheckRunnable pendingCheck = null;
        public final ArrayList<ReadyListener> listeners = new ArrayList<>();
        /**
         * Set during notifyListeners, so removeListener nulls entries instead of shrinking the
         * list under the running loop.
         */
        public boolean notifying = false;
        public boolean observerRegistered = false;

        public SystemReadyMonitor(Context context) {
            // Check results arrive on the main looper, and the observer below also calls back on
            // this handler, so updateState, requestUpdate from changes and listener calls all run
            // on the main thread.
            this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
            this.settingsObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    requestUpdate();
                }

                @Override
                public boolean deliverSelfNotifications() {
                    return false;
                }
            };
            // Holds the application context, so the shared instance does not keep the caller's own
            // context alive.
            this.context = context.getApplicationContext();
        }

        public static SystemReadyMonitor getSharedInstance(Context context) {
            return getInstance(context);
        }

        public static SystemReadyMonitor getInstance(Context context) {
            if (instance == null) {
                synchronized (SystemReadyMonitor.class) {
                    if (instance == null) {
                        instance = new SystemReadyMonitor(context);
                    }
                }
            }
            return instance;
        }

        public void acquire() {
            referenceCount++;
            WatchfaceLogger.info("SystemReadyMonitor", "referenceCount:" + referenceCount);
            // Only the first acquire starts work: a fresh executor, the observer when the wizard
            // is already known to be pending, and an immediate check. Later acquires just raise
            // the count.
            if (referenceCount == 1) {
                executor = Executors.newSingleThreadExecutor();
                // updateState registers the observer on the first UNKNOWN to NOT_DONE_YET change.
                // This branch registers it again after a release when the state was already
                // NOT_DONE_YET.
                if (state.setupWizardState == SystemState.NOT_DONE_YET && !observerRegistered) {
                    registerSetupWizardObserver();
                }
                requestUpdate();
            }
        }

        private void registerSetupWizardObserver() {
            observerRegistered = true;
            Uri uri = Settings.System.getUriFor("setup_wizard_has_run");
            context.getContentResolver().registerContentObserver(uri, false, settingsObserver);
        }

        /**
         * The last release shuts down the executor and drops the observer, while state and
         * listeners are kept for a later acquire. A count driven below zero by extra releases is
         * reset to zero.
         */
        public void release() {
            referenceCount--;
            WatchfaceLogger.info("SystemReadyMonitor", "referenceCount:" + referenceCount);
            if (referenceCount == 0) {
                executor.shutdown();
                if (observerRegistered) {
                    observerRegistered = false;
                    context.getContentResolver().unregisterContentObserver(settingsObserver);
                }
            } else if (referenceCount < 0) {
                referenceCount = 0;
            }
        }

        public void addListener(ReadyListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(ReadyListener listener) {
            int index = listeners.indexOf(listener);
            if (index >= 0) {
                // Nulling keeps the list size and order unchanged for the running loop;
                // notifyListeners removes the nulls once it finishes.
                if (notifying) {
                    listeners.set(index, null);
                } else {
                    listeners.remove(index);
                }
            }
        }

        public boolean isReady() {
            return state.isReady();
        }

        public final void notifyListeners() {
            notifying = true;

            for (ReadyListener r : listeners) {
                if (r != null) {
                    r.onReady();
                }
            }

            // Listeners removed during dispatch were nulled out; drop them now.
            while (listeners.remove(null))
                ;

            notifying = false;
        }

        public final void updateState(SystemReadyState newState) {
            // Cleared first, so any later requestUpdate, including one made by a listener called
            // below, can start a new check.
            pendingCheck = null;
            // Equal states mean the check found nothing new, so nothing is logged and no listener
            // is called.
            if (!state.equals(newState)) {
                if (state.setupWizardState != newState.setupWizardState) {
                    WatchfaceLogger.info("SystemReadyMonitor", "setupWizardState [" + state.setupWizardState + "] -> ["
                            + newState.setupWizardState + "]");
                }
                if (state.bootCompleted != newState.bootCompleted) {
                    WatchfaceLogger.info("SystemReadyMonitor", "bootCompleted [" + state.bootCompleted + "] -> ["
                            + newState.bootCompleted + "]");
                }
                if (state.userUnlocked != newState.userUnlocked) {
                    WatchfaceLogger.info("SystemReadyMonitor", "userUnlocked [" + state.userUnlocked + "] -> ["
                            + newState.userUnlocked + "]");
                }

                // Here the observer is registered on the UNKNOWN -> NOT_DONE_YET transition (acquire
                // registers it again after a release), so that the wizard finishing triggers a
                // recheck. If the setting was missing, the state stays UNKNOWN and no observer is
                // registered.
                if (state.setupWizardState == SystemState.UNKNOWN
                        && newState.setupWizardState == SystemState.NOT_DONE_YET && !observerRegistered) {
                    WatchfaceLogger.info("SystemReadyMonitor",
                            "Setup Wizard is not done yet!! register a ContentObserver!!");
                    registerSetupWizardObserver();
                }

                // The state is replaced before listeners run, so isReady inside a callback already
                // reports the new value.
                state = newState;
                notifyListeners();
            }
        }

        public void requestUpdate() {
            if (pendingCheck == null) {
                WatchfaceLogger.info("SystemReadyMonitor", "request to update system ready state!!");
                // The runnable copies the current state in its constructor on this thread, so the
                // worker never touches the monitor's own object.
                pendingCheck = new ReadyCheckRunnable(context, handler, state);
                executor.execute(pendingCheck);
            }
        }

        public final boolean handleMessage(Message msg) {
            // Only the check-done message is consumed; returning false for any other message
            // leaves it to the Handler's default handling.
            if (msg.what == MSG_SYSTEM_READY_CHECK_DONE) {
                updateState((SystemReadyState) msg.obj);
                return true;
            }

            return false;
        }

        public final ContentObserver settingsObserver;
    }

    public boolean started = false;
    public final SystemReadyMonitor monitor;

    public SystemReadyWatcher(Context context) {
        monitor = SystemReadyMonitor.getSharedInstance(context);
    }

    /**
     * The started flag lets repeated start or stop calls on one watcher change the shared count at
     * most once in each direction.
     */
    public void start() {
        if (!started) {
            monitor.acquire();
            started = true;
        }
    }

    public void stop() {
        if (started) {
            monitor.release();
            started = false;
        }
    }

    public void addListener(ReadyListener listener) {
        monitor.addListener(listener);
    }

    public void removeListener(ReadyListener listener) {
        monitor.removeListener(listener);
    }

    public boolean isSystemReady() {
        return monitor.isReady();
    }

    public void refresh() {
        monitor.requestUpdate();
    }

    /**
     * Snapshot of the three readiness facts. equals and hashCode cover all three fields, and
     * updateState relies on equals to detect a change.
     */
    public static class SystemReadyState {
        public SystemState setupWizardState = SystemState.UNKNOWN;
        public boolean bootCompleted = false;
        public boolean userUnlocked = false;

        public SystemReadyState() {
        }

        public SystemReadyState(SystemReadyState other) {
            setupWizardState = other.setupWizardState;
            bootCompleted = other.bootCompleted;
            userUnlocked = other.userUnlocked;
        }

        public boolean isReady() {
            // Ready only when all three hold. For example, UNKNOWN or NOT_DONE_YET for the wizard
            // blocks readiness even when both flags are true.
            return setupWizardState == SystemState.DONE && bootCompleted && userUnlocked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass())
                return false;

            SystemReadyState that = (SystemReadyState) obj;
            return bootCompleted == that.bootCompleted && setupWizardState == that.setupWizardState
                    && userUnlocked == that.userUnlocked;
        }

        @Override
        public int hashCode() {
            return Objects.hash(setupWizardState, bootCompleted, userUnlocked);
        }
    }

    public enum SystemState {
        UNKNOWN, NOT_DONE_YET, DONE
    }

    /**
     * The what code sent from the worker thread to the main-thread Handler, with the finished
     * state as its obj.
     */
    private static final int MSG_SYSTEM_READY_CHECK_DONE = 1;

    public static class ReadyCheckRunnable implements Runnable {
        public final Context context;
        public final Handler handler;
        public final SystemReadyState state;

        public ReadyCheckRunnable(Context context, Handler handler, SystemReadyState state) {
            this.context = context;
            this.handler = handler;
            // Working copy that the worker fills in, leaving the monitor's current state intact
            // for updateState to compare against.
            this.state = new SystemReadyState(state);
        }

        @Override
        public void run() {
            WatchfaceLogger.info("SystemReadyMonitor", "BEGIN SystemReadyCheckRunnable!!");

            // Facts already satisfied are not checked again, so boot completion and unlock only
            // ever move from false to true. Only the property string "1" marks boot as complete.
            if (!state.bootCompleted) {
                String prop = SemSystemProperties.get("sys.boot_completed");
                if (prop != null && prop.equals("1")) {
                    state.bootCompleted = true;
                }
            }

            if (!state.userUnlocked) {
                state.userUnlocked = UserManagerCompat.isUserUnlocked(context);
            }

            // A setting value of 0 maps to NOT_DONE_YET and any other value to DONE. If the
            // setting is missing, the copied value stays, which is UNKNOWN on a first check.
            if (state.setupWizardState != SystemState.DONE) {
                try {
                    int setupWizardHasRun = Settings.System.getInt(context.getContentResolver(),
                            "setup_wizard_has_run");
                    if (setupWizardHasRun == 0) {
                        state.setupWizardState = SystemState.NOT_DONE_YET;
                    } else {
                        state.setupWizardState = SystemState.DONE;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    WatchfaceLogger.error("SystemReadyMonitor", "failed to get SETUP_WIZARD_HAS_RUN!!");
                }
            }

            // Handing the state over in a message keeps every read and write of the monitor's
            // fields on the main thread.
            Message msg = handler.obtainMessage(MSG_SYSTEM_READY_CHECK_DONE, state);
            handler.sendMessage(msg);
            WatchfaceLogger.info("SystemReadyMonitor", "Send MSG_SYSTEM_READY_CHECK_DONE to main thread!!");
        }
    }
}
