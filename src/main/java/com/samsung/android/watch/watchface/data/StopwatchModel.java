/*
 * Mirrors a stopwatch whose status, start time and elapsed time are read from a content provider,
 * publishing the elapsed time to listeners under STOPWATCH_STATUS. A SystemReadyWatcher gates
 * every query and observer registration until the system is ready, and a ContentObserver re-reads
 * the provider on change. While the stopwatch runs and the face is visible and out of ambient, a
 * main-looper handler ticks, recomputing the elapsed time locally between reads. The watcher is
 * created in onCreate and released in onDestroy, and the other callbacks read it in between.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

public class StopwatchModel extends BaseModel {
    /**
     * A single row of this provider holds status, start time and elapsed time; the observer also
     * watches descendant URIs.
     */
    public static final Uri STOPWATCH_URI = Uri.parse("content://com.samsung.android.watch.watchface.companionhelper.stylizertutorial.provider/stopwatch");

    /**
     * Carries the tick message (what = 1), so each tick runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), (msg) -> handleMessage(msg));

    /**
     * Status 1 is treated as running by isRunning and updateStopwatch; any other value means
     * stopped.
     */
    public int status = 0;
    public long startTime = 0;
    /**
     * Starts at -1 so the first successful read of any elapsed value, even 0, counts as a change.
     */
    public long elapsedTime = -1;
    /**
     * Tracks whether the observer is registered, so register and unregister each act only once.
     */
    public boolean observing = false;

    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            WatchfaceLogger.info("ModelStopwatch", "onChange");
            updateStopwatch();
        }
    };

    public SystemReadyWatcher stopwatch = null;


    public final SystemReadyWatcher.ReadyListener stopwatchListener = () -> refreshIfRunning();

    public StopwatchModel(Context context, String name) {
        super(context, name);
    }

    /**
     * Runs when the watcher reports readiness; readiness is checked again before reading the
     * provider and attaching the observer.
     */
    private void refreshIfRunning() {
        if (stopwatch.isSystemReady()) {
            updateStopwatch();
            registerObserver();
        }
    }

    private boolean handleMessage(Message msg) {
        boolean handled = false;

        // Only what = 1 is handled; returning false for other codes lets the Handler pass them to
        // its own handleMessage.
        switch (msg.what) {
            case 1: {  // MESSAGE_TICK
                tick();
                handled = true;
                break;
            }
        }

        return handled;
    }

    public final void tick() {
        // Recomputed from startTime against SystemClock.elapsedRealtime rather than re-queried.
        elapsedTime = SystemClock.elapsedRealtime() - startTime;
        notifyListeners(new TypeKey(DataType.STOPWATCH_STATUS), new DataValue(getElapsedTime()), false);

        if (shouldTick()) {
            // Aligns the next tick to the next multiple of 190 ms of wall-clock time: at a
            // remainder of 50 the delay is 140, and at 0 it is a full 190.
            long delay = 190L - System.currentTimeMillis() % 190L;
            handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * The cursor must already be on a row; all three values come from its current position.
     */
    public static String describeCursor(int statusId, Cursor cursor, int startTimeId, int elapsedTimeId) {
        StringBuilder builder = new StringBuilder();
        builder.append("data from url: ");
        builder.append(" \n");
        builder.append("id = ").append(statusId).append(", stopwatch_start_status = ").append(cursor.getInt(statusId));
        builder.append(" \n");
        builder.append("id = ").append(startTimeId).append(", stopwatch_start_time = ").append(cursor.getLong(startTimeId));
        builder.append(" \n");
        builder.append("id = ").append(elapsedTimeId).append(", stopwatch_elapse_time = ").append(cursor.getLong(elapsedTimeId));

        return builder.toString();
    }

    @Override
    public void onVisible() {
        WatchfaceLogger.info("ModelStopwatch", "onResume");

        if (!stopwatch.isSystemReady()) {
            stopwatch.refresh();
        }

        updateStopwatch();
        scheduleTick();

        // Registers the observer again after onHidden removed it.
        registerObserver();
    }

    public final void registerObserver() {
        // Needs all three: not yet observing, someone wanting updates, and the system ready; calls
        // that fail the check are retried later from the ready listener, onNotifyStarted or
        // onVisible.
        if (!observing && hasNotifyRequests() && stopwatch.isSystemReady()) {
            WatchfaceLogger.info("ModelStopwatch", "registerReceiver");

            observing = true;
            context.getContentResolver().registerContentObserver(STOPWATCH_URI, true, observer);
        }
    }

    public final void scheduleTick() {
        // Clearing pending ticks first keeps at most one tick queued; the first tick runs at once
        // and then reschedules itself.
        handler.removeMessages(1);

        if (shouldTick()) {
            handler.sendEmptyMessage(1);
        }
    }

    public final void unregisterObserver() {
        try {
            if (!observing) {
                return;
            }

            WatchfaceLogger.info("ModelStopwatch", "unregisterReceiver");

            // The flag is cleared before the call, and any exception is printed and swallowed, so
            // teardown goes on.
            observing = false;
            context.getContentResolver().unregisterContentObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateStopwatch() {
        // Skips the query without a notify request or before the system is ready; status and times
        // keep their last values.
        if (!hasNotifyRequests() || !stopwatch.isSystemReady()) {
            return;
        }

        WatchfaceLogger.info("ModelStopwatch", "updateStopwatch");

        long previousElapsedTime = elapsedTime;
        // Stays 0 when the cursor is null or empty, so a failed read counts as stopped and cancels
        // ticking.
        int nextStatus = 0;

        // try-with-resources closes the cursor, and a null resource is allowed and simply not
        // closed.
        try (Cursor cursor = context.getContentResolver().query(STOPWATCH_URI, null, null, null, null)) {
            if (cursor == null) {
                WatchfaceLogger.error("ModelStopwatch", "cursor is null!!");
            } else if (cursor.moveToFirst()) {
                int statusId = cursor.getColumnIndex("stopwatch_start_status");
                int startTimeId = cursor.getColumnIndex("stopwatch_start_time");
                int elapsedTimeId = cursor.getColumnIndex("stopwatch_elapse_time");

                // Passed as a supplier so the description is built only if the logger calls it.
                WatchfaceLogger.debugLazy("ModelStopwatch", () -> describeCursor(statusId, cursor, startTimeId, elapsedTimeId));

                nextStatus = cursor.getInt(statusId);
                startTime = cursor.getLong(startTimeId);
                elapsedTime = cursor.getLong(elapsedTimeId);
            } else {
                WatchfaceLogger.error("ModelStopwatch", "cursor.moveToFirst failed!!");
            }
        }

        // Listeners are told only when the status or the elapsed time changed.
        if (nextStatus != status || previousElapsedTime != elapsedTime) {
            status = nextStatus;
            notifyListeners(new TypeKey(DataType.STOPWATCH_STATUS), new DataValue(getElapsedTime()), false);
        }

        if (nextStatus == 1) {
            scheduleTick();
        } else {
            cancelTick();
        }
    }

    public final void cancelTick() {
        handler.removeMessages(1);
    }

    public final boolean shouldTick() {
        // tick checks this again before each reschedule, so ticking stops on its own once any
        // condition fails.
        return !isInAmbient() && isVisible() && hasNotifyRequests() && isRunning();
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public boolean isRunning() {
        return status == 1;
    }

    @Override
    public void onAmbientChanged(boolean inAmbient) {
        WatchfaceLogger.info("ModelStopwatch", "onAmbientChanged : " + inAmbient);

        // Leaving ambient calls scheduleTick, which still checks shouldTick before queuing.
        if (inAmbient) {
            cancelTick();
        } else {
            scheduleTick();
        }
    }

    @Override
    public void onHidden() {
        cancelTick();

        unregisterObserver();
    }

    @Override
    public void onNotifyStarted() {
        // The observer is attached before the read, so a change made right after the read still
        // triggers updateStopwatch.
        registerObserver();
        updateStopwatch();
    }

    @Override
    public void onNotifyStopped() {
        unregisterObserver();
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelStopwatch", "create");

        stopwatch = new SystemReadyWatcher(context);
        stopwatch.start();
        stopwatch.addListener(stopwatchListener);

        // Succeeds only if the system is already ready; otherwise the ready listener attaches the
        // observer later.
        registerObserver();
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelStopwatch", "destroy");

        // The listener is removed before the watcher stops, and the field is then nulled.
        stopwatch.removeListener(stopwatchListener);
        stopwatch.stop();
        stopwatch = null;

        unregisterObserver();
        cancelTick();
    }

    @Override
    public void onSourceAdded(DataType source) {
    }

    @Override
    public void onSourceRemoved(DataType source) {
    }
}
