/*
 * Keeps a watch-face model of calendar events read from a content provider that a shared
 * ContentProviderSelector chooses. A CalendarQueryTask runs each query on an executor and posts a
 * CalendarResult to uiHandler on the main looper. There updateEvents splits the rows into timed
 * events still to start today, today's all-day events and seven per-day lists. scheduleNextAlarm
 * then sets an alarm clock for the next change, and listeners are notified. Queries are triggered
 * when the provider becomes ready, when its content changes, and on locale change, time-format
 * change and alarms. The destroyed flag drops results that arrive after onDestroy.
 */
package com.samsung.android.watch.watchface.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;
import app.watch.TimeChangeWatcher;

public class ModelCalendar extends BaseModel implements AlarmManager.OnAlarmListener {
    /**
     * A mutable row. copyFrom copies all seven fields one by one, and clear resets them to zero or
     * null, which is what currentEvent holds when there is no event.
     */
    public static class EventData {
        public long eventId = 0;
        public String eventUid = null;
        public String title = null;
        public long beginTime = 0;
        public long endTime = 0;
        public int allDay = 0;
        public int color = 0;

        public void copyFrom(EventData event) {
            this.eventId = event.eventId;
            this.eventUid = event.eventUid;
            this.title = event.title;
            this.beginTime = event.beginTime;
            this.endTime = event.endTime;
            this.allDay = event.allDay;
            this.color = event.color;
        }

