/*
 * Keeps today's reminders from a content provider and arms an alarm so the list is reloaded when
 * it goes stale. onCreate builds a readiness tracker and a ProviderWatcher. Once the system is
 * ready and listeners have asked for notifications, the watcher is registered and queried.
 * parseReminders turns each cursor into a ReminderResult, and onLoaded copies it into the model's
 * lists, picks nextReminder, arms the alarm and notifies listeners. When the alarm fires, through
 * either the AlarmManager listener or the broadcast receiver, onAlarm queries again and the cycle
 * repeats. stateTracker and reminderLoader exist only between onCreate and onDestroy, and the
 * methods that use them depend on that order.
 */
package com.samsung.android.watch.watchface.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

public class ReminderModel extends BaseModel implements AlarmManager.OnAlarmListener {
  /**
   * Created in onCreate; null before it.
   */
  public ProviderWatcher reminderLoader;
  /**
   * Parses the cursor in createEvent and hands the result to onLoaded in onChanged.
   */
  public final ProviderWatcher.Listener loaderListener;
  /**
   * A single reused instance; applyReminders clears it and copies into it rather than replacing
   * it.
   */
  public final ReminderData nextReminder;
  public final ArrayList<ReminderData> nextReminderList;
  public final ArrayList<ReminderData> allDayReminderList;
  public int reminderCount;
  /**
   * Epoch milliseconds of the last armed alarm.
   */
  public long nextAlarmTime;
  /**
   * Tracks whether alarmReceiver is registered, so cancelAlarms and setNextAlarm each unregister
   * or register it at most once.
   */
  public boolean receiverRegistered;
  public PendingIntent alarmIntent;
  public final BroadcastReceiver alarmReceiver;
  public SystemReadyWatcher stateTracker = null;
  public final SystemReadyWatcher.ReadyListener stateListener = this::onStateChanged;

  /**
   * Readiness alone triggers a query and a registration attempt; registerLoader still also
   * requires notify requests.
   */
  private void onStateChanged() {
    if (stateTracker.isSystemReady()) {
      refreshLoader();
      registerLoader();
    }
  }

  /**
   * Builds a result even for a null or empty cursor, giving empty lists and a count of 0.
   */
  public static ProviderWatcher.ChangeEvent parseReminders(Cursor cursor) {
    ArrayList<ReminderData> nextEvents;
    ArrayList<ReminderData> allDayEvents;
    int count;
    ReminderData data;
    ReminderResult result = new ReminderResult();
    Calendar calendar = Calendar.getInstance();
    // Sets local midnight today.
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // 24 hours after local midnight today; rows must start before this bound, and there is no
    // lower bound, so reminders from earlier today are kept.
    long nextDayTime = calendar.getTimeInMillis() + 86400000;
    nextEvents = new ArrayList<>();
    allDayEvents = new ArrayList<>();
    count = 0;

    if (cursor != null && cursor.getCount() != 0) {
      try {
        while (cursor.moveToNext()) {
          data = new ReminderData();
          data.text = cursor.getString(cursor.getColumnIndexOrThrow(ReminderColumns.textColumn));
          data.startTime = cursor.getLong(cursor.getColumnIndexOrThrow(ReminderColumns.alertTimeColumn));
          data.allDay = cursor.getInt(cursor.getColumnIndexOrThrow(ReminderColumns.allDayColumn));
          data.intent =
              cursor.getString(cursor.getColumnIndexOrThrow(ReminderColumns.intentColumn));
          // Timed rows and rows with all_day 1 go to separate lists; any other all_day value is
          // dropped, though that row's count column is still read.
          if (data.allDay == 0) {
            if (data.startTime < nextDayTime) {
              nextEvents.add(data);
            }
          } else if (data.allDay == 1 && data.startTime < nextDayTime) {
            allDayEvents.add(data);
          }
          // Read on every row, so the last row's value is the count returned.
          count = cursor.getInt(cursor.getColumnIndexOrThrow(ReminderColumns.countColumn));
          int finalCount = count;
          ReminderData finalData = data;
          WatchfaceLogger.secInfoLazy("ModelReminders", () -> describeReminder(finalData, finalCount));
        }
      } catch (IllegalArgumentException e) {
        WatchfaceLogger.error("ModelReminders", "failed to get reminder data!!");
      }
    } else {
      WatchfaceLogger.warn(
          "ModelReminders",
          new StringBuilder()
              .append("update data : ")
              .append(cursor == null ? "null" : Integer.valueOf(cursor.getCount()))
              .toString());
    }
    result.reminderList = new ReminderList(nextEvents, allDayEvents, count);
    return result;
  }

