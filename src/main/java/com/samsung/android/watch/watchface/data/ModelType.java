package com.samsung.android.watch.watchface.data;

/**
 * Each type claims the PreviewEvent members between mFrom and mTo by ordinal. Its bounds are
 * normally a group's opening member and that group's _MAX member, so the ranges depend on
 * PreviewEvent's declaration order.
 */
public enum ModelType {
    /**
     * NONE and every PREVIEW_ type use NONE for both bounds, so they claim no events beyond NONE
     * itself.
     */
    NONE(PreviewEvent.NONE, PreviewEvent.NONE),

    ALARM(PreviewEvent.ALARM, PreviewEvent.ALARM_MAX),
    ALTIMETER(PreviewEvent.ALTIMETER, PreviewEvent.ALTIMETER_MAX),
    CALENDAR(PreviewEvent.CALENDAR, PreviewEvent.CALENDAR_MAX),
    BATTERY(PreviewEvent.BATTERY, PreviewEvent.BATTERY_MAX),
    DEVICE(PreviewEvent.DEVICE, PreviewEvent.DEVICE_MAX),
    HEALTH(PreviewEvent.HEALTH, PreviewEvent.HEALTH_MAX),
    LANGUAGE(PreviewEvent.LANGUAGE, PreviewEvent.LANGUAGE_MAX),
    MOONPHASE(PreviewEvent.MOONPHASE, PreviewEvent.MOONPHASE_MAX),
    WORLDCLOCK(PreviewEvent.WORLDCLOCK, PreviewEvent.WORLDCLOCK_MAX),
    SENSOR(PreviewEvent.SENSOR, PreviewEvent.SENSOR_MAX),
    /**
     * TIME has no opening member or _MAX pair, so it is bounded by named time members. A time
     * event placed after AMPM_SHORT_STRING2 lies outside this span unless mTo is changed.
     */
    TIME(PreviewEvent.MILLISECOND, PreviewEvent.AMPM_SHORT_STRING2),
    WEATHER(PreviewEvent.WEATHER, PreviewEvent.WEATHER_MAX),
    DAYCOUNT(PreviewEvent.DAYCOUNT, PreviewEvent.DAYCOUNT_MAX),
    MONOGRAM(PreviewEvent.MONOGRAM, PreviewEvent.MONOGRAM_MAX),
    REMINDERS(PreviewEvent.REMINDERS, PreviewEvent.REMINDERS_MAX),
    STOPWATCH(PreviewEvent.STOPWATCH, PreviewEvent.STOPWATCH_MAX),
    TIMER(PreviewEvent.TIMER, PreviewEvent.TIMER_MAX),
    MEDIACONTROLLER(PreviewEvent.MEDIA_CONTROLLER, PreviewEvent.MEDIA_CONTROLLER_MAX),
    NOTIFICATION(PreviewEvent.NOTIFICATION, PreviewEvent.NOTIFICATION_MAX),
    TACHYMETER(PreviewEvent.TACHYMETER, PreviewEvent.TACHYMETER_MAX),
    CALLLOGS(PreviewEvent.CALLLOGS, PreviewEvent.CALLLOGS_MAX),
    COMPLICATION(PreviewEvent.COMPLICATION, PreviewEvent.COMPLICATION_MAX),

    PREVIEW_ALARM(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_ALTIMETER(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_CALENDAR(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_BATTERY(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_HEALTH(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_MOONPHASE(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_SENSOR(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_TIME(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_WEATHER(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_DAYCOUNT(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_MONOGRAM(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_REMINDERS(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_STOPWATCH(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_TIMER(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_NOTIFICATION(PreviewEvent.NONE, PreviewEvent.NONE),
    PREVIEW_CALLLOGS(PreviewEvent.NONE, PreviewEvent.NONE);

    private static final String TAG = "ModelType";

    /**
     * These fields are public and not final, so any caller can reassign the bounds of this shared
     * constant.
     */
    public PreviewEvent mFrom;
    public PreviewEvent mTo;

    ModelType(PreviewEvent from, PreviewEvent to) {
        this.mFrom = from;
        this.mTo = to;
    }
}
