/*
 * Keeps a snapshot of the current time and pushes each derived clock and calendar value to
 * listeners when it changes. refreshTime builds a new TimeSnapshot from the shared calendar and
 * compares it field by field with the stored one. It then replaces the stored snapshot and calls
 * notifyListeners for each affected DataType. It is driven by the time-zone broadcast, which
 * passes through timeZoneData and its observer, and by the TimeChangeWatcher callback. onCreate
 * and onDestroy attach and detach these sources. Visibility and notify-state callbacks limit the
 * receiver to the "default" model while it is visible and has notify requests.
 */
package com.samsung.android.watch.watchface.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.text.format.DateFormat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import app.logging.WatchfaceLogger;

import app.watch.TimeChangeWatcher;

public class TimeModel extends BaseModel {
    private static final String TAG = "ModelTime";
    /**
     * Source of time-format callbacks; started in onCreate and stopped in onDestroy.
     */
    public final TimeChangeWatcher timeProvider;
    public Phase phase;
    /**
     * Last captured snapshot; refreshTime diffs against it, and every getter reads from it.
     */
    public TimeSnapshot snapshot;
    /**
     * The four am/pm caches are indexed by the snapshot's AM_PM value, 0 for AM and 1 for PM; a
     * null slot means not yet computed. resetCaches replaces them with new arrays.
     */
    public String[] amPmLocal;
    /**
     * Country of the default locale when the am/pm caches were last filled; null until the first
     * checkCountry call.
     */
    public String countryCode;
    public String[] amPmShort2;
    public String[] amPmEnglish;
    public String[] amPmShort;
    /**
     * Day-of-month numbers for the seven days of the current week, filled by getWeekDayDates.
     */
    public int[] weekDayDates;
    /**
     * Start of the week, in epoch seconds, that weekDayDates was last built for; 0 until the first
     * build.
     */
    public long lastWeekStart;
    /**
     * Guards against registering or unregistering timeZoneReceiver twice.
     */
    public boolean receiverRegistered;
    public BroadcastReceiver timeZoneReceiver;
    /**
     * Carries time-zone broadcasts to timeZoneObserver; the value itself is always 0 and only acts
     * as a signal.
     */
    public MutableLiveData<Integer> timeZoneData;
    public Observer<Integer> timeZoneObserver;
    public TimeChangeWatcher.TimeChangeListener timeFormatCallback;
    /**
     * Shared calendar that refreshTime sets to each new instant; its zone only changes in onInit
     * or on a time-zone change for the "default" model.
     */
    public Calendar calendar;

