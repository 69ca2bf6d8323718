/*
 * Notifies registered listeners on the main thread when the system clock is set, through one
 * process-wide TimeChangedMonitor shared by all TimeChangeWatcher objects. Each started watcher
 * raises the monitor's count. The receiver for ACTION_TIME_CHANGED is registered while the count
 * is above zero and unregistered when it drops back. A received broadcast becomes a message on a
 * main-looper Handler, and handling that message walks the listener list.
 */
package app.watch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.logging.WatchfaceLogger;

import java.util.ArrayList;

public class TimeChangeWatcher
{
    public interface TimeChangeListener {
        void onTimeChanged();
    }

    public static class TimeChangedMonitor {
        /**
         * Number of started watchers. The receiver is registered while this is above zero and
         * unregistered at zero or below.
         */
        public int monitoringCount = 0;
        public boolean receiverRegistered = false;
        public final Context context;
        public final Handler handler;
        public final ArrayList<TimeChangeListener> listeners = new ArrayList<>();
        public boolean notifying = false;
        public static volatile TimeChangedMonitor instance;

        public TimeChangedMonitor(Context context) {
            this.context = context.getApplicationContext();
            // Listener callbacks run from this main-looper Handler when it handles
            // MSG_TIME_CHANGED.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_TIME_CHANGED) {
                        handleTimeChange(TimeChangedMonitor.this);
                    }
                }
            };
        }

        public static TimeChangedMonitor obtain(Context context)
        {
            return getInstance(context);
        }

        public static TimeChangedMonitor getInstance(Context context) {
            if (instance == null) {
                synchronized (TimeChangedMonitor.class) {
                    if (instance == null) {
                        instance = new TimeChangedMonitor(context);
                    }
                }
            }
            return instance;
        }

        public final void incrementMonitoring() {
            monitoringCount++;
            WatchfaceLogger.info(TAG, "monitoringCount:" + monitoringCount);
        }

        public final void decrementMonitoring() {
            monitoringCount--;
            WatchfaceLogger.info(TAG, "monitoringCount:" + monitoringCount);
        }

        public void startMonitoring() {
            incrementMonitoring();
            registerIfNeeded();
        }

        public void stopMonitoring() {
            decrementMonitoring();
            unregisterIfNeeded();
        }

        private static final String TAG = "TimeChangedMonitor";

        public final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ACTION_TIME_CHANGED triggers a notification, and the message is queued
                // rather than dispatched inside onReceive.
                if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED))
                {
                    getHandler(TimeChangedMonitor.this).sendEmptyMessage(MSG_TIME_CHANGED);
                }
            }
        };

        public static Handler getHandler(TimeChangedMonitor monitor) {
            return monitor.handler;
        }

        public static void handleTimeChange(TimeChangedMonitor monitor)
        {
            monitor.notifyListeners();
        }

        public final boolean shouldRegister() {
            // Together with shouldUnregister, this makes registration follow the count without
            // repeats. For example, counts 1, 2, 1 register once and keep the receiver, and only
            // the return to 0 unregisters.
            return monitoringCount > 0 && !receiverRegistered;
        }

        public final boolean shouldUnregister() {
            return monitoringCount <= 0 && receiverRegistered;
        }

        public final void registerIfNeeded()
        {
            if (shouldRegister()) {
                registerReceiver();
            }
        }

        public final void unregisterIfNeeded() {
            if (shouldUnregister()) {
                unregisterReceiver();
            }
        }

        public final void registerReceiver()
        {
            if (receiverRegistered)
                return;

            WatchfaceLogger.info(TAG, "registerBroadcastReceiver");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            context.registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }

        public final void unregisterReceiver()
        {
            if (!receiverRegistered)
                return;

            WatchfaceLogger.info(TAG, "unregisterBroadcastReceiver");
            context.unregisterReceiver(receiver);
            // Dropping queued time-change messages means no listener is called after the last
            // stop, even for a broadcast received just before it.
            handler.removeMessages(MSG_TIME_CHANGED);
            receiverRegistered = false;
        }

        public void addListener(TimeChangeListener listener) {
            // Duplicates are ignored, so a listener is called at most once per time change.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        private static final int MSG_TIME_CHANGED = 1;

        public void removeListener(TimeChangeListener listener) {
            int index = listeners.indexOf(listener);
            if (index >= 0) {
                // During dispatch the entry is nulled so indexes stay valid for the running loop;
                // dispatchToListeners removes the nulls afterward.
                if (notifying) {
                    listeners.set(index, null);
                } else {
                    listeners.remove(index);
                }
            }
        }

        public final void notifyListeners() {
            dispatchToListeners();
        }

        public final void dispatchToListeners() {
            notifying = true;

            // The size is read on each pass, so a listener added during dispatch is appended and
            // also called in this same round.
            for (int i = 0; i < listeners.size(); ++i) {
                TimeChangeListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onTimeChanged();
                }
            }

            // Listeners removed during dispatch were nulled out; drop them now.
            while (listeners.remove(null))
                ;
            notifying = false;
        }
    }

    public final TimeChangedMonitor monitor;
    public boolean started = false;

    public TimeChangeWatcher(Context context)
    {
        monitor = TimeChangedMonitor.obtain(context);
    }

    public void start()
    {
        // The started flag keeps one watcher from counting more than once; a second start is
        // ignored until stop.
        if (!started) {
            monitor.startMonitoring();
            started = true;
        }
    }

    public void stop()
    {
        if (started) {
            monitor.stopMonitoring();
            started = false;
        }
    }

    public void addListener(TimeChangeListener listener)
    {
        monitor.addListener(listener);
    }

    public void removeListener(TimeChangeListener listener)
    {
        monitor.removeListener(listener);
    }
}
