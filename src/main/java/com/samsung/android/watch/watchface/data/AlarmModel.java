/*
 * Tracks the target alarm time read from an "alarm" provider watcher and publishes it to listeners
 * under ALARM_TARGET. Provider access is gated on a SystemReadyWatcher: the provider is only
 * queried and watched once the system reports ready, and the readiness callback reruns the query
 * and registration. A changed time is sent at once while visible; otherwise it is held and flushed
 * by onVisible. onCreate must run before the other callbacks, since it creates both watchers that
 * they dereference.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.Cursor;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

public class AlarmModel extends BaseModel {
    /**
     * Starts at 0 and is compared with each incoming event, so a re-read of the same time sends
     * nothing.
     */
    private long targetAlarmTime = 0;
    /**
     * Set when the time changes while hidden; several hidden changes leave one flag, so onVisible
     * publishes only the latest value, once.
     */
    private boolean pendingNotify = false;
    private ProviderWatcher alarmWatcher = null;
    /**
     * The watcher turns each query cursor into an event through createEvent and then hands that
     * event to onChanged.
     */
    private final ProviderWatcher.Listener rowListener = new ProviderWatcher.Listener() {
        @Override
        public void onChanged(ProviderWatcher.ChangeEvent state) {
            AlarmModel.this.onAlarmChanged(state);
        }

        @Override
        public ProviderWatcher.ChangeEvent createEvent(Cursor cursor) {
            // A null cursor or an empty result yields alarmTime 0, so if a nonzero time was
            // stored, the change check sees a difference and publishes 0.
            AlarmData state = new AlarmData();
            if (cursor == null) {
                WatchfaceLogger.info("ModelAlarm", "cursor is null!!");
            } else if (cursor.moveToFirst()) {
                // Only the first row is read; any further rows are ignored.
                state.alarmTime = cursor.getLong(cursor.getColumnIndex("alarm_time"));
            }
            return state;
        }
    };
    private SystemReadyWatcher connectionManager = null;
    /**
     * Each readiness change reruns the query and the registration attempt.
     */
    private final SystemReadyWatcher.ReadyListener connectionListener = this::refresh;

    public AlarmModel(Context context, String modelType) {
        super(context, modelType);
    }

    private void refresh() {
        if (connectionManager.isSystemReady()) {
            // Query comes before registration here, while onNotifyStarted registers first; each
            // call checks readiness on its own.
            requestChangeNotify();
            registerReceiver();
        }
    }

    public long getTargetAlarmTime() {
        return targetAlarmTime;
    }

    private static class AlarmData implements ProviderWatcher.ChangeEvent {
        private long alarmTime; // The timestamp of target alarm
    }

    @Override
    public void onVisible() {
        // Becoming visible asks the readiness watcher to check again, which can fire the listener
        // and start the query.
        if (!connectionManager.isSystemReady()) {
            connectionManager.refresh();
        }

        if (pendingNotify) {
            pendingNotify = false;
            notifyListeners(new TypeKey(DataType.ALARM_TARGET),
                    new DataValue(this.getTargetAlarmTime()), false);
        }
    }

    private void onAlarmChanged(ProviderWatcher.ChangeEvent state) {
        // Ignores events not produced by createEvent above.
        if (!(state instanceof AlarmData)) return;
        AlarmData alarmData = (AlarmData) state;
        WatchfaceLogger.secInfoLazy("ModelAlarm", () -> "targetAlarmTime[" + alarmData.alarmTime + "]");
        if (targetAlarmTime != alarmData.alarmTime) {
            WatchfaceLogger.info("ModelAlarm", "update targetAlarmTime");

            targetAlarmTime = alarmData.alarmTime;
            if (isVisible()) {
                notifyListeners(new TypeKey(DataType.ALARM_TARGET),
                        new DataValue(this.getTargetAlarmTime()), false);
            } else {
                pendingNotify = true;
            }
        }
    }

    private void registerReceiver() {
        // The provider is watched only while someone wants change notifications and the system is
        // ready; the isRegistered check keeps repeated calls from registering twice.
        if (!alarmWatcher.isRegistered()
                && hasNotifyRequests() && connectionManager.isSystemReady()) {
            WatchfaceLogger.info("ModelAlarm", "registerReceiver");
            alarmWatcher.register();
        }
    }

    private void unregisterReceiver() {
        if (!alarmWatcher.isRegistered()) return;
        alarmWatcher.unregister();
    }

    public void requestChangeNotify() {
        // When the system is not ready nothing is queued here; the query instead runs from refresh
        // once readiness is reported.
        if (connectionManager.isSystemReady()) {
            alarmWatcher.scheduleQuery();
        }
    }

    @Override
    public void onNotifyStarted() {
        registerReceiver();
        requestChangeNotify();
    }

    @Override
    public void onNotifyStopped() {
        unregisterReceiver();
    }

    @Override
    public void onAmbientChanged(boolean isAmbient) {
        // no-op
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelAlarm", "create");
        // onDestroy nulls this field, so a create after a destroy builds a fresh readiness
        // watcher.
        if (connectionManager == null) {
            connectionManager = new SystemReadyWatcher(context);
        }
        connectionManager.start();
        connectionManager.addListener(connectionListener);

        // A new provider watcher is built on each create, with its query work running on the
        // executor from acquireExecutor.
        alarmWatcher = new ProviderWatcher(context, "alarm", acquireExecutor());
        alarmWatcher.addListener(rowListener);

        // Covers listeners that asked for notifications before the model was created.
        if (hasNotifyRequests()
                && connectionManager.isSystemReady()) {
            WatchfaceLogger.info("ModelAlarm", "isChangeNotifyRequested");
            registerReceiver();
            requestChangeNotify();
        }
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelAlarm", "destroy");
        // The listener is removed before stopping, so no readiness callback reaches refresh after
        // the field is nulled below.
        connectionManager.removeListener(connectionListener);
        connectionManager.stop();
        connectionManager = null;
        // Unregistering here relies on alarmWatcher still being set, since it is not cleared on
        // destroy.
        unregisterReceiver();
        alarmWatcher.removeListener(rowListener);
    }

    @Override
    public void onSourceAdded(DataType datatype) {
    }

    @Override
    public void onSourceRemoved(DataType datatype) {
    }

    @Override
    public void onHidden() {
        // no-op
    }
}
