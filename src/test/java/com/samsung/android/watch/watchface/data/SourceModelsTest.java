/*
 * Tests the models fed from outside the watch face: battery from the sticky battery broadcast,
 * calendar from the complication provider and its observer service, media from the bound media
 * service, and missed calls from a call-log provider. Helpers insert a row or send a broadcast and
 * then settle, so each assertion sees what was published. Tests that read providers or services
 * call systemReady before start.
 */
package com.samsung.android.watch.watchface.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.BatteryManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.samsung.android.watch.watchface.complicationhelper.CalendarComplicationProvider;
import com.samsung.android.watch.watchface.complicationhelper.CalendarComplicationProviderObserverService;
import com.samsung.android.watch.watchface.complicationhelper.MediaControllerComplicationDataService;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.LogsProvider;

/** Models that read system broadcasts, other apps' providers and services. */
@RunWith(RobolectricTestRunner.class)
public class SourceModelsTest extends ModelTestBase {

    private void battery(int level, int scale, int status) {
        // Sticky, so a model that registers after the broadcast still receives the last value.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status));
        settle();
    }

    @Test
    public void batteryPublishesTheStickyBroadcastWhileVisible() {
        // Sent before start, so the model begins from the sticky value; with listeners attached,
        // 114 of 200 then publishes 57 percent and the charging status as true.
        battery(40, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        start(ModelType.BATTERY, DataType.BATTERY_PERCENT, DataType.BATTERY_CHARGING_STATUS);
        battery(114, 200, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(57, published.get(DataType.BATTERY_PERCENT).intValue);
        assertTrue(published.get(DataType.BATTERY_CHARGING_STATUS).booleanValue);
        manager.pause();
        // After pause the new level is not published, so the recorded percent stays at 57.
        battery(30, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(57, published.get(DataType.BATTERY_PERCENT).intValue);
    }

    @Test
    public void batteryPercentIsClampedTo100() {
        start(ModelType.BATTERY, DataType.BATTERY_PERCENT);
        // 150 on a scale of 100 would be 150 percent; the model is expected to publish 100.
        battery(150, 100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(100, published.get(DataType.BATTERY_PERCENT).intValue);
    }

    private void event(long id, String title, long begin, long end, int allDay, int visible) {
        ContentValues values = new ContentValues();
        values.put("eventId", id);
        values.put("eventUid", "uid" + id);
        values.put("title", title);
        values.put("begin", begin);
        values.put("end", end);
        values.put("allDay", allDay);
        values.put("color", 0xff00ff00);
        values.put("visible", visible);
        // Each insert goes to the events table of the complication provider and is followed by
        // settle, so queued work finishes before the next insert or assertion.
        app.getContentResolver().insert(Uri.parse("content://" + CalendarComplicationProvider.AUTHORITY + "/events"), values);
        settle();
    }

    @Test
    public void calendarSortsTheVisibleEventsOfTheComplicationProvider() {
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarComplicationProvider.AUTHORITY;
        info.name = CalendarComplicationProvider.class.getName();
        info.packageName = "com.samsung.android.watch.watchface.complicationhelper";
        // The provider is registered both with the package manager and as a content provider, and
        // binding to the observer service returns the binder of a real service instance.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(CalendarComplicationProvider.class, CalendarComplicationProvider.AUTHORITY);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(info.packageName, CalendarComplicationProviderObserverService.class.getName()),
                Robolectric.setupService(CalendarComplicationProviderObserverService.class).onBind(null));
        systemReady();
        ModelCalendar model = start(ModelType.CALENDAR, DataType.CALENDAR);
        long now = System.currentTimeMillis();
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // rest is the time left until the coming local midnight; the first three events fall at
        // fractions of it and so stay today, while Trip is an all-day event two days after that
        // midnight.
        long rest = midnight - now;
        event(1, "Standup", now + rest / 2, now + rest / 2 + 60_000, 0, 1);
        event(2, "Hidden", now + rest / 8, now + rest / 8 + 60_000, 0, 0);
        event(3, "Dentist", now + rest / 4, now + rest / 4 + 60_000, 0, 1);
        event(4, "Trip", midnight + 2 * 86_400_000L, midnight + 3 * 86_400_000L, 1, 1);
        assertTrue(published.containsKey(DataType.CALENDAR));
        // Hidden at rest/8 is the earliest but has visible 0, so Dentist at rest/4 is expected as
        // the current event, ahead of Standup at rest/2.
        assertEquals("Dentist", model.currentEvent.title);
        assertEquals(2, model.nextEvents.size());
        // Trip starts two days after tomorrow's midnight, that is three days from today, and is
        // expected first in nearDayEvents[3].
        assertEquals("Trip", model.nearDayEvents[3].get(0).title);
    }

    @Test
    public void mediaControllerPublishesTheSessionOfTheMediaService() {
        MediaControllerComplicationDataService service = Robolectric.setupService(MediaControllerComplicationDataService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.samsung.android.watch.watchface.complicationhelper",
                MediaControllerComplicationDataService.class.getName()), service.onBind(null));
        // The session is set before the model starts, so the first publication already carries the
        // title and state.
        service.setMedia("Blue in Green", PlaybackState.STATE_PLAYING);
        systemReady();
        start(ModelType.MEDIACONTROLLER, DataType.MEDIA_CONTROLLER_TITLE, DataType.MEDIA_CONTROLLER_PLAYBACK_STATE);
        assertEquals("Blue in Green", published.get(DataType.MEDIA_CONTROLLER_TITLE).stringValue);
        // 3 here and 2 below are the values of PlaybackState.STATE_PLAYING and STATE_PAUSED.
        assertEquals(3, published.get(DataType.MEDIA_CONTROLLER_PLAYBACK_STATE).intValue);
        service.setMedia("Blue in Green", PlaybackState.STATE_PAUSED);
        settle();
        assertEquals(2, published.get(DataType.MEDIA_CONTROLLER_PLAYBACK_STATE).intValue);
    }

    private void call(int type, int isNew) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("new", isNew);
        app.getContentResolver().insert(Uri.parse("content://" + LogsProvider.AUTHORITY + "/call"), values);
        settle();
    }

    @Test
    public void callLogsCountTheNewMissedCalls() {
        Robolectric.setupContentProvider(LogsProvider.class, LogsProvider.AUTHORITY);
        // READ_CALL_LOG is granted before systemReady and start, so the first query can read the
        // log.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        systemReady();
        call(3, 1);
        start(ModelType.CALLLOGS, DataType.CALLLOGS_MISSED_CALL_COUNT);
        call(3, 1);
        call(3, 0);
        call(1, 1);
        // Only rows with type 3 and new 1 count: the one inserted before start and the first one
        // after, giving 2; the rows with new 0 or type 1 are left out.
        assertEquals(2, published.get(DataType.CALLLOGS_MISSED_CALL_COUNT).intValue);
    }

    @Test
    public void callLogsCountIsMinusOneOnceThePermissionIsRevoked() {
        Robolectric.setupContentProvider(LogsProvider.class, LogsProvider.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        systemReady();
        call(3, 1);
        start(ModelType.CALLLOGS, DataType.CALLLOGS_MISSED_CALL_COUNT);
        assertEquals(1, published.get(DataType.CALLLOGS_MISSED_CALL_COUNT).intValue);
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        // Sent synchronously on the local broadcast manager after the permission is denied, the
        // permission result is expected to make the count -1.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
        settle();
        assertEquals(-1, published.get(DataType.CALLLOGS_MISSED_CALL_COUNT).intValue);
    }
}
