/*
 * Turns the default stopwatch's elapsed time into tachymeter dial values. When notification
 * starts, it subscribes to the stopwatch's STOPWATCH_STATUS and retains its notify. Each published
 * value is posted as message 1 to a main-looper handler. The handler republishes the raw elapse,
 * splits it into hours, minutes, seconds and millis kept in fields, and, while visible, notifies
 * only the parts that changed. onDestroy cancels the timer made in onCreate and drops pending
 * messages.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class StopwatchTachymeterModel extends BaseModel {
    public int counter = 0;
    public long millis = 0;
    public long lastTime = -1;
    public long seconds = 0;
    public long minutes = 0;
    public long hours = 0;

    public Timer timer;
    public TimerTask timerTask;
    /**
     * Bound to the main looper, so the splitting and all listener calls run on the main thread
     * whatever thread the stopwatch publishes from.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Split the elapsed time into its parts and notify only the parts that changed
                    long elapse = (long) msg.obj;
                    // Example: an elapse of 3,723,456 ms gives 1 hour, then 123,456 ms left gives
                    // 2 minutes, then 3,456 ms gives 3 seconds, leaving 456 millis.
                    long nHours = TimeUnit.MILLISECONDS.toHours(elapse);
                    long nMinutes = TimeUnit.MILLISECONDS.toMinutes(elapse - TimeUnit.HOURS.toMillis(nHours));
                    long nSeconds = TimeUnit.MILLISECONDS.toSeconds(elapse - TimeUnit.HOURS.toMillis(nHours) - TimeUnit.MINUTES.toMillis(nMinutes));
                    long nMillis = TimeUnit.MILLISECONDS.toMillis(elapse - TimeUnit.HOURS.toMillis(nHours) - TimeUnit.MINUTES.toMillis(nMinutes) - TimeUnit.SECONDS.toMillis(nSeconds));
                    // The raw elapse is sent on every message, whether or not the model is visible
                    // or any part changed.
                    notifyListeners(new TypeKey(DataType.STOPWATCH_ELAPSE_TIME), new DataValue(elapse), false);
                    boolean millisChanged = false, secondsChanged = false, minutesChanged = false, hoursChanged = false;
                    // Fields are updated even while hidden, so after becoming visible a part is
                    // only sent again once it changes.
                    if (millis != nMillis) {
                        millis = nMillis;
                        millisChanged = true;
                    }
                    if (seconds != nSeconds) {
                        seconds = nSeconds;
                        secondsChanged = true;
                    }
                    if (minutes != nMinutes) {
                        minutes = nMinutes;
                        minutesChanged = true;
                    }
                    if (hours != nHours) {
                        hours = nHours;
                        hoursChanged = true;
                    }
                    if (isVisible()) {
                        if (millisChanged) {
                            notifyListeners(new TypeKey(DataType.TACHYMETER_MILLISECOND), new DataValue(millis), false);
                        }
                        if (secondsChanged) {
                            notifyListeners(new TypeKey(DataType.TACHYMETER_SECOND), new DataValue(seconds), false);
                        }
                        if (minutesChanged) {
                            notifyListeners(new TypeKey(DataType.TACHYMETER_MINUTE), new DataValue(minutes), false);
                        }
                        // The combined dial value depends on both parts, e.g. 2 minutes 30 seconds
                        // gives 2.5.
                        if (minutesChanged || secondsChanged) {
                            notifyListeners(new TypeKey(DataType.TACHYMETER_MINUTE_SECOND), new DataValue(getTachymeterMinuteSecond()), false);
                        }
                        if (hoursChanged) {
                            notifyListeners(new TypeKey(DataType.TACHYMETER_HOUR), new DataValue(hours), false);
                        }
                        // Example: 13 hours 30 minutes gives getHour12 1 plus 0.5, so 1.5.
                        if (hoursChanged || minutesChanged) {
                            notifyListeners(new TypeKey(DataType.TACHYMETER_HOUR_0_11_MINUTE), new DataValue(getTachymeterHour()), false);
                        }
                    }
            }
        }
    };

    /**
     * The default stopwatch is the source while notify is requested: each elapsed time it
     * publishes (STOPWATCH_STATUS) is split here as message 1.
     */
    public StopwatchModel stopwatch = null;
    /**
     * Runs on the publisher's thread and only posts the elapsed long, which the handler reads back
     * from msg.obj.
     */
    public final DataListener stopwatchListener = (key, value) -> handler.obtainMessage(1, value.longValue).sendToTarget();

    public StopwatchTachymeterModel(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onSourceAdded(DataType dataType) {

    }

    @Override
    public void onSourceRemoved(DataType dataType) {

    }

    @Override
    public void onAmbientChanged(boolean ambient) {
    }

    @Override
    public void onNotifyStarted() {
        // The default STOPWATCH model must be a StopwatchModel, or the cast throws
        // ClassCastException.
        stopwatch = (StopwatchModel) ModelManager.getInstance().getDefaultModel(ModelType.STOPWATCH);
        stopwatch.addListener(DataType.STOPWATCH_STATUS, stopwatchListener);
        stopwatch.retainNotify();
    }

    @Override
    public void onNotifyStopped() {
        // Undoes onNotifyStarted in reverse order; since stopwatch is nulled, this needs a
        // matching start before each call.
        stopwatch.releaseNotify();
        stopwatch.removeListener(DataType.STOPWATCH_STATUS, stopwatchListener);
        stopwatch = null;
    }


    @Override
    public void onCreate() {
        timer = new Timer();
    }

    @Override
    public void onDestroy() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            // purge clears cancelled tasks from the timer's queue after cancel.
            timer.purge();
            timer = null;
        }
        // Drops queued splits so no listener is notified after destroy.
        handler.removeMessages(1);
    }

    // Hour on a 0-11 dial: 12 maps to 0
    public long getHour12() {
        return hours % 12;
    }

    public float getTachymeterHour() {
        // The minutes fraction places the hour hand between hour marks.
        return getHour12() + ((float) minutes / 60f);
    }

    public float getTachymeterMinuteSecond() {
        return minutes + ((float) seconds / 60f);
    }
}
