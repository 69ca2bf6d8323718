/*
 * Each test starts a model for some data types, writes rows to the provider, and reads back the
 * values the model published. insert writes a row under the provider's authority and table, then
 * settles so observers run. setElapsed updates the stopwatch row in place instead of adding a row.
 * Tests that depend on system setup call systemReady first; the alarm tests show that the alarm
 * model holds back until setup has run.
 */
package com.samsung.android.watch.watchface.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import com.samsung.android.watch.watchface.companionhelper.StylizerTutorialProvider;

import example.ModelSourcesA;

/** Models that read the companion helper's provider. */
@RunWith(RobolectricTestRunner.class)
public class CompanionModelsTest extends ModelTestBase {

    private void insert(String table, Object... columnsAndValues) {
        // The row goes through the app's content resolver, with columns and values passed as
        // alternating pairs.
        ModelSourcesA.insert(app, "content://" + StylizerTutorialProvider.AUTHORITY + "/" + table, columnsAndValues);
        // Settling lets the provider's observers and the model's handlers run, so the row is seen
        // before the test checks it.
        settle();
    }

    @Test
    public void alarmPublishesTheTargetTimeOfTheProviderRow() {
        systemReady();
        start(ModelType.ALARM, DataType.ALARM_TARGET);
        insert("alarm", "alarm_time", 1_700_000_000_000L);
        // The alarm model publishes the row's alarm_time unchanged.
        assertEquals(1_700_000_000_000L, published.get(DataType.ALARM_TARGET).longValue);
    }

    @Test
    public void alarmWaitsUntilTheSetupWizardHasRun() {
        systemReady();
        // Marks setup as not run, so the model, started after the row is inserted, publishes
        // nothing.
        Settings.System.putInt(app.getContentResolver(), "setup_wizard_has_run", 0);
        insert("alarm", "alarm_time", 1_700_000_000_000L);
        start(ModelType.ALARM, DataType.ALARM_TARGET);
        assertFalse(published.containsKey(DataType.ALARM_TARGET));
        Settings.System.putInt(app.getContentResolver(), "setup_wizard_has_run", 1);
        // Setting the flag to 1 and settling lets the model publish the row it held back.
        settle();
        assertEquals(1_700_000_000_000L, published.get(DataType.ALARM_TARGET).longValue);
    }

    @Test
    public void remindersKeepTodaysRowsAndTheCount() {
        systemReady();
        ReminderModel model = start(ModelType.REMINDERS, DataType.REMINDERS);
        long now = System.currentTimeMillis();
        // The start of tomorrow in the local zone; the first row's time is halfway between now and
        // then, so it falls today.
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        insert("reminder", "text", "Call mum", "alert_time", (now + midnight) / 2, "all_day", 0, "intent", "", "count", 1);
        // This row is three days ahead, so it stays out of today's list, yet reminderCount reads
        // 2.
        insert("reminder", "text", "Later", "alert_time", now + 3 * 86_400_000L, "all_day", 0, "intent", "", "count", 2);
        assertTrue(published.containsKey(DataType.REMINDERS));
        assertEquals("Call mum", model.nextReminder.text);
        assertEquals(1, model.nextReminderList.size());
        assertEquals(2, model.reminderCount);
    }