    public TimeModel(Context context, String key) {
        super(context, key);

        // Starts from the current instant so that the first refreshTime has something to compare
        // against.
        snapshot = new TimeSnapshot(Calendar.getInstance());
        amPmLocal = new String[2];
        amPmEnglish = new String[2];
        amPmShort = new String[2];
        amPmShort2 = new String[2];
        weekDayDates = new int[7];

        receiverRegistered = false;
        timeZoneReceiver =
                new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The receiver only posts to timeZoneData rather than refreshing here, so
                        // the refresh runs when the LiveData observer fires on the main thread.
                        if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                            TimeModel.this.timeZoneData.postValue(0);
                        }
                    }
                };
        // Because this LiveData starts with a value, observeForever in onCreate delivers it at
        // once, so creation itself triggers one time-zone refresh.
        timeZoneData = new MutableLiveData<>(0);
        timeZoneObserver =
                new Observer<Integer>() {

                    @Override
                    public void onChanged(Integer integer) {
                        TimeModel.notifyTimeZoneChanged(TimeModel.this);
                    }
                };
        timeFormatCallback =
                new TimeChangeWatcher.TimeChangeListener() {

                    @Override
                    public void onTimeChanged() {
                        TimeModel.notifyTimeFormatChanged(TimeModel.this);
                    }
                };
        calendar = Calendar.getInstance();
        timeProvider = new TimeChangeWatcher(context);
    }

    @Override
    public void onVisible() {
        // Re-registers the time-zone receiver on becoming visible; registerTimeZoneReceiver makes
        // further checks.
        if (hasListeners()) {
            registerTimeZoneReceiver();
        }
    }

    public final void unregisterTimeZoneReceiver() {
        try {
            // The flag is cleared before the call, so a failing unregister still leaves the model
            // marked unregistered and any exception is only printed.
            if (!receiverRegistered) return;
            WatchfaceLogger.info(TAG, "unregisterReceiver[" + name + "]");
            receiverRegistered = false;
            context.unregisterReceiver(timeZoneReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the instant in milliseconds as a new snapshot, marks which derived values differ
     * from the previous snapshot, stores the new snapshot, and then notifies once for each changed
     * DataType. A change cascades to the combined values that include it: a new second also marks
     * MINUTE_SECOND, a new hour marks the fractional hour-with-minute values and DAY_HOUR, and a
     * new month or year marks DAY_OF_WEEK and DAYS_IN_MONTH.
     */
    public void refreshTime(long value, boolean timezoneChanged) {
        boolean is24HourChanged = false;
        boolean millisecondChanged = false;
        boolean secondMillisecondChanged = false;
        boolean timeMillisChanged = false;
        boolean secondChanged = false;
        boolean minuteChanged = false;
        boolean minuteChanged2 = false;
        boolean hourChanged = false;
        boolean hourMinuteChanged = false;
        boolean dayChanged = false;
        boolean dayHourChanged = false;
        boolean dayOfWeekChanged = false;
        boolean monthChanged = false;
        boolean monthDayChanged = false;
        boolean yearChanged = false;
        boolean daysInMonthChanged = false;
        boolean yearMonthChanged = false;
        boolean yearMonthDayChanged = false;
        boolean isDstChanged = false;
        boolean amPmChanged = false;
        // Only the "default" model follows the system zone; other models keep whatever zone their
        // calendar already has.
        if (timezoneChanged && name.equals("default")) {
            calendar.setTimeZone(TimeZone.getDefault());
        }

        calendar.setTimeInMillis(value);
        TimeSnapshot snapshot2 = new TimeSnapshot(calendar);
        if (TimeSnapshot.is24Hour(this.snapshot) != TimeSnapshot.is24Hour(snapshot2)) {
            is24HourChanged = true;
        }

        if (TimeSnapshot.getTimeMillis(this.snapshot) != TimeSnapshot.getTimeMillis(snapshot2)) {
            timeMillisChanged = true;
        }

        if (TimeSnapshot.getMillisecond(this.snapshot) != TimeSnapshot.getMillisecond(snapshot2)) {
            millisecondChanged = true;
            secondMillisecondChanged = true;
        }

        if (TimeSnapshot.getSecond(this.snapshot) != TimeSnapshot.getSecond(snapshot2)) {
            secondMillisecondChanged = true;
            secondChanged = true;
            minuteChanged2 = true;
        }

        if (TimeSnapshot.getMinute(this.snapshot) != TimeSnapshot.getMinute(snapshot2)) {
            minuteChanged2 = true;
            minuteChanged = true;
            hourMinuteChanged = true;
            // IS_DST_ON is re-sent on every minute change, even if the daylight-saving flag is
            // unchanged.
            isDstChanged = true;
        }

        if (TimeSnapshot.getHour0To23(this.snapshot) != TimeSnapshot.getHour0To23(snapshot2)) {
            hourMinuteChanged = true;
            hourChanged = true;
            dayHourChanged = true;
        }

        if (TimeSnapshot.getDayOfMonth(this.snapshot) != TimeSnapshot.getDayOfMonth(snapshot2)) {
            dayHourChanged = true;
            dayChanged = true;
            dayOfWeekChanged = true;
            monthDayChanged = true;
            yearMonthDayChanged = true;
        }

        if (TimeSnapshot.getMonth(this.snapshot) != TimeSnapshot.getMonth(snapshot2)) {
            yearMonthChanged = true;
            dayOfWeekChanged = true;
            monthChanged = true;
            yearMonthDayChanged = true;
            monthDayChanged = true;
            daysInMonthChanged = true;
        }

        if (TimeSnapshot.getYear(this.snapshot) != TimeSnapshot.getYear(snapshot2)) {
            yearMonthChanged = true;
            dayOfWeekChanged = true;
            yearMonthDayChanged = true;
            daysInMonthChanged = true;
            yearChanged = true;
        }

        if (TimeSnapshot.isDaylightSaving(this.snapshot) != TimeSnapshot.isDaylightSaving(snapshot2)) {
            isDstChanged = true;
        }

        if (TimeSnapshot.getAmPm(this.snapshot) != TimeSnapshot.getAmPm(snapshot2)) {
            amPmChanged = true;
        }

        // The snapshot must be replaced before notifying, because every getter used below reads
        // this.snapshot.
        this.snapshot = snapshot2;
        if (is24HourChanged) {
            notifyListeners(new TypeKey(DataType.IS_24HOUR_MODE), new DataValue(is24Hour()), false);
        }

        if (millisecondChanged) {
            notifyListeners(new TypeKey(DataType.MILLISECOND), new DataValue(getMillisecond()), false);
        }

        if (secondMillisecondChanged) {
            notifyListeners(new TypeKey(DataType.SECOND_MILLISECOND), new DataValue(getSecondWithMillis()), false);
        }

        // Nearly every call sees a new millisecond timestamp, so UTC_TIMESTAMP and SECONDS_IN_DAY
        // are sent on almost every refresh.
        if (timeMillisChanged) {
            notifyListeners(new TypeKey(DataType.UTC_TIMESTAMP), new DataValue(getTimeMillis()), false);
            notifyListeners(new TypeKey(DataType.SECONDS_IN_DAY), new DataValue(getSecondsInDay()), false);
        }

        if (secondChanged) {
            notifyListeners(new TypeKey(DataType.SECOND), new DataValue(getSecond()), false);
        }

        if (minuteChanged) {
            notifyListeners(new TypeKey(DataType.MINUTE), new DataValue(getMinute()), false);
        }

        if (minuteChanged2) {
            notifyListeners(new TypeKey(DataType.MINUTE_SECOND), new DataValue(getMinuteWithSecond()), false);
        }

        if (hourChanged) {
            notifyListeners(new TypeKey(DataType.HOUR_0_11), new DataValue(getHour0To11()), false);
            notifyListeners(new TypeKey(DataType.HOUR_1_12), new DataValue(getHour1To12()), false);
            notifyListeners(new TypeKey(DataType.HOUR_0_23), new DataValue(getHour0To23()), false);
            notifyListeners(new TypeKey(DataType.HOUR_1_24), new DataValue(getHour1To24()), false);
        }

        if (hourMinuteChanged) {
            // Hour plus minute as a fraction, e.g. 14:30 gives 14.5 for HOUR_0_23_MINUTE and 2.5
            // for HOUR_0_11_MINUTE.
            notifyListeners(new TypeKey(DataType.HOUR_0_11_MINUTE), new DataValue(getHour0To11() + getMinute() / 60.0f), false);
            notifyListeners(new TypeKey(DataType.HOUR_1_12_MINUTE), new DataValue(getHour1To12() + getMinute() / 60.0f), false);
            notifyListeners(new TypeKey(DataType.HOUR_0_23_MINUTE), new DataValue(getHour0To23() + getMinute() / 60.0f), false);
            notifyListeners(new TypeKey(DataType.HOUR_1_24_MINUTE), new DataValue(getHour1To24() + getMinute() / 60.0f), false);
        }

        if (dayChanged) {
            notifyListeners(new TypeKey(DataType.DAY), new DataValue(getDayOfMonth()), false);
            notifyListeners(new TypeKey(DataType.DAY_0_30), new DataValue(getDayOfMonthZeroBased()), false);
            notifyListeners(new TypeKey(DataType.THIS_WEEK_DAY), new DataValue(getWeekDayDates()), false);
        }

        if (dayHourChanged) {
            notifyListeners(new TypeKey(DataType.DAY_HOUR), new DataValue(getDayWithHour()), false);
            notifyListeners(new TypeKey(DataType.DAY_0_30_HOUR), new DataValue(getPreviousDayWithHour()), false);
        }

        if (dayOfWeekChanged) {
            notifyListeners(new TypeKey(DataType.DAY_OF_WEEK), new DataValue(getDayOfWeek()), false);
        }

        if (daysInMonthChanged) {
            notifyListeners(new TypeKey(DataType.DAYS_IN_MONTH), new DataValue(getDaysInCurrentMonth()), false);
        }

        if (monthChanged) {
            notifyListeners(new TypeKey(DataType.MONTH), new DataValue(getMonth()), false);
            notifyListeners(new TypeKey(DataType.MONTH_0_11), new DataValue(getMonth0To11()), false);
        }

        if (monthDayChanged) {
            notifyListeners(new TypeKey(DataType.MONTH_DAY), new DataValue(getMonthWithDay()), false);
            notifyListeners(new TypeKey(DataType.MONTH_0_11_DAY), new DataValue(getMonthZeroBasedWithDay()), false);
        }

        if (yearChanged) {
            notifyListeners(new TypeKey(DataType.YEAR), new DataValue(getYear()), false);
        }

        if (yearMonthChanged) {
            notifyListeners(new TypeKey(DataType.YEAR_MONTH), new DataValue(getYearMonth()), false);
        }

        if (yearMonthDayChanged) {
            notifyListeners(new TypeKey(DataType.YEAR_MONTH_DAY), new DataValue(getYearMonthDay()), false);
        }

        if (isDstChanged) {
            notifyListeners(new TypeKey(DataType.IS_DST_ON), new DataValue(isDaylightSaving()), false);
        }

        if (amPmChanged) {
            notifyListeners(new TypeKey(DataType.AMPM_STATE), new DataValue(getAmPmState()), false);
            notifyListeners(new TypeKey(DataType.AMPM_STRING), new DataValue(getAmPmLocal()), false);
            notifyListeners(new TypeKey(DataType.AMPM_STRING_ENG), new DataValue(getAmPmEnglish()), false);
            notifyListeners(new TypeKey(DataType.AMPM_SHORT_STRING), new DataValue(getAmPmShort()), false);
            notifyListeners(new TypeKey(DataType.AMPM_SHORT_STRING2), new DataValue(getAmPmShort2()), false);
        }
    }

    /**
     * Clears the am/pm caches whenever the default locale's country differs from the cached one,
     * including the first call, when countryCode is still null.
     */
    public final void checkCountry() {
        String country = Locale.getDefault().getCountry();
        if (!country.equals(countryCode)) {
            resetCaches();
            countryCode = country;
        }
    }

    // NON-SYNCHRONIZED SHORT STRING
    public String getAmPmShort() {
        // Uses the local am/pm string when it is shorter than three characters. Otherwise it uses
        // a fixed abbreviation: a Persian-script one for languages starting with "fa", and "AM" or
        // "PM" for all others.
        checkCountry();
        if (amPmShort[TimeSnapshot.getAmPm(snapshot)] == null) {
            amPmShort[TimeSnapshot.getAmPm(snapshot)] = getAmPmLocal();
            if (amPmShort[TimeSnapshot.getAmPm(snapshot)].length() >= 3) {
                Locale locale = Locale.getDefault();
                amPmShort[TimeSnapshot.getAmPm(snapshot)] = locale.getLanguage().startsWith("fa") ? (TimeSnapshot.isAm(snapshot) ? "ق.ظ" : "ب.ظ") : (TimeSnapshot.isAm(snapshot) ? "AM" : "PM");
            }
        }

        return amPmShort[TimeSnapshot.getAmPm(snapshot)];
    }

    /**
     * Arabic and Persian languages get Latin "AM" or "PM"; any other language reuses getAmPmShort
     * and its cache.
     */
    public String getAmPmShort2() {
        checkCountry();
        if (amPmShort2[TimeSnapshot.getAmPm(snapshot)] == null) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (language.startsWith("ar") || language.startsWith("fa")) {
                amPmShort2[TimeSnapshot.getAmPm(snapshot)] = TimeSnapshot.isAm(snapshot) ? "AM" : "PM";
            } else {
                amPmShort2[TimeSnapshot.getAmPm(snapshot)] = getAmPmShort();
            }
        }
        return amPmShort2[TimeSnapshot.getAmPm(snapshot)];
    }

    // NON-SYNCHRONIZED LOCAL STRING
    public String getAmPmLocal() {
        checkCountry();
        if (amPmLocal[TimeSnapshot.getAmPm(snapshot)] == null) {
            amPmLocal[TimeSnapshot.getAmPm(snapshot)] = formatLocalAmPm(TimeSnapshot.isAm(snapshot));
        }
        return amPmLocal[TimeSnapshot.getAmPm(snapshot)];
    }

    public final String formatAmPm(boolean a2, Locale l2) {
        // Formats a fixed 09:00 or 21:00 with pattern "a", so only the am/pm marker for the given
        // locale comes out.
        return (a2 ? LocalTime.of(9, 0) : LocalTime.of(21, 0)).format(DateTimeFormatter.ofPattern("a").withLocale(l2));
    }

    // NON-SYNCHRONIZED ENGLISH STRING
    public String getAmPmEnglish() {
        checkCountry();
        if (amPmEnglish[TimeSnapshot.getAmPm(snapshot)] == null) {
            // Locale.US is fixed here, so this value stays English whatever the device language
            // is.
            amPmEnglish[TimeSnapshot.getAmPm(snapshot)] = formatAmPm(TimeSnapshot.isAm(snapshot), Locale.US);
        }
        return amPmEnglish[TimeSnapshot.getAmPm(snapshot)];
    }

    // NON-SYNCHRONIZED HOUR 0-11
    public int getHour0To11() {
        // Calendar.HOUR already yields 0–11.
        return TimeSnapshot.getHour0To11(snapshot) == 12 ? 0 : TimeSnapshot.getHour0To11(snapshot);
    }

    // NON-SYNCHRONIZED HOUR 0-23
    public int getHour0To23() {
        return TimeSnapshot.getHour0To23(snapshot) == 24 ? 0 : TimeSnapshot.getHour0To23(snapshot);
    }

    // NON-SYNCHRONIZED HOUR 1-12
    public int getHour1To12() {
        // Maps 0 to 12, e.g. 12:30 PM has HOUR 0 and gives 12.
        return TimeSnapshot.getHour0To11(snapshot) == 0 ? 12 : TimeSnapshot.getHour0To11(snapshot);
    }

    // NON-SYNCHRONIZED HOUR 1-24
    public int getHour1To24() {
        // Maps midnight to 24, e.g. 00:15 gives 24.
        return TimeSnapshot.getHour0To23(snapshot) == 0 ? 24 : TimeSnapshot.getHour0To23(snapshot);
    }

    /**
     * Copies the snapshot's date into a new default-zone calendar and reads MILLISECONDS_IN_DAY,
     * e.g. 01:00:05.500 gives 3605500 / 1000 = 3605.
     */
    public int getSecondsInDay() {
        Calendar c = Calendar.getInstance();
        c.setTime(TimeSnapshot.getDate(snapshot));
        return c.get(Calendar.MILLISECONDS_IN_DAY) / 1000;
    }


    // NON-SYNCHRONIZED THIS WEEK DAY DATES
    // - 0(..6): sunday (or usual starting day of week for the current country) ~ weekday
    // - 한주의 시작은 국가설정 요일의 기준으로 한다. e.g. 일요일, 토요일, 월요일
    public int[] getWeekDayDates() {
        // The week start comes from the shared calendar, while c is a fresh default-zone calendar
        // set to the snapshot's date.
        Calendar c = Calendar.getInstance();
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        c.setTime(TimeSnapshot.getDate(snapshot));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Steps back to the first day of the week. For example, with a Sunday (1) start and a
        // Wednesday (4) date: (4 - 1 + 7) % 7 = 3, so it goes back three days. The +7 keeps the
        // result non-negative when the week starts on a later weekday number.
        c.add(Calendar.DATE, -((getDayOfWeek() - firstDayOfWeek + 7) % 7));
        long weekStart = c.getTimeInMillis() / 1000;
        // The array is only rebuilt when the week changes. A week that crosses a month end yields
        // numbers such as 29, 30, 31, 1, 2, 3, 4.
        if (lastWeekStart != weekStart) {
            lastWeekStart = weekStart;
            for (int i = 0; i < 7; i++) {
                // Slot 0 holds the day number of the first day of the week.
                weekDayDates[i] = c.get(Calendar.DAY_OF_MONTH);
                c.add(Calendar.DATE, 1);
            }
        }

        return weekDayDates;
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info(TAG, "create [" + name + "]");
        // The receiver is only registered here if registerTimeZoneReceiver's conditions already
        // hold; otherwise onNotifyStarted or onVisible registers it later.
        registerTimeZoneReceiver();
        timeZoneData.observeForever(timeZoneObserver);
        timeProvider.start();
        // Adds the listener after starting the watcher; onDestroy removes the listener before
        // stopping it.
        timeProvider.addListener(timeFormatCallback);
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info(TAG, "destroy [" + name + "]");
        unregisterTimeZoneReceiver();
        timeZoneData.removeObserver(timeZoneObserver);
        timeProvider.removeListener(timeFormatCallback);
        timeProvider.stop();
    }

    public final void registerTimeZoneReceiver() {
        // Registers only once, only for the "default" model, and only while visible with notify
        // requests pending.
        if (receiverRegistered || !name.equals("default") || !hasNotifyRequests() || !isVisible())
            return;
        WatchfaceLogger.info(TAG, "registerReceiver[" + name + "]");
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        // Uses the literal action string, which matches Intent.ACTION_TIMEZONE_CHANGED checked in
        // onReceive.
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        context.registerReceiver(timeZoneReceiver, filter);
    }

    /**
     * Replaces the am/pm arrays with empty ones so each string is formatted again for the new
     * locale; weekDayDates is not touched.
     */
    public final void resetCaches() {
        phase = Phase.UNKNOWN;
        amPmLocal = new String[2];
        amPmEnglish = new String[2];
        amPmShort = new String[2];
        amPmShort2 = new String[2];
    }

    public final void onTimeFormatChanged() {
        WatchfaceLogger.debug(TAG, "timeFormatChanged");
        // Passes false, so the calendar's zone is kept and only the 24-hour flag and derived
        // values are re-read.
        refreshTime(System.currentTimeMillis(), false);
    }

    public final void onTimeZoneChanged() {
        WatchfaceLogger.debug(TAG, "timezoneChanged");
        // Passes true, so the "default" model first moves its calendar to the new system zone.
        refreshTime(System.currentTimeMillis(), true);
    }

    /**
     * The static helpers below let the anonymous receiver, observer and listener reach instance
     * state and methods.
     */
    public static MutableLiveData getTimeZoneData(TimeModel timeDataSource) {
        return timeDataSource.timeZoneData;
    }

    public static void notifyTimeZoneChanged(TimeModel timeDataSource) {
        timeDataSource.onTimeZoneChanged();
    }

    public static void notifyTimeFormatChanged(TimeModel timeDataSource) {
        timeDataSource.onTimeFormatChanged();
    }

    @Override
    public void onInit() {
        // Replaces the shared calendar with one in the current default zone; the snapshot is not
        // updated until the next refreshTime.
        calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    public int getAmPmState() {
        return TimeSnapshot.getAmPm(snapshot);
    }

    public final String formatLocalAmPm(boolean a2) {
        return formatAmPm(a2, Locale.getDefault());
    }

    public int getDayOfMonth() {
        return TimeSnapshot.getDayOfMonth(snapshot);
    }

    public int getDayOfMonthZeroBased() {
        return TimeSnapshot.getDayOfMonth(snapshot) - 1;
    }

    /**
     * One less than getDayWithHour, e.g. the 10th at 18:00 gives 9.75.
     */
    public float getPreviousDayWithHour() {
        return getDayWithHour() - 1.0f;
    }

    public float getDayWithHour() {
        // Day plus hour as a fraction of 24, e.g. the 10th at 18:00 gives 10 + 18 / 24 = 10.75.
        return TimeSnapshot.getDayOfMonth(snapshot) + getHour0To23() / 24.0f;
    }

    public int getDayOfWeek() {
        return TimeSnapshot.getDayOfWeek(snapshot);
    }

    public int getDaysInCurrentMonth() {
        return getDaysInMonth(TimeSnapshot.getMonth(snapshot));
    }

    /**
     * Expects a month from 1 to 12 and uses the snapshot's year for February. A year is a leap
     * year if it divides by 400, or by 4 but not by 100. 2000 gives 29 days, while 1900 divides by
     * 100 but not by 400 and gives 28.
     */
    public int getDaysInMonth(int month) {
        if (month == 2) {
            boolean leapYear;
            if ((TimeSnapshot.getYear(snapshot) % 4 != 0 || TimeSnapshot.getYear(snapshot) % 100 == 0) && TimeSnapshot.getYear(snapshot) % 400 != 0) {
                leapYear = false;
            } else {
                leapYear = true;
            }

            if (!leapYear) {
                return 28;
            }

            return 29;
        } else if (month != 4 && month != 6 && month != 9 && month != 11) {
            return 31;
        } else {
            return 30;
        }
    }

    public float getHour0To11WithMinute() {
        return getHour0To11() + TimeSnapshot.getMinute(snapshot) / 60.0f;
    }

    public int getMillisecond() {
        return TimeSnapshot.getMillisecond(snapshot);
    }

    public int getMinute() {
        return TimeSnapshot.getMinute(snapshot);
    }

    public float getMinuteWithSecond() {
        return TimeSnapshot.getMinute(snapshot) + TimeSnapshot.getSecond(snapshot) / 60.0f;
    }

    public int getMonth() {
        return TimeSnapshot.getMonth(snapshot);
    }

    public int getMonth0To11() {
        return TimeSnapshot.getMonth(snapshot) - 1;
    }

    public float getMonthZeroBasedWithDay() {
        return getMonthWithDay() - 1.0f;
    }

    public float getMonthWithDay() {
        // Month plus the elapsed part of the month, e.g. 16 March gives 3 + 15 / 31, about 3.48.
        return TimeSnapshot.getMonth(snapshot) + (float) getDayOfMonthZeroBased() / getDaysInCurrentMonth();
    }

    public int getSecond() {
        return TimeSnapshot.getSecond(snapshot);
    }

    public float getSecondWithMillis() {
        return TimeSnapshot.getSecond(snapshot) + TimeSnapshot.getMillisecond(snapshot) / 1000.0f;
    }

    public long getTimeMillis() {
        return TimeSnapshot.getTimeMillis(snapshot);
    }

    @Override
    public void onSourceAdded(DataType source) {
    }

    public long getUtcSeconds() {
        return TimeSnapshot.getTimeMillis(snapshot) / 1000;
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
    }

    public int getYear() {
        return TimeSnapshot.getYear(snapshot);
    }

    @Override
    public void onNotifyStopped() {
        unregisterTimeZoneReceiver();
    }

    public float getYearMonth() {
        // Year plus zero-based month in twelfths, e.g. July 2024 gives 2024 + 6 / 12 = 2024.5.
        return TimeSnapshot.getYear(snapshot) + getMonth0To11() / 12.0f;
    }

    @Override
    public void onNotifyStarted() {
        registerTimeZoneReceiver();
    }

    public float getYearMonthDay() {
        // Adds the zero-based month-with-day in twelfths, e.g. 16 March gives year + 2.48 / 12.
        return TimeSnapshot.getYear(snapshot) + getMonthZeroBasedWithDay() / 12.0f;
    }

    /**
     * This reflects the system setting when the snapshot was taken, not the live setting.
     */
    public boolean is24Hour() {
        return TimeSnapshot.is24Hour(snapshot);
    }

    @Override
    public void onSourceRemoved(DataType source) {
    }

    public boolean isDaylightSaving() {
        return TimeSnapshot.isDaylightSaving(snapshot);
    }

    @Override
    public void onHidden() {
        unregisterTimeZoneReceiver();
    }

    /**
     * Values carry -1, 0 or 1 in mValue; resetCaches sets the phase back to UNKNOWN.
     */
    public enum Phase {
        UNKNOWN(-1),
        FIRST(0),
        LAST(1);

        public int mValue;

        Phase(int value) {
            this.mValue = value;
        }
    }

    /**
     * Immutable-by-use capture of one instant, read only through the static accessors. It is an
     * inner class because it reads the outer context for the 24-hour setting.
     */
    public class TimeSnapshot {

        public Date date;

        public boolean is24Hour;
        public int millisecond;
        public int second;
        public int minute;
        public int hour0To11;
        public int hour0To23;
        public int dayOfMonth;
        public int dayOfWeek;
        public int month;
        public int year;

        public boolean daylightSaving;
        public int amPm;

        public long timeMillis;

        public TimeSnapshot(Calendar calendar) {
            date = calendar.getTime();
            // The 24-hour preference is sampled at capture time, so refreshTime can detect when it
            // is toggled.
            is24Hour = DateFormat.is24HourFormat(context);
            millisecond = calendar.get(Calendar.MILLISECOND);
            second = calendar.get(Calendar.SECOND);
            minute = calendar.get(Calendar.MINUTE);
            // HOUR gives 0–11 and HOUR_OF_DAY gives 0–23.
            hour0To11 = calendar.get(Calendar.HOUR);
            hour0To23 = calendar.get(Calendar.HOUR_OF_DAY);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar day-of-week numbering, where Sunday is 1 and Saturday is 7; getWeekDayDates
            // relies on this.
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Stored 1-based (1–12), unlike Calendar.MONTH; getMonth0To11 subtracts the one again.
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
            // This records whether daylight saving is in effect at this instant. It reads the
            // default zone, not the calendar's zone.
            daylightSaving = TimeZone.getDefault().inDaylightTime(date);
            // 0 for AM and 1 for PM; it is used directly as the index into the am/pm caches.
            amPm = calendar.get(Calendar.AM_PM);
            timeMillis = calendar.getTimeInMillis();
        }

        public static int getDayOfMonth(TimeSnapshot snapshot) {
            return snapshot.dayOfMonth;
        }

        public static int getMonth(TimeSnapshot snapshot) {
            return snapshot.month;
        }

        public static int getYear(TimeSnapshot snapshot) {
            return snapshot.year;
        }

        public static boolean isDaylightSaving(TimeSnapshot snapshot) {
            return snapshot.daylightSaving;
        }

        public static int getAmPm(TimeSnapshot snapshot) {
            return snapshot.amPm;
        }

        public static Date getDate(TimeSnapshot snapshot) {
            return snapshot.date;
        }

        public static int getHour0To11(TimeSnapshot snapshot) {
            return snapshot.hour0To11;
        }

        public static int getDayOfWeek(TimeSnapshot snapshot) {
            return snapshot.dayOfWeek;
        }

        public final boolean checkAm() {
            return amPm == 0;
        }

        public static boolean isAm(TimeSnapshot snapshot) {
            return snapshot.checkAm();
        }

        public static boolean is24Hour(TimeSnapshot snapshot) {
            return snapshot.is24Hour;
        }

        public static long getTimeMillis(TimeSnapshot snapshot) {
            return snapshot.timeMillis;
        }

        public static int getMillisecond(TimeSnapshot snapshot) {
            return snapshot.millisecond;
        }

        public static int getSecond(TimeSnapshot snapshot) {
            return snapshot.second;
        }

        public static int getMinute(TimeSnapshot timeSnapshot) {
            return timeSnapshot.minute;
        }

        public static int getHour0To23(TimeSnapshot snapshot) {
            return snapshot.hour0To23;
        }
    }
}
