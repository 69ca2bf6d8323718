package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.Cursor;

/**
 * A model fed by the first row of one ProviderWatcher: it watches the provider while notifying,
 * keeps the row it reads, and publishes it at once when visible, or else when next visible.
 */
public abstract class ProviderRowModel extends BaseModel {
    private final String provider;
    private boolean pendingNotify = false;
    private ProviderWatcher watcher = null;
    private final ProviderWatcher.Listener rowListener = new ProviderWatcher.Listener() {
        @Override
        public ProviderWatcher.ChangeEvent createEvent(Cursor cursor) {
            return readRow(cursor != null && cursor.moveToFirst() ? cursor : null);
        }

        @Override
        public void onChanged(ProviderWatcher.ChangeEvent event) {
            keepRow(event);
            if (isVisible()) {
                notifyRow();
            } else {
                pendingNotify = true;
            }
        }
    };

    protected ProviderRowModel(Context context, String name, String provider) {
        super(context, name);
        this.provider = provider;
    }

    /** Reads the first row, or gives the empty value when the provider has none (row is null). */
    protected abstract ProviderWatcher.ChangeEvent readRow(Cursor row);

    protected abstract void keepRow(ProviderWatcher.ChangeEvent event);

    protected abstract void notifyRow();

    @Override
    public void onCreate() {
        watcher = new ProviderWatcher(context, provider, acquireExecutor());
        watcher.addListener(rowListener);
    }

    @Override
    public void onDestroy() {
        watcher.unregister();
        watcher.removeListener(rowListener);
    }

    @Override
    public void onNotifyStarted() {
        watcher.register();
        watcher.scheduleQuery();
    }

    @Override
    public void onNotifyStopped() {
        watcher.unregister();
    }

    @Override
    public void onVisible() {
        if (pendingNotify) {
            pendingNotify = false;
            notifyRow();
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