        public void clear() {
            this.eventId = 0;
            this.eventUid = null;
            this.title = null;
            this.beginTime = 0;
            this.endTime = 0;
            this.allDay = 0;
            this.color = 0;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof EventData)) return false;
            EventData other = (EventData)o;
            if (other.eventId != this.eventId) return false;
            if (!other.eventUid.equals(this.eventUid)) return false;
            if (!other.title.equals(this.title)) return false;
            if (other.beginTime != this.beginTime) return false;
            if (other.endTime != this.endTime) return false;
            if (other.allDay != this.allDay) return false;
            if (other.color != this.color) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the same seven fields that equals compares, so equal events hash alike.
            return Objects.hash(eventId, eventUid, title, beginTime, endTime, allDay, color);
        }

        @Override
        public String toString() {
            return "EventData{" +
                    "eventId=" + eventId +
                    ", title='" + title + '\'' +
                    ", startTime=" + beginTime +
                    ", endTime=" + endTime +
                    ", allDay=" + allDay +
                    ", color=" + color +
                    '}';
        }
    }

    public final TimeChangeWatcher timeFormatWatcher = new TimeChangeWatcher(context);

    public SystemReadyWatcher providerMonitor = null;
    /**
     * Both callbacks are kept in final fields so that the same instance passed to addListener can
     * later be passed to removeListener.
     */
    public final TimeChangeWatcher.TimeChangeListener timeFormatCallback = () -> this.onTimeFormatChanged();

    public final SystemReadyWatcher.ReadyListener providerListener = () -> this.onProviderAvailable();

    /**
     * Static, so it is shared by every instance in the process. It is created by
     * initComplicationManager, and getEventsUri and the bind and unbind calls need it to be set
     * first.
     */
    public static ContentProviderSelector complicationManager;

    public final EventData currentEvent = new EventData();
    public final ArrayList<EventData> nextEvents = new ArrayList<>();
    public final ArrayList<EventData> todayAllDayEvents = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public final ArrayList<EventData>[] nearDayEvents = new ArrayList[7]; // today and next 6 days

    public static String eventsUri;
    public static synchronized String getEventsUri() {
        if (eventsUri == null) {
            eventsUri = "content://" + complicationManager.getAuthority() + "/events";
        }
        return eventsUri;
    }

    /**
     * Guard flags that make registering and unregistering idempotent: observerRegistered covers
     * the content observer, and receiverRegistered covers alarmReceiver.
     */
    public boolean observerRegistered = false;
    public long nextAlarmTime = 0;
    public boolean receiverRegistered = false;
    /**
     * Set in onDestroy so that a query result still queued or in flight is ignored instead of
     * rebuilding the lists.
     */
    private boolean destroyed = false;
    public PendingIntent alarmIntent;
    /**
     * Receives the broadcast fired by the PendingIntent from scheduleNextAlarm. A matching action
     * triggers onAlarm, which re-queries the provider.
     */
    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.samsung.android.watch.watchface.watchfacelpd.ACTION_NEXT_SCHEDULE_ALARM_FIRED")) {
                WatchfaceLogger.info(TAG, "alarm expired!!");
                onAlarm();
            }
        }
    };

    /**
     * Carries the queried rows back to the main thread, along with the refresh flag that
     * notifyEventChanged uses to decide whether to notify.
     */
    public static class CalendarResult {
        public final ArrayList<EventData> events;
        public final boolean refresh;

        public CalendarResult(ArrayList<EventData> events, boolean refresh) {
            this.events = events;
            this.refresh = refresh;
        }
    }

    public static class CalendarQueryTask implements Runnable {

        public final Context context;
        public final Handler handler;
        public final boolean forceUpdate;

        public CalendarQueryTask(Context context, Handler handler, boolean forceUpdate) {
            this.context = context;
            this.handler = handler;
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void run() {
            Calendar startTimeAlarm = Calendar.getInstance();
            startTimeAlarm.set(startTimeAlarm.get(Calendar.YEAR), startTimeAlarm.get(Calendar.MONTH), startTimeAlarm.get(Calendar.DATE), 0, 0, 0);
            startTimeAlarm.set(Calendar.MILLISECOND, 0);

            ArrayList<EventData> eventList;
            eventList = new ArrayList<>();

            // Only rows with visible = 1 are read, in provider order. The cursor is closed by
            // try-with-resources. A null or empty cursor just logs, and an empty list is still
            // posted, so updateEvents clears every list.
            try (Cursor cursor = context.getContentResolver().query(Uri.parse(getEventsUriForQuery()), null, "visible = 1", null, null, null)) {
                if (cursor != null && cursor.getCount() != 0) {
                    try {
                        // A missing column makes getColumnIndexOrThrow throw
                        // IllegalArgumentException. That is caught here, and the rows read before
                        // it are kept.
                        while (cursor.moveToNext()) {
                            EventData event = new EventData();
                            event.eventId = cursor.getLong(cursor.getColumnIndexOrThrow("eventId"));
                            event.eventUid = cursor.getString(cursor.getColumnIndexOrThrow("eventUid"));
                            event.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                            event.beginTime = cursor.getLong(cursor.getColumnIndexOrThrow("begin"));
                            event.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end"));
                            event.allDay = cursor.getInt(cursor.getColumnIndexOrThrow("allDay"));
                            event.color = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
                            eventList.add(event);
                            WatchfaceLogger.secInfoLazy(TAG, () -> describeEvent(event));
                        }
                    } catch (IllegalArgumentException e) {
                        WatchfaceLogger.error(ModelCalendar.TAG, "failed to get calendar data!!");
                    }
                } else {
                    WatchfaceLogger.warn(TAG, "update " + "URI_EVENTS" + " : " + ((cursor == null) ? "null" : cursor.getCount()));
                }
            }

            // A result is posted in every case, including empty or partial reads, so the handler
            // always recomputes the lists and the alarm.
            CalendarResult result = new CalendarResult(eventList, forceUpdate);
            Message msg = handler.obtainMessage(MSG_UPDATE_DATA, result);
            handler.sendMessage(msg);
        }

        private static String describeEvent(EventData event) {
            return "[URI_EVENTS] " + event;
        }
    }

    /**
     * Runs on the main looper, so every provider change, descendants included, schedules a fresh
     * query with refresh set.
     */
    public final ContentObserver calendarObserver =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            WatchfaceLogger.info(ModelCalendar.TAG, "onChange called " + Integer.toHexString(hashCode()));
            requestUpdate(true);
        }
    };

    /**
     * Results are applied on the main thread, so the event lists and alarm state are only changed
     * there. updateEvents must come before scheduleNextAlarm, because the alarm time is derived
     * from currentEvent and nextEvents.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_UPDATE_DATA) {
                if (destroyed) {
                    return;
                }
                CalendarResult result = (CalendarResult) msg.obj;
                updateEvents(result.events);
                scheduleNextAlarm();
                notifyEventChanged(DataType.CALENDAR, result.refresh);
                notifyEventChanged(DataType.CALENDAR_LIST, result.refresh);
            }
        }
    };

    public static String getEventsUriForQuery() {
        return getEventsUri();
    }

    public ModelCalendar(Context context, String model) {
        super(context, model);
        initComplicationManager(context);
    }

    /**
     * Does the same as onCreate when the watcher reports the system ready later rather than at
     * creation.
     */
    private void onProviderAvailable() {
        if (providerMonitor.isSystemReady()) {
            registerCalendarObserver();
            requestUpdate(true); // initial update
        }
    }

    /**
     * Builds the selector once per process from two candidates: an authority bound to a helper
     * service component, and a plain authority. Calls after the first do nothing and ignore their
     * context.
     */
    public static synchronized void initComplicationManager(Context ctx) {
        if (complicationManager == null) {
            List<ContentProviderSelector.ProviderCandidate> candidates = Arrays.asList(
                    ContentProviderSelector.ProviderCandidate.withComponent(
                            "com.samsung.android.watch.watchface.complication.calendar",
                            new ComponentName("com.samsung.android.watch.watchface.complicationhelper",
                                    "com.samsung.android.watch.watchface.complicationhelper.CalendarComplicationProviderObserverService")),
                    ContentProviderSelector.ProviderCandidate.of("com.samsung.android.calendar.watch"));
            complicationManager = new ContentProviderSelector(ctx, candidates);
        }
    }

    /**
     * Binds the shared selector. registerCalendarObserver calls this before it registers the
     * content observer.
     */
    public static void registerComplicationObserver() {
        complicationManager.bind();
    }

    public static void unregisterComplicationObserver() {
        complicationManager.unbind();
    }

    @Override
    public void onCreate() {
        destroyed = false;
        if (providerMonitor == null) {
            providerMonitor = new SystemReadyWatcher(context);
        }
        providerMonitor.start();
        providerMonitor.addListener(providerListener);
        if (providerMonitor.isSystemReady()) {
            registerCalendarObserver();
            requestUpdate(true); // initial update
        }
        timeFormatWatcher.start();
        timeFormatWatcher.addListener(timeFormatCallback);
    }

    @Override
    public void onDestroy() {
        // destroyed is set first so that any queued result is dropped. Pending MSG_UPDATE_DATA
        // messages are then removed. After this, providerMonitor is null until the next onCreate.
        destroyed = true;
        providerMonitor.removeListener(providerListener);
        providerMonitor.stop();
        providerMonitor = null;
        unregisterCalendarObserver();
        cancelAlarm();
        uiHandler.removeMessages(MSG_UPDATE_DATA);
        timeFormatWatcher.removeListener(timeFormatCallback);
        timeFormatWatcher.stop();
    }

    @Override
    public void onUpdateLocale() {
        WatchfaceLogger.debug(TAG, "onUpdateLocale");
        requestUpdate(true);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAmbientChanged(boolean isAmbient) {
    }

    @Override
    public void onSourceRemoved(DataType type) {
    }

    @Override
    public void onSourceAdded(DataType type) {
    }

    @Override
    public void onNotifyStopped() {
        unregisterCalendarObserver();
    }

    @Override
    public void onNotifyStarted() {
        registerCalendarObserver();
    }

    /**
     * Runs the provider query off the main thread on the executor from acquireExecutor. refresh is
     * passed through unchanged to notifyEventChanged.
     */
    public final void requestUpdate(boolean refresh) {
        acquireExecutor().execute(
                new CalendarQueryTask(context, uiHandler, refresh));
    }

    /**
     * Rebuilds every list from scratch, comparing only beginTime. Example: at 14:30, a timed event
     * at 15:00 goes to nextEvents; a timed event at 10:00 today goes only to nearDayEvents[0]; an
     * all-day event starting at 00:00 goes to todayAllDayEvents. An event that began before now is
     * not in nextEvents even if it is still running.
     */
    public final void updateEvents(ArrayList<EventData> eventList) {
        WatchfaceLogger.debugLazy(TAG, () -> describeEvents(eventList));

        this.currentEvent.clear();
        nextEvents.clear();
        todayAllDayEvents.clear();

        // Any pending alarm and the receiver are dropped here. scheduleNextAlarm, called next by
        // uiHandler, registers them again.
        cancelAlarm();

        Calendar currentTime = Calendar.getInstance();

        // get and set the next/current events' timestamp

        long today = currentTime.getTimeInMillis();
        // 86,400,000 ms. The later day windows are exact 24-hour steps from today's local
        // midnight, not calendar midnights.
        final long oneDayMilli = 24 * 60 * 60 * 1000L;

        currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DATE), 0, 0, 0);
        currentTime.set(Calendar.MILLISECOND, 0);
        // timestamp, 0:00 am of current day
        long startTimestamp = currentTime.getTimeInMillis();

        // timestamp, 0:00 am of after 1 day
        long endTimeStamp = currentTime.getTimeInMillis() + oneDayMilli;

        // timed events from now until the end of today
        for (EventData event : eventList) {
            if (today <= event.beginTime &&
                    event.beginTime < endTimeStamp && event.allDay == 0) {
                nextEvents.add(event);
            }
        }
        // List.sort is stable, so events with the same begin time keep the order the provider
        // returned them in.
        nextEvents.sort(Comparator.comparingLong(ModelCalendar::getNextEventTime));

        // all day events of today
        for (EventData event : eventList) {
            if (startTimestamp <= event.beginTime &&
                    event.beginTime < endTimeStamp && event.allDay == 1) {
                todayAllDayEvents.add(event);
            }
        }
        todayAllDayEvents.sort(Comparator.comparingLong(ModelCalendar::getNextAllDayEventTime));

        // Day i covers [midnight + i days, midnight + (i + 1) days) and holds both timed and
        // all-day events. For example, i = 2 spans from the day after tomorrow at 00:00 up to the
        // next midnight.
        for (int i = 0; i < nearDayEvents.length; ++i) {
            nearDayEvents[i] = new ArrayList<>();

            for (EventData event : eventList) {
                if (startTimestamp <= event.beginTime &&
                        event.beginTime < endTimeStamp) {
                    nearDayEvents[i].add(event);
                }
            }
            nearDayEvents[i].sort(Comparator.comparingLong(ModelCalendar::getNearDayEventTime));

            startTimestamp = endTimeStamp;
            endTimeStamp += oneDayMilli;
        }

        WatchfaceLogger.secInfoLazy(TAG, this::describeNextEvents);
        WatchfaceLogger.secInfoLazy(TAG, this::describeAllDayEvents);

        for (int i = 0; i < nearDayEvents.length; ++i) {
            final int dayIdx = i;
            WatchfaceLogger.secInfoLazy(TAG, () -> describeNearDayEvents(dayIdx));
        }

        // currentEvent becomes the earliest timed event still to start today, or else the first
        // all-day event of today. If neither exists, it stays cleared, with all fields zero.
        if (nextEvents.size() > 0) {
            currentEvent.copyFrom(nextEvents.get(0));
        }
        else if (todayAllDayEvents.size() > 0) {
            currentEvent.copyFrom(todayAllDayEvents.get(0));
        }
    }

    private static long getNextEventTime(EventData event) {
        return event.beginTime;
    }

    private static long getNextAllDayEventTime(EventData event) {
        return event.beginTime;
    }

    private static long getNearDayEventTime(EventData event) {
        return event.beginTime;
    }

    private static String describeEvents(ArrayList<EventData> eventList) {
        return "events = " + eventList.size();
    }

    private String describeNextEvents() {
        return "nextEvents : " + nextEvents;
    }

    private String describeAllDayEvents() {
        return "todayAllDayEventsOnly : " + todayAllDayEvents;
    }

    private String describeNearDayEvents(int index) {
        return "nearDayEvents[" + index + "], size[" + nearDayEvents[index].size() + "], data" + nearDayEvents[index].toString();
    }

    private String describeNextAlarm() {
        return "next alarm timestamp = " + nextAlarmTime;
    }

    /**
     * Example: for a current timed event at 15:00, the alarm is set for 15:00. For a current
     * all-day event ending in two days, its end time is clipped to the next local midnight. A
     * cleared currentEvent gives 0, which also becomes the next midnight.
     */
    public final void scheduleNextAlarm() {
        // Schedule the wakeup at the start of the current timed event or the end of the current all day event
        nextAlarmTime = (currentEvent.allDay == 0?currentEvent.beginTime:currentEvent.endTime);

        if(nextEvents.size() >= 2 && nextAlarmTime > nextEvents.get(1).beginTime) {
            nextAlarmTime = nextEvents.get(1).beginTime;
        }

        Calendar currentTime = Calendar.getInstance();
        currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DATE), 0, 0, 0);
        currentTime.set(Calendar.MILLISECOND, 0);

        // timestamp, 0:00 am of after 1 day
        final long oneDayMilli = 24 * 60 * 60 * 1000L;
        long endTimeStamp = currentTime.getTimeInMillis() + oneDayMilli;

        if(nextAlarmTime > endTimeStamp || nextAlarmTime == 0L) {
            nextAlarmTime = endTimeStamp;
        }

        WatchfaceLogger.info(TAG, "setStartTimeAlarm");

        WatchfaceLogger.secDebugLazy(TAG, this::describeNextAlarm);

        // Set an alarm clock to trigger the next update
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.watch.watchface.watchfacelpd.ACTION_NEXT_SCHEDULE_ALARM_FIRED");
            context.registerReceiver(alarmReceiver, filter);
        }

        Intent intent = new Intent("com.samsung.android.watch.watchface.watchfacelpd.ACTION_NEXT_SCHEDULE_ALARM_FIRED");
        // The same action and request code 0 resolve to one PendingIntent, so setAlarmClock
        // replaces the earlier alarm rather than adding another.
        alarmIntent = PendingIntent.getBroadcast(context, 0 /* requestCode */,
                intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(nextAlarmTime, alarmIntent);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setAlarmClock(alarmClockInfo, alarmIntent);
    }

    public final void onTimeFormatChanged () {
        WatchfaceLogger.debug(TAG, "timeFormatChanged");
        requestUpdate(true);
    }

    /**
     * Registers only when not already registered, some listener wants notifications, and the
     * system is ready. The selector is bound before the observer is registered with
     * notifyForDescendants. If registration fails, the exception is logged and observerRegistered
     * stays false.
     */
    public final void registerCalendarObserver() {
        if (!observerRegistered && hasNotifyRequests()
                && providerMonitor.isSystemReady()) {
            registerComplicationObserver();

            try {
                context.getContentResolver().registerContentObserver(Uri.parse(getEventsUri()), true, calendarObserver);
                observerRegistered = true;
            } catch (Exception e) {
                WatchfaceLogger.warn(TAG, "create, not supported Provider : " + e.getMessage());
            }
        }
    }

    /**
     * Returns early if nothing is registered. Otherwise it unregisters the observer and then
     * unbinds the shared selector.
     */
    public final void unregisterCalendarObserver() {
        if (!observerRegistered) {
            return;
        }

        try {
            context.getContentResolver().unregisterContentObserver(calendarObserver);
            observerRegistered = false;
        } catch (Exception e) {
            WatchfaceLogger.warn(TAG, "destroy, not supported Provider : " + e.getMessage());
        }

        unregisterComplicationObserver();
    }

    /**
     * Can be called repeatedly. It removes the receiver if registered, cancels any listener-based
     * alarm for this instance, and cancels the broadcast PendingIntent and discards it.
     */
    public final void cancelAlarm() {
        if (receiverRegistered) {
            receiverRegistered = false;
            try {
                context.unregisterReceiver(alarmReceiver);
            } catch (IllegalArgumentException e) {
                // object was not registered
            }
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(this);

        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
            alarmIntent.cancel();
            alarmIntent = null;
        }
    }

    /**
     * Notifies only when forceUpdate is true. Every requestUpdate call in this class passes true,
     * so each applied result notifies listeners with a null payload.
     */
    public final void notifyEventChanged(DataType type, boolean forceUpdate) {
        if (!forceUpdate) return;

        TypeKey key = new TypeKey(type);
        notifyListeners(key, null, true);
    }

    @Override
    public void onAlarm() {
        WatchfaceLogger.debug(TAG, "onAlarm");
        requestUpdate(true);
    }

    protected static final int MSG_UPDATE_DATA = 1;

    public static final String TAG = "ModelCalendar";
}
