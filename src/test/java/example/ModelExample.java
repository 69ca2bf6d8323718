/*
 * Starts one data model the way the engine does and records everything it publishes. run()
 * installs other apps' providers and services, lets ModelSourcesA prepare before and after the
 * model is created, and attaches a listener for every DataType. It then steps the manager's time
 * in 100 ms ticks, with feedSources adding the -D inputs at 200 ms. Finally it writes the
 * collected values and the model's public fields and getters to a file and to standard output.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import com.samsung.android.watch.watchface.companionhelper.StylizerTutorialProvider;
import com.samsung.android.watch.watchface.complicationhelper.CalendarComplicationProvider;
import com.samsung.android.watch.watchface.complicationhelper.CalendarComplicationProviderObserverService;
import com.samsung.android.watch.watchface.complicationhelper.MediaControllerComplicationDataService;
import com.samsung.android.watch.watchface.data.BaseModel;
import com.samsung.android.watch.watchface.data.DataType;
import com.samsung.android.watch.watchface.data.DataValue;
import com.samsung.android.watch.watchface.data.ModelTestBase;
import com.samsung.android.watch.watchface.data.ModelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.LogsProvider;

/**
 * Start of one data model, as the watch face engine drives it: -Dmodel=<ModelType> plus inputs for
 * its source, put into the stand-ins before the model starts:
 * -Dtime=2024-03-15T10:08:30 -Dzone=Europe/Berlin (TIME, MOONPHASE), -Dbattery=57 -Dcharging=true,
 * -Dalarm=07:30, -Dreminders="08:00 Walk;allday Birthday", -Devents="09:00-10:00 Standup;allday Trip",
 * -Dtimer=<seconds left, running>, -Dstopwatch=<seconds elapsed, running> (STOPWATCH, TACHYMETER),
 * -Dmedia="Song title" -Dstate=playing|paused|stopped, -Dmissed=<missed calls>,
 * -Dcity=Seoul,Asia/Seoul, -Dunread=<unread notifications>, -Dseconds=<run time, default 1>; the
 * weather, health, sensor and altimeter inputs are ModelSourcesA's.
 * Prints every value the model publishes and its public fields, also to target/example/model-<TYPE>.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelExample extends ModelTestBase {
    /**
     * The base content URI for rows the companion side supplies, such as alarm, reminder, timer,
     * world clock and notification data.
     */
    private static final String COMPANION = "content://" + StylizerTutorialProvider.AUTHORITY + "/";
    private static final String HELPER = "com.samsung.android.watch.watchface.complicationhelper";

    private static long today(String time) {
        // Turns a clock time into epoch milliseconds for today in the system default zone; "07:30"
        // becomes today at 07:30 local time.
        return LocalDateTime.of(LocalDate.now(), LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** "HH:mm[-HH:mm] title" or "allday title" entries separated by ';' as {begin, end, allDay, title}. */
    private static Object[][] entries(String list) {
        // For example, "09:00-10:00 Standup;allday Trip" gives {09:00, 10:00, 0, "Standup"} and
        // {00:00, 00:00 + 86,400,000 ms, 1, "Trip"}.
        return Arrays.stream(list.split(";")).map(String::trim).map(entry -> {
            String[] parts = entry.split(" ", 2);
            boolean allDay = parts[0].equals("allday");
            String[] times = parts[0].split("-");
            long begin = allDay ? today("00:00") : today(times[0]);
            // A timed entry without "-end", such as "08:00 Walk", ends at the same moment it
            // begins.
            long end = allDay ? begin + 86_400_000L : times.length > 1 ? today(times[1]) : begin;
            // An entry with no text after its time gets an empty title.
            return new Object[] {begin, end, allDay ? 1 : 0, parts.length > 1 ? parts[1] : ""};
        }).toArray(Object[][]::new);
    }

    /** Host side before the model starts: the other apps' providers and services are installed. */
    private MediaControllerComplicationDataService installStandIns() {
        ProviderInfo info = new ProviderInfo();
        // Registering the provider info under HELPER lets the package manager find the calendar
        // authority, as if the helper app were installed. setupContentProvider then creates the
        // provider itself.
        info.authority = CalendarComplicationProvider.AUTHORITY;
        info.name = CalendarComplicationProvider.class.getName();
        info.packageName = HELPER;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(CalendarComplicationProvider.class, CalendarComplicationProvider.AUTHORITY);
        // Maps the helper's component name to the service's binder, so a bindService call to that
        // component gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(HELPER, CalendarComplicationProviderObserverService.class.getName()),
                Robolectric.setupService(CalendarComplicationProviderObserverService.class).onBind(null));
        Robolectric.setupContentProvider(LogsProvider.class, LogsProvider.AUTHORITY);
        // The call-log provider is installed and the permission to read it granted, so the
        // missed-call source can query it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        MediaControllerComplicationDataService media = Robolectric.setupService(MediaControllerComplicationDataService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(HELPER, MediaControllerComplicationDataService.class.getName()),
                media.onBind(null));
        // The media service is returned because feedSources later sets its track and playback
        // state directly.
        return media;
    }

    /** Host side while the model runs: the inputs reach its sources. */
    private void feedSources(MediaControllerComplicationDataService media) {
        String value;
        if ((value = System.getProperty("battery")) != null) {
            // The scale is 100, so -Dbattery is a percentage. -Dcharging is read through
            // Boolean.getBoolean and counts only when it equals "true", ignoring case. A sticky
            // broadcast is used so later registrations still receive the last battery state.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(value))
                    .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, Boolean.getBoolean("charging")
                            ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
        }
        if ((value = System.getProperty("alarm")) != null) {
            ModelSourcesA.insert(app, COMPANION + "alarm", "alarm_time", today(value));
        }
        if ((value = System.getProperty("reminders")) != null) {
            Object[][] reminders = entries(value);
            for (Object[] r : reminders) {
                // Every reminder row repeats the total number of entries in "count"; with two
                // entries, both rows carry 2.
                ModelSourcesA.insert(app, COMPANION + "reminder", "text", r[3], "alert_time", r[0], "all_day", r[2], "intent", "", "count", reminders.length);
            }
        }
        if ((value = System.getProperty("timer")) != null) {
            long left = Long.parseLong(value) * 1000;
            // Seconds become milliseconds, so -Dtimer=90 stores 90000 as both the start value and
            // the remaining time.
            ModelSourcesA.insert(app, COMPANION + "timer", "timer_start_status", 1, "time_start_time", left, "timer_remaining_time", left);
        }
        if ((value = System.getProperty("stopwatch")) != null) {
            long elapsed = Long.parseLong(value) * 1000;
            // The start time is placed that far before the current elapsedRealtime, so
            // -Dstopwatch=90 starts 90000 ms ago and has 90000 ms elapsed.
            ModelSourcesA.insert(app, COMPANION + "stopwatch", "stopwatch_start_status", 1, "stopwatch_start_time",
                    SystemClock.elapsedRealtime() - elapsed, "stopwatch_elapse_time", elapsed);
        }
        if ((value = System.getProperty("events")) != null) {
            int id = 0;
            for (Object[] e : entries(value)) {
                // Event ids count up from 1, and each event gets a matching uid such as "event1".
                id++;
                ModelSourcesA.insert(app, "content://" + CalendarComplicationProvider.AUTHORITY + "/events", "eventId", id, "eventUid", "event" + id,
                        "title", e[3], "begin", e[0], "end", e[1], "allDay", e[2], "color", 0xff2196f3, "visible", 1);
            }
        }
        if ((value = System.getProperty("media")) != null) {
            String state = System.getProperty("state", "playing");
            media.setMedia(value, state.equals("paused") ? PlaybackState.STATE_PAUSED
                    : state.equals("stopped") ? PlaybackState.STATE_STOPPED : PlaybackState.STATE_PLAYING);
        }
        if ((value = System.getProperty("missed")) != null) {
            // One call-log row is inserted per missed call, so -Dmissed=3 adds three rows.
            for (int i = 0; i < Integer.parseInt(value); i++) {
                ModelSourcesA.insert(app, "content://logs/call", "type", 3, "new", 1);
            }
        }
        if ((value = System.getProperty("city")) != null) {
            String[] city = value.split(",");
            // "Seoul,Asia/Seoul" gives the city name Seoul and the zone Asia/Seoul; a value
            // without a comma stores an empty time zone.
            ModelSourcesA.insert(app, COMPANION + "worldclock", "city_name", city[0], "timezone", city.length > 1 ? city[1] : "");
        }
        if ((value = System.getProperty("unread")) != null) {
            ModelSourcesA.insert(app, COMPANION + "notification", "unread_count", Integer.parseInt(value));
        }
    }

    @Test
    public void run() throws Exception {
        // ModelType.valueOf throws for an unknown name; without -Dmodel the TIME model runs.
        ModelType type = ModelType.valueOf(System.getProperty("model", "TIME"));
        systemReady();
        if (System.getProperty("zone") != null) {
            // The ICU default zone is changed before the model is created, and it is also the zone
            // -Dtime is read in below.
            android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone(System.getProperty("zone")));
        }
        MediaControllerComplicationDataService media = installStandIns();
        // A LinkedHashMap keeps each DataType where it was first published, while later values
        // replace the old one.
        Map<DataType, DataValue> values = new LinkedHashMap<>();
        ModelSourcesA.before(app, type);
        BaseModel model;
        try {
            model = manager.getDefaultModel(type);
        } catch (NullPointerException e) { // the manager starts what ModelFactory makes, and it makes none
            System.out.println("no model is made for " + type);
            return;
        }
        for (DataType dataType : DataType.values()) {
            model.addListener(dataType, (key, value) -> values.put(key.getType(), value));
        }
        // The listeners are attached before retainNotify, so the first values published on start
        // are not missed.
        model.retainNotify();
        ModelSourcesA.after(app, type);
        manager.resume();
        String time = System.getProperty("time");
        long now = time == null ? System.currentTimeMillis()
                : LocalDateTime.parse(time).atZone(ZoneId.of(android.icu.util.TimeZone.getDefault().getID())).toInstant().toEpochMilli();
        long seconds = Long.getLong("seconds", 1);
        // Ticks run from 0 through seconds × 1000 inclusive, 100 ms apart; the default of one
        // second gives 11 ticks.
        for (long ms = 0; ms <= seconds * 1000; ms += 100) {
            // The inputs arrive at the third tick, after the model has already run through two
            // ticks with empty sources.
            if (ms == 200) {
                feedSources(media);
            }
            // Model time is the start time plus the elapsed ticks, and the looper's clock is moved
            // forward by the same 100 ms so posted work stays in step.
            manager.updateTime(now + ms, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            Thread.sleep(20); // weather and health fetch on threads of their own
        }

        new File("target/example").mkdirs();
        try (PrintWriter out = new PrintWriter("target/example/model-" + type + ".txt")) {
            // The same report goes to the file and to standard output. The console writer flushes
            // itself; flush() is what pushes the file writer's text out before it is closed.
            for (PrintWriter writer : new PrintWriter[] {out, new PrintWriter(System.out, true)}) {
                writer.println("model " + type + " (" + model.getClass().getSimpleName() + ")");
                values.forEach((key, value) -> writer.println("  " + key + " = " + show(value)));
                // Walks from the model's class up to, but not including, BaseModel, so only fields
                // and getters of the concrete model and its in-between classes are printed.
                for (Class<?> c = model.getClass(); c != BaseModel.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())
                                && printable(field.get(model))) {
                            // Fields whose values are not printable are left out, so identity hash
                            // output does not clutter the report.
                            writer.println("  ." + field.getName() + " = " + text(field.get(model)));
                        }
                    }
                    for (Method method : c.getDeclaredMethods()) {
                        if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())
                                && method.getParameterCount() == 0 && method.getName().matches("(get|is)[A-Z].*")) {
                            writer.println("  ." + method.getName() + "() = " + text(method.invoke(model)));
                        }
                    }
                }
                writer.flush();
            }
        }
    }

    /** Values, arrays, collections and the model's own data classes that describe themselves. */
    private static boolean printable(Object value) throws NoSuchMethodException {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Enum
                || value instanceof Collection || value != null && (value.getClass().isArray() || value.getClass().getMethod("toString")
                        .getDeclaringClass().getName().startsWith(BaseModel.class.getPackage().getName()));
    }

    private static String text(Object value) {
        // Wrapping the value in a one-element array lets deepToString print array contents; the
        // outer brackets are then stripped. An int[]{1, 2} prints as "[1, 2]", and null prints as
        // "null".
        String text = Arrays.deepToString(new Object[] {value});
        return text.substring(1, text.length() - 1);
    }

    private static String show(DataValue value) {
        if (value == null) {
            // A null value is a notification that carries no value, so only the fact that
            // something changed is shown.
            return "(changed)";
        }
        switch (value.valueType) {
            case INTEGER: return Integer.toString(value.intValue);
            case LONG: return Long.toString(value.longValue);
            case FLOAT: return Float.toString(value.floatValue);
            case DOUBLE: return Double.toString(value.doubleValue);
            case BOOLEAN: return Boolean.toString(value.booleanValue);
            case STRING: return '"' + value.stringValue + '"';
            // Any other value type prints through text(), so arrays and data objects are shown by
            // their contents.
            default: return text(value.objectValue);
        }
    }
}
