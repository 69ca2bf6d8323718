/*
 * Stand-in for the calendar event providers that the calendar model reads: the complication
 * helper's (AUTHORITY) and, when that one is missing, the watch calendar's (WATCH_CALENDAR_AUTHORITY).
 * Both serve an "events" table (eventId, eventUid, title, begin, end, allDay, color, visible)
 * holding what a start or a test inserts.
 */
package com.samsung.android.watch.watchface.complicationhelper;

import standin.RowsProvider;

public class CalendarComplicationProvider extends RowsProvider {
    public static final String AUTHORITY = "com.samsung.android.watch.watchface.complication.calendar";
    public static final String WATCH_CALENDAR_AUTHORITY = "com.samsung.android.calendar.watch";
}