  public ReminderModel(Context context, String key) {
    super(context, key);
    this.loaderListener =
        new ProviderWatcher.Listener() {
          @Override
          public void onChanged(ProviderWatcher.ChangeEvent event) {
            deliverResult(ReminderModel.this, event);
          }

          @Override
          public ProviderWatcher.ChangeEvent createEvent(Cursor cursor) {
            return parseCursor(cursor);
          }
        };
    this.nextReminder = new ReminderData();
    this.nextReminderList =
        new ArrayList<>();

    this.allDayReminderList =
        new ArrayList<>();

    this.reminderCount = 0;
    this.nextAlarmTime = 0;
    this.receiverRegistered = false;
    this.alarmReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            // Only the action that setNextAlarm puts on the pending intent leads to a reload.
            if (intent.getAction()
                .equals("com.samsung.android.watch.watchface.watchfacelpd.ACTION_NEXT_REMINDER_ALARM_FIRED")) {
              WatchfaceLogger.info("ModelReminders", "alarm expired!!");
              onAlarm();
            }
          }
        };
  }

  @Override
  public void onVisible() {
    // When shown while not ready, asks the tracker to recheck readiness; a later change to ready
    // reaches onStateChanged.
    if (!this.stateTracker.isSystemReady()) {
      this.stateTracker.refresh();
    }
  }

  @Override
  public void onHidden() {}

  public final void onLoaded(ProviderWatcher.ChangeEvent event) {
    // Events of any other type are ignored and leave state unchanged.
    if (!(event instanceof ReminderResult)) {
      return;
    }
    ReminderResult reminderResult = (ReminderResult) event;
    ReminderList reminderList = reminderResult.reminderList;
    this.reminderCount = reminderList.eventCount;
    // Lists must be applied before setNextAlarm, which reads nextReminder; listeners get a change
    // signal only after both steps.
    applyReminders(reminderList.nextReminders, reminderList.allDayReminders);
    setNextAlarm();
    notifyDataChanged(DataType.REMINDERS);
    notifyDataChanged(DataType.REMINDER_LIST);
  }

  @Override
  public void onSourceAdded(DataType type) {}

  @Override
  public void onSourceRemoved(DataType type) {}

  @Override
  public void onNotifyStarted() {
    // Registration needs notify requests, so it is attempted here as they start, followed by a
    // query.
    registerLoader();
    refreshLoader();
  }

  @Override
  public void onNotifyStopped() {
    stopLoader();
  }

  @Override
  public void onAmbientChanged(boolean ambient) {}

  public final void registerLoader() {
    // Registers only once, and only when listeners want notifications and the system is ready.
    if (!this.reminderLoader.isRegistered() && hasNotifyRequests() && this.stateTracker.isSystemReady()) {
      WatchfaceLogger.info("ModelReminders", "registerReceiver");
      this.reminderLoader.register();
    }
  }

  public final void refreshLoader() {
    if (this.stateTracker.isSystemReady()) {
      this.reminderLoader.scheduleQuery();
    }
  }

  public final void stopLoader() {
    if (!this.reminderLoader.isRegistered()) {
      return;
    }
    this.reminderLoader.unregister();
  }

  /**
   * Clears the previous state and cancels the armed alarm before copying in the new lists, so
   * entries from an earlier load never survive.
   */
  public final void applyReminders(ArrayList<ReminderData> eventList, ArrayList<ReminderData> allDayList) {
    WatchfaceLogger.debugLazy("ModelReminders", () -> describeEvents(eventList, allDayList));
    this.nextReminder.clear();
    this.nextReminderList.clear();
    this.allDayReminderList.clear();
    cancelAlarms();
    this.nextReminderList.addAll(eventList);
    this.allDayReminderList.addAll(allDayList);
    WatchfaceLogger.secInfoLazy("ModelReminders", () -> describeNextReminders());
    WatchfaceLogger.secInfoLazy("ModelReminders", () -> describeAllDayReminders());
    // Prefers the first timed reminder in cursor order, then the first all-day one; if both lists
    // are empty, nextReminder stays cleared, with startTime 0 and null text.
    if (this.nextReminderList.size() > 0) {
      this.nextReminder.copyFrom(this.nextReminderList.get(0));
    } else if (this.allDayReminderList.size() > 0) {
      this.nextReminder.copyFrom(this.allDayReminderList.get(0));
    }
  }

  public final void cancelAlarms() {
    // The flag is reset before unregistering; if the context no longer knows the receiver, the
    // resulting IllegalArgumentException is printed and swallowed.
    if (this.receiverRegistered) {
      this.receiverRegistered = false;
      try {
        this.context.unregisterReceiver(this.alarmReceiver);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
    AlarmManager am = (AlarmManager) this.context.getSystemService("alarm");
    // Cancels both possible alarm forms: this model as OnAlarmListener and the stored pending
    // intent.
    am.cancel(this);
    if (this.alarmIntent != null) {
      am.cancel(this.alarmIntent);
      this.alarmIntent.cancel();
      this.alarmIntent = null;
    }
  }

  public final void setNextAlarm() {
    // An all-day reminder, a timed one already past, or none, aims the alarm 24 hours after
    // today's midnight so the lists are rebuilt for the new day.
    if (this.nextReminder.startTime > System.currentTimeMillis() && this.nextReminder.allDay == 0) {
      // For example, a timed reminder at 15:00 checked at 14:00 arms the alarm for 15:00. When it
      // fires, onAlarm reloads and onLoaded rearms; if that reminder is still first and now past,
      // the alarm moves to the next midnight.
      this.nextAlarmTime = this.nextReminder.startTime;
    } else {
      Calendar calendar = Calendar.getInstance();
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      this.nextAlarmTime = calendar.getTimeInMillis() + 86400000;
    }
    WatchfaceLogger.info("ModelReminders", "setStartTimeAlarm");
    WatchfaceLogger.secDebugLazy("ModelReminders", () -> describeNextAlarm());
    // applyReminders unregistered the receiver just before, so on each load it is registered again
    // here.
    if (!this.receiverRegistered) {
      this.receiverRegistered = true;
      IntentFilter filters = new IntentFilter();
      filters.addAction("com.samsung.android.watch.watchface.watchfacelpd.ACTION_NEXT_REMINDER_ALARM_FIRED");
      this.context.registerReceiver(this.alarmReceiver, filters);
    }
    Intent intent = new Intent("com.samsung.android.watch.watchface.watchfacelpd.ACTION_NEXT_REMINDER_ALARM_FIRED");
    // Uses request code 0 and the immutable flag; the same pending intent serves as both the alarm
    // clock's show intent and its operation.
    this.alarmIntent =
        PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(this.nextAlarmTime, this.alarmIntent);
    AlarmManager am = (AlarmManager) this.context.getSystemService("alarm");
    am.setAlarmClock(info, this.alarmIntent);
  }

  @Override
  public void onAlarm() {
    WatchfaceLogger.debug("ModelReminders", "onAlarm");
    refreshLoader();
  }

  @Override
  public void onCreate() {
    WatchfaceLogger.info("ModelReminders", "create");
    // The tracker must exist before the loader is used, since every loader helper checks readiness
    // through it.
    this.stateTracker = new SystemReadyWatcher(this.context);
    this.stateTracker.start();
    this.stateTracker.addListener(this.stateListener);
    // The watcher is given the executor that acquireExecutor supplies.
    this.reminderLoader = new ProviderWatcher(this.context, "reminder", acquireExecutor());
    this.reminderLoader.addListener(this.loaderListener);
  }

  @Override
  public void onDestroy() {
    WatchfaceLogger.info("ModelReminders", "destroy");
    this.stateTracker.removeListener(this.stateListener);
    this.stateTracker.stop();
    this.stateTracker = null;
    this.reminderLoader.removeListener(this.loaderListener);
    // Unregisters the receiver and cancels any pending alarm after the listeners are detached.
    cancelAlarms();
  }

  public final void notifyDataChanged(DataType dataType) {
    // Sends only a change signal with a null value; listeners read the lists from the model.
    notifyListeners(new TypeKey(dataType), null, true);
  }

  /**
   * Bridges the listener's createEvent to the static parser.
   */
  public static ProviderWatcher.ChangeEvent parseCursor(Cursor cursor) {
    return parseReminders(cursor);
  }

  public static void deliverResult(ReminderModel watcher, ProviderWatcher.ChangeEvent result) {
    watcher.onLoaded(result);
  }

  public static String describeReminder(ReminderData data, int count) {
    return new StringBuilder()
        .append("[URI_EVENTS] ")
        .append(data)
        .append(", count = ")
        .append(count)
        .toString();
  }

  public static String describeEvents(
      ArrayList<ReminderData> eventList, ArrayList<ReminderData> allDayList) {
    return new StringBuilder()
        .append("events = ")
        .append(eventList.size())
        .append(", allday = ")
        .append(allDayList.size())
        .toString();
  }

  private String describeNextReminders() {
    return new StringBuilder()
        .append("nextReminderList : ")
        .append(this.nextReminderList)
        .toString();
  }

  private String describeAllDayReminders() {
    return new StringBuilder()
        .append("allDayReminderList : ")
        .append(this.allDayReminderList)
        .toString();
  }

  private String describeNextAlarm() {
    return new StringBuilder()
        .append("next alarm timestamp = ")
        .append(this.nextAlarmTime)
        .toString();
  }

  /**
   * Column names read by parseReminders; a cursor lacking any of them ends parsing early.
   */
  public static class ReminderColumns {
    public static String textColumn = "text";

    public static String countColumn = "count";

    public static String intentColumn = "intent";

    public static String alertTimeColumn = "alert_time";

    public static String allDayColumn = "all_day";
  }

  public static class ReminderData {
    public long startTime = 0;

    public int allDay = 0;

    public String intent = null;
    public String text = "";

    /**
     * Copies field values, so later changes to the source object's fields do not reach this
     * instance.
     */
    public void copyFrom(ReminderData data) {
      this.text = data.text;
      this.startTime = data.startTime;
      this.allDay = data.allDay;
      this.intent = data.intent;
    }

    /**
     * Unlike a new instance, which has empty text, this leaves text null.
     */
    public void clear() {
      this.text = null;
      this.startTime = 0;
      this.allDay = 0;
      this.intent = null;
    }

    @Override
    public boolean equals(Object obj) {
      boolean result = true;
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof ReminderData)) {
        return false;
      }
      ReminderData other = (ReminderData) obj;
      // Equal only when all four fields match, with two null strings counting as equal; hashCode
      // uses the same four fields, keeping the two consistent.
      result =
          (!(Objects.equals(other.text, this.text)
                  && other.startTime == this.startTime
                  && other.allDay == this.allDay
                  && Objects.equals(other.intent, this.intent)))
              ? false
              : result;
      return result;
    }

    @Override
    public int hashCode() {
      return Objects.hash(new Object[] {this.text, this.startTime, this.allDay, this.intent});
    }

    @Override
    public String toString() {
      // Leaves out intent.
      return new StringBuilder()
          .append("ReminderData{text='")
          .append(this.text)
          .append("', startTime=")
          .append(this.startTime)
          .append(", allDay=")
          .append(this.allDay)
          .append('}')
          .toString();
    }
  }

  /**
   * Holds the lists it is given by reference; applyReminders copies their elements into the
   * model's own lists.
   */
  public static class ReminderList {
    public final ArrayList<ReminderModel.ReminderData> nextReminders;
    public final ArrayList<ReminderModel.ReminderData> allDayReminders;
    public final int eventCount;

    public ReminderList(
        ArrayList<ReminderModel.ReminderData> eventList,
        ArrayList<ReminderModel.ReminderData> allDayList,
        int count) {
      this.nextReminders = eventList;
      this.allDayReminders = allDayList;
      this.eventCount = count;
    }
  }

  /**
   * The only event type onLoaded accepts; parseReminders sets reminderList before returning it.
   */
  public static class ReminderResult implements ProviderWatcher.ChangeEvent {
    public ReminderModel.ReminderList reminderList = null;
  }
}
