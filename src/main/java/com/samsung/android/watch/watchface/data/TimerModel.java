/*
 * Mirrors a timer row read from a content provider and turns it into a remaining-time value that
 * counts down for listeners. refreshFromProvider queries the row; when status or start time
 * changed, it notifies TIMER_STATUS and TIMER_REMAINING_TIME and, for status 1, works out the
 * elapsed-time base. While status is 1 and the model is visible, not ambient and has notify
 * requests, a main-thread tick recomputes the remaining time on 300 ms wall-clock boundaries.
 * Reading and observer registration both wait for listeners to request notifications and for the
 * SystemReadyWatcher to report ready, and its ready callback retries both.
 */
package com.samsung.android.watch.watchface.data;

import android.content.ContentResolver;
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

public class TimerModel extends BaseModel {

    /**
     * Observed with descendants included and queried in refreshFromProvider.
     */
    public static final Uri TIMER_URI = Uri.parse("content://com.samsung.android.watch.watchface.companionhelper.stylizertutorial.provider/timer");

    /**
     * Only the value 1 starts or keeps ticking; any other value cancels it.
     */
    public int status;
    /**
     * Read from the time_start_time column; tick subtracts elapsed time from it.
     */
    public long startTime;
    /**
     * The provider's remaining time, updated on every successful read even when nothing else
     * changed.
     */
    public long timerRemaining;

    /**
     * The value listeners receive, set from timerRemaining when the row changes and recomputed by
     * each tick.
     */
    public long remainingTime;

    /**
     * An elapsedRealtime reference point; tick treats now minus this value as time already
     * elapsed.
     */
    public long baseElapsedTime = 0;

    public boolean receiverRegistered = false;



    public TimerModel(Context context, String name){
        super(context,name);
        this.status = 0;
        this.startTime = 0;
        this.timerRemaining = 0;
        this.remainingTime = 0;
    }

    /**
     * Reads the three columns at the given indexes; it is only called inside debugLazy, so the
     * cursor reads happen only when the debug text is built.
     */
    public static String describeRow(int idxStatus, Cursor cursor, int idxTotal, int idxRemaining ){
        int status = cursor.getInt(idxStatus);
        long totalTime = cursor.getLong(idxTotal);
        long remainingTime = cursor.getLong(idxRemaining);
        StringBuilder builder = new StringBuilder()
                .append("data from url:  ");
        return builder
                .append("\nid = ").append(idxStatus).append(", timer_start_status = ").append(status)
                .append(" \nid = ").append(idxTotal).append(", time_start_time = ").append(totalTime)
                .append(" \nid = ").append(idxRemaining).append(", timer_remaining_time = ").append(remainingTime)
                .toString();
    }

    public static String describeCalculatedStart(int idxTotal, Cursor cursor){
        long totalTime = cursor.getLong(idxTotal);
        StringBuilder builder = new StringBuilder();
        builder.append("id = ").append(idxTotal).append(", time_calculated_start_time = ").append(totalTime);
        return builder.toString();

    }
    private String describeState(long totalTime){
        StringBuilder builder = new StringBuilder();
        builder.append("status:").append(status)
                .append(" totalTime:").append(totalTime)
                .append(" remainingTime:").append(timerRemaining)
                ;
        return builder.toString();

    }

    public long getRemainingTime(){
        return remainingTime;
    }

    public int getStatus(){
        return status;
    }

    @Override
    public void onVisible(){
        WatchfaceLogger.info("ModelTimer", "onResume");
        this.refreshFromProvider();
        this.scheduleTick();
    }

    @Override
    public void onSourceAdded(DataType type) {
    }

    @Override
    public void onSourceRemoved(DataType type) {
    }

