/*
 * Names each data model and stores, in mFrom and mTo, the DataType span that model serves. Each
 * constant sets both bounds once through the constructor. Live models point at real DataType
 * groups. NONE and every PREVIEW_ constant use DataType.NONE for both ends, so their bounds cover
 * no real data type.
 */
package com.samsung.android.watch.watchface.data;

/**
 * Each type claims the DataType members between mFrom and mTo by ordinal. Its bounds are
 * normally a group's opening member and that group's _MAX member, so the ranges depend on
 * DataType's declaration order.
 */
public enum ModelType {
    /**
     * A one-member span on DataType.NONE, which the preview constants below share.
     */
    NONE(DataType.NONE, DataType.NONE),

    ALARM(DataType.ALARM, DataType.ALARM_MAX),
    ALTIMETER(DataType.ALTIMETER, DataType.ALTIMETER_MAX),
    CALENDAR(DataType.CALENDAR, DataType.CALENDAR_MAX),
    BATTERY(DataType.BATTERY, DataType.BATTERY_MAX),
    DEVICE(DataType.DEVICE, DataType.DEVICE_MAX),
    HEALTH(DataType.HEALTH, DataType.HEALTH_MAX),
    LANGUAGE(DataType.LANGUAGE, DataType.LANGUAGE_MAX),
    MOONPHASE(DataType.MOONPHASE, DataType.MOONPHASE_MAX),
    WORLDCLOCK(DataType.WORLDCLOCK, DataType.WORLDCLOCK_MAX),
    SENSOR(DataType.SENSOR, DataType.SENSOR_MAX),
    /**
     * TIME has no opening member or _MAX member of its own. It runs from MILLISECOND to
     * AMPM_SHORT_STRING2 by ordinal, so a DataType declared between those two counts as time data,
     * and one declared after AMPM_SHORT_STRING2 falls outside it.
     */
    TIME(DataType.MILLISECOND, DataType.AMPM_SHORT_STRING2),
    WEATHER(DataType.WEATHER, DataType.WEATHER_MAX),
    DAYCOUNT(DataType.DAYCOUNT, DataType.DAYCOUNT_MAX),
    MONOGRAM(DataType.MONOGRAM, DataType.MONOGRAM_MAX),
    REMINDERS(DataType.REMINDERS, DataType.REMINDERS_MAX),
    STOPWATCH(DataType.STOPWATCH, DataType.STOPWATCH_MAX),
    TIMER(DataType.TIMER, DataType.TIMER_MAX),
    MEDIACONTROLLER(DataType.MEDIA_CONTROLLER, DataType.MEDIA_CONTROLLER_MAX),
    NOTIFICATION(DataType.NOTIFICATION, DataType.NOTIFICATION_MAX),
    TACHYMETER(DataType.TACHYMETER, DataType.TACHYMETER_MAX),
    CALLLOGS(DataType.CALLLOGS, DataType.CALLLOGS_MAX),
    COMPLICATION(DataType.COMPLICATION, DataType.COMPLICATION_MAX),

    /**
     * Every preview constant has the same NONE bounds, so only the constant itself tells them
     * apart. DEVICE, LANGUAGE, WORLDCLOCK, MEDIACONTROLLER, TACHYMETER and COMPLICATION have no
     * PREVIEW_ counterpart here.
     */
    PREVIEW_ALARM(DataType.NONE, DataType.NONE),
    PREVIEW_ALTIMETER(DataType.NONE, DataType.NONE),
    PREVIEW_CALENDAR(DataType.NONE, DataType.NONE),
    PREVIEW_BATTERY(DataType.NONE, DataType.NONE),
    PREVIEW_HEALTH(DataType.NONE, DataType.NONE),
    PREVIEW_MOONPHASE(DataType.NONE, DataType.NONE),
    PREVIEW_SENSOR(DataType.NONE, DataType.NONE),
    PREVIEW_TIME(DataType.NONE, DataType.NONE),
    PREVIEW_WEATHER(DataType.NONE, DataType.NONE),
    PREVIEW_DAYCOUNT(DataType.NONE, DataType.NONE),
    PREVIEW_MONOGRAM(DataType.NONE, DataType.NONE),
    PREVIEW_REMINDERS(DataType.NONE, DataType.NONE),
    PREVIEW_STOPWATCH(DataType.NONE, DataType.NONE),
    PREVIEW_TIMER(DataType.NONE, DataType.NONE),
    PREVIEW_NOTIFICATION(DataType.NONE, DataType.NONE),
    PREVIEW_CALLLOGS(DataType.NONE, DataType.NONE);

    private static final String TAG = "ModelType";

    public DataType mFrom;
    public DataType mTo;

    ModelType(DataType from, DataType to) {
        this.mFrom = from;
        this.mTo = to;
    }
}
