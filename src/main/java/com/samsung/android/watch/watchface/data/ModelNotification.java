package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.Cursor;

import app.logging.WatchfaceLogger;

/**
 * Tracks the unread notification count read through a "notification" ProviderWatcher (first row,
 * column unread_count) and publishes it as NOTIFICATION_UNREAD_NOTIFICATION.
 */
public class ModelNotification extends BaseModel {
    private static class UnreadData implements ProviderWatcher.ChangeEvent {
        private int unreadCount;
    }

    public int unreadCount = 0;
    private boolean pendingNotify = false;
    private ProviderWatcher unreadWatcher = null;
    private final ProviderWatcher.Listener rowListener = new ProviderWatcher.Listener() {
        @Override
        public ProviderWatcher.ChangeEvent createEvent(Cursor cursor) {
            UnreadData data = new UnreadData();
            if (cursor != null && cursor.moveToFirst()) {
                data.unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
            }
            return data;
        }

        @Override
        public void onChanged(ProviderWatcher.ChangeEvent event) {
            unreadCount = ((UnreadData) event).unreadCount;
            WatchfaceLogger.info("ModelNotification", "unreadCount[" + unreadCount + "]");
            if (isVisible()) {
                notifyUnreadCount();
            } else {
                pendingNotify = true;
            }
        }
    };

    public ModelNotification(Context context, String name) {
        super(context, name);
    }

    private void notifyUnreadCount() {
        notifyListeners(new TypeKey(DataType.NOTIFICATION_UNREAD_NOTIFICATION), new DataValue(unreadCount), false);
    }

    @Override
    public void onCreate() {
        unreadWatcher = new ProviderWatcher(context, "notification", acquireExecutor());
        unreadWatcher.addListener(rowListener);
    }

    @Override
    public void onDestroy() {
        unreadWatcher.unregister();
        unreadWatcher.removeListener(rowListener);
    }

    @Override
    public void onNotifyStarted() {
        unreadWatcher.register();
        unreadWatcher.scheduleQuery();
    }

    @Override
    public void onNotifyStopped() {
        unreadWatcher.unregister();
    }

    @Override
    public void onVisible() {
        if (pendingNotify) {
            pendingNotify = false;
            notifyUnreadCount();
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
    }

    @Override
    public void onSourceAdded(DataType type) {
    }

    @Override
    public void onSourceRemoved(DataType type) {
    }
}