    /**
     * Any change under TIMER_URI triggers a full re-read on the main thread.
     */
    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshFromProvider();
        }
    };


    /**
     * Message 1 drives tick; other messages are left for normal handling.
     */
    public final Handler tickHandler = new Handler(Looper.getMainLooper(), new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                tick();
                return true;
            }
            return false;
        }
    });

    public final void tick() {
        // Not clamped: for startTime 60000 ms and base 10000 ms in the past this gives 50000, and
        // it goes below zero once elapsed time exceeds startTime.
        this.remainingTime = this.startTime - (SystemClock.elapsedRealtime() - this.baseElapsedTime);
        this.notifyListeners(new TypeKey(DataType.TIMER_REMAINING_TIME), new DataValue(this.getRemainingTime()), false);

        if (this.shouldTick()) {
            // Aligns the next tick to a 300 ms wall-clock boundary: at a millisecond value ending
            // in 1234, 1234 % 300 is 34, so the wait is 266 ms.
            long nextTick = 300L - System.currentTimeMillis() % 300L;
            tickHandler.sendEmptyMessageDelayed(1, nextTick);
        }

    }

    @Override
    public void onNotifyStarted() {
        registerObserver();
        refreshFromProvider();
    }

    @Override
    public void onNotifyStopped(){
        unregisterObserver();
    }

    public final void registerObserver(){
        // The flag stops a second registration; listeners must have requested notifications and
        // the system must be ready.
        if (!receiverRegistered && this.hasNotifyRequests() && visibilityChecker.isSystemReady()) {
            WatchfaceLogger.info("ModelTimer", "registerReceiver");
            receiverRegistered = true;
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.registerContentObserver(TIMER_URI, true, observer);
        }
    }

    public final void unregisterObserver(){
        try {
            if (!receiverRegistered) {
                return;
            }
            WatchfaceLogger.info("ModelTimer", "unregisterReceiver");
            receiverRegistered = false;
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.unregisterContentObserver(observer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // onCreate 에서 생성되고 onDestroy 에서 해제된다
    public SystemReadyWatcher  visibilityChecker = null;

    /**
     * Retries both the read and registration once the watcher reports ready; each re-checks
     * readiness itself.
     */
    public final SystemReadyWatcher.ReadyListener tickCallback = () -> {
        if(visibilityChecker.isSystemReady()) {
            this.refreshFromProvider();
            this.registerObserver();
        }
    };

    public final void refreshFromProvider() {
        // Nothing is read without notify requests or before the system is ready, so fields keep
        // their old values.
        if (!this.hasNotifyRequests() || !visibilityChecker.isSystemReady()) {
            return;
        }
        long startTime = 0L;
        // -1 marks the calculated-start column as absent; any value from 0 up is used directly as
        // the base.
        long calculatedStartTime = -1;  // 초기값을 -1로 설정
        int status = 0;

        // A null or empty cursor leaves status and startTime at 0, so a running timer is seen as
        // changed to stopped and ticking is cancelled.
        try (Cursor cursor = context.getContentResolver().query(TIMER_URI, null, null, null, null)) {
            if (cursor == null) {
                WatchfaceLogger.error("ModelTimer", "cursor is null!!");
            } else if (!cursor.moveToFirst()) {
                WatchfaceLogger.error("ModelTimer", "cursor.moveToFirst failed!!");
            } else {
                int idxStatus = cursor.getColumnIndex("timer_start_status");
                int idxTotal = cursor.getColumnIndex("time_start_time");
                int idxRemaining = cursor.getColumnIndex("timer_remaining_time");
                int idxCalculatedStart = cursor.getColumnIndex("time_calculated_start_time");  // 이 값을 가져옵니다

                WatchfaceLogger.debugLazy("ModelTimer", () -> {
                    return describeRow(idxStatus, cursor, idxTotal, idxRemaining);
                });

                if(idxCalculatedStart >= 0) {  // 만약 컬럼이 존재한다면
                    WatchfaceLogger.debugLazy("ModelTimer", () -> {
                        return describeCalculatedStart(idxCalculatedStart, cursor);
                    });
                    calculatedStartTime = cursor.getLong(idxCalculatedStart);
                }

                status = cursor.getInt(idxStatus);
                startTime = cursor.getLong(idxTotal);
                // Columns are read only after moveToFirst succeeds, so only the first row is used.
                this.timerRemaining = cursor.getLong(idxRemaining);
            }
        }

        // Listeners hear about the row only when status or start time differ from the stored
        // values; a change in remaining time alone is not sent.
        if (status != this.status || startTime != this.startTime) {
            this.status = status;
            this.startTime = startTime;

            this.notifyListeners(new TypeKey(DataType.TIMER_STATUS), new DataValue(this.getStatus()), false);

            if (status == 1) {
                // Example without the calculated column: startTime 60000, timerRemaining 45000 and
                // elapsedRealtime 100000 give a base of 85000, so a tick at that moment yields
                // 60000 - 15000 = 45000.
                if(calculatedStartTime >= 0) {  // 만약 유효한 값이 있다면
                    this.baseElapsedTime = calculatedStartTime;
                } else {
                    // 시작 시각과 남은 시간으로 기준 elapsed time 을 계산
                    this.baseElapsedTime = SystemClock.elapsedRealtime() - (startTime - this.timerRemaining);
                }
            }
            // Reset to the provider's value on any change, even when the timer is not running.
            this.remainingTime = this.timerRemaining;
            this.notifyListeners(new TypeKey(DataType.TIMER_REMAINING_TIME), new DataValue(this.getRemainingTime()), false);

        }

        // A final copy so the lambda can capture it.
        long totalTime = startTime;
        WatchfaceLogger.debugLazy("ModelTimer", () -> {
            return describeState(totalTime);
        });

        // Runs on every read, changed or not, so a stopped timer always removes any pending tick.
        if (status == 1) {
            this.scheduleTick();
        } else {
            this.cancelTick();
        }
    }


    /**
     * All four conditions are needed; losing any one stops the tick chain at its next tick.
     */
    public final boolean shouldTick() {
        return !isInAmbient() && isVisible() && this.hasNotifyRequests() && this.status == 1;
    }

    public final void scheduleTick() {
        if (this.shouldTick()) {
            // Skipped when a tick is already pending, which keeps a single chain, since tick
            // reschedules itself.
            if (!tickHandler.hasMessages(1)) {
                tickHandler.sendEmptyMessage(1);
            }
        }
    }

    public final void cancelTick() {
        tickHandler.removeMessages(1);
    }

    /**
     * Ambient cancels the pending tick; leaving ambient restarts it only if shouldTick holds.
     */
    @Override
    public void onAmbientChanged(boolean ambient){
        WatchfaceLogger.info("ModelTimer", "onAmbientChanged : "+ ambient);
        if (ambient) {
            this.cancelTick();
        } else {
            this.scheduleTick();
        }
    }

    @Override
    public void onHidden(){
        this.cancelTick();
    }

    /**
     * The watcher must exist before refreshFromProvider and registerObserver, since both call
     * isSystemReady on it.
     */
    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelTimer", "create");


        visibilityChecker =  new SystemReadyWatcher(context);
        visibilityChecker.start();
        visibilityChecker.addListener(tickCallback);

        this.refreshFromProvider();
        this.registerObserver();
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelTimer", "destroy");

        // The listener is removed before the watcher stops, so no ready callback runs after the
        // watcher is cleared.
        visibilityChecker.removeListener(tickCallback);
        visibilityChecker.stop();
        visibilityChecker = null;

        // Stops further ticks and releases the observer so no more re-reads are triggered.
        this.cancelTick();
        this.unregisterObserver();
    }

}
