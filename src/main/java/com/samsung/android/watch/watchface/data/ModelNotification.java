/*
 * Turns the provider's first row into an UnreadData event in readRow, stores its count in keepRow
 * and sends it to listeners from notifyRow, while ProviderRowModel decides when each of these
 * runs.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.Cursor;

import app.logging.WatchfaceLogger;

/**
 * Tracks the unread notification count read through a "notification" ProviderWatcher (first row,
 * column unread_count) and publishes it as NOTIFICATION_UNREAD_NOTIFICATION.
 */
public class ModelNotification extends ProviderRowModel {
    private static class UnreadData implements ProviderWatcher.ChangeEvent {
        private int unreadCount;
    }

    public int unreadCount = 0;

    public ModelNotification(Context context, String name) {
        super(context, name, "notification");
    }

    @Override
    protected ProviderWatcher.ChangeEvent readRow(Cursor row) {
        UnreadData data = new UnreadData();
        // With no row the new event keeps the int default 0, so an empty provider publishes a
        // count of zero.
        if (row != null) {
            data.unreadCount = row.getInt(row.getColumnIndex("unread_count"));
        }
        return data;
    }

    @Override
    protected void keepRow(ProviderWatcher.ChangeEvent event) {
        // The cast expects the event built by this class's readRow, which is always an UnreadData.
        unreadCount = ((UnreadData) event).unreadCount;
        WatchfaceLogger.info("ModelNotification", "unreadCount[" + unreadCount + "]");
    }

    @Override
    protected void notifyRow() {
        notifyListeners(new TypeKey(DataType.NOTIFICATION_UNREAD_NOTIFICATION), new DataValue(unreadCount), false);
    }
}