    @Test
    public void runningTimerCountsDownOutsideAmbient() {
        systemReady();
        start(ModelType.TIMER, DataType.TIMER_STATUS, DataType.TIMER_REMAINING_TIME);
        // A running timer (status 1) with 45 000 ms left.
        insert("timer", "timer_start_status", 1, "time_start_time", 60_000, "timer_remaining_time", 45_000);
        assertEquals(1, published.get(DataType.TIMER_STATUS).intValue);
        assertEquals(45_000L, published.get(DataType.TIMER_REMAINING_TIME).longValue);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds later the value is about 40 000 ms; the 300 ms tolerance allows for timing.
        assertEquals(40_000L, published.get(DataType.TIMER_REMAINING_TIME).longValue, 300);
        manager.setAmbient(true);
        // The value is taken at the switch to ambient, and five more seconds leave it unchanged.
        long ambientValue = published.get(DataType.TIMER_REMAINING_TIME).longValue;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ambientValue, published.get(DataType.TIMER_REMAINING_TIME).longValue);
    }

    @Test
    public void runningStopwatchPublishesTheElapsedTime() {
        systemReady();
        start(ModelType.STOPWATCH, DataType.STOPWATCH_STATUS);
        // Start time is ten seconds ago on the elapsed-realtime clock, matching the 10 000 ms
        // already elapsed.
        insert("stopwatch", "stopwatch_start_status", 1, "stopwatch_start_time", SystemClock.elapsedRealtime() - 10_000,
                "stopwatch_elapse_time", 10_000);
        assertEquals(10_000L, published.get(DataType.STOPWATCH_STATUS).longValue, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two more seconds the published time is about 12 000 ms.
        assertEquals(12_000L, published.get(DataType.STOPWATCH_STATUS).longValue, 200);
    }

    @Test
    public void tachymeterSplitsTheStopwatchTime() {
        systemReady();
        start(ModelType.TACHYMETER, DataType.STOPWATCH_ELAPSE_TIME, DataType.TACHYMETER_HOUR_0_11_MINUTE,
                DataType.TACHYMETER_SECOND, DataType.TACHYMETER_MINUTE_SECOND);
        // 3 723 456 ms is 1 h 2 min 3.456 s. The stopwatch is stopped (status 0), so the value
        // does not run on.
        insert("stopwatch", "stopwatch_start_status", 0, "stopwatch_start_time", 0, "stopwatch_elapse_time", 3_723_456);
        assertEquals(3_723_456L, published.get(DataType.STOPWATCH_ELAPSE_TIME).longValue);
        // The hour value is hours plus minutes over 60: 1 + 2/60.
        assertEquals(1f + 2f / 60f, published.get(DataType.TACHYMETER_HOUR_0_11_MINUTE).floatValue, 0.001f);
        // Seconds count only whole seconds within the minute: 3.
        assertEquals(3L, published.get(DataType.TACHYMETER_SECOND).longValue);

        // A second later in the same minute the minute hand moves on; past 12 hours the hour wraps.
        setElapsed(3_724_456);
        // 3 724 456 ms is 1 h 2 min 4.456 s. The minute value is 2 + 4/60 = 2.0667; including the
        // 0.456 s would give about 2.0743, which is outside the tolerance, so only whole seconds
        // count.
        assertEquals(2f + 4f / 60f, published.get(DataType.TACHYMETER_MINUTE_SECOND).floatValue, 0.001f);
        setElapsed(13 * 3_600_000 + 30 * 60_000);
        // 13 h 30 min wraps past 12 hours to 1 h 30 min, which gives 1.5.
        assertEquals(1.5f, published.get(DataType.TACHYMETER_HOUR_0_11_MINUTE).floatValue, 0.001f);
    }

    private void setElapsed(long elapsed) {
        // Updates the existing stopwatch row instead of inserting another one, then settles.
        app.getContentResolver().update(Uri.parse("content://" + StylizerTutorialProvider.AUTHORITY + "/stopwatch"),
                ModelSourcesA.values("stopwatch_elapse_time", elapsed), null, null);
        settle();
    }

    @Test
    public void worldClockPublishesTheCityOfTheProviderRow() {
        // No systemReady call here, and the city is still expected to be published.
        start(ModelType.WORLDCLOCK, DataType.WORLDCLOCK_CITYINFO);
        insert("worldclock", "city_name", "Seoul", "timezone", "Asia/Seoul");
        // objectValue carries a CityInfo holding the city name and the zone id from the row.
        ModelWorldClock.CityInfo city = (ModelWorldClock.CityInfo) published.get(DataType.WORLDCLOCK_CITYINFO).objectValue;
        assertEquals("Seoul", city.cityName);
        assertEquals("Asia/Seoul", city.timeZoneId);
    }

    @Test
    public void notificationPublishesTheUnreadCount() {
        start(ModelType.NOTIFICATION, DataType.NOTIFICATION_UNREAD_NOTIFICATION);
        insert("notification", "unread_count", 4);
        // The unread_count column is published unchanged as an int.
        assertEquals(4, published.get(DataType.NOTIFICATION_UNREAD_NOTIFICATION).intValue);
    }
}
