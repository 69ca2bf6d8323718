/*
 * Turns the provider's first row into a CityInfo in readRow, keeps that object in keepRow and
 * sends it to listeners from notifyRow, while ProviderRowModel decides when each of these runs.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.Cursor;

import app.logging.WatchfaceLogger;

/**
 * Tracks the world clock city read through a "worldclock" ProviderWatcher (first row, columns
 * city_name and timezone) and publishes it as WORLDCLOCK_CITYINFO.
 */
public class ModelWorldClock extends ProviderRowModel {
    public static class CityInfo implements ProviderWatcher.ChangeEvent {
        public String cityName;
        public String timeZoneId;

        @Override
        public String toString() {
            return "CityInfo{cityName='" + cityName + "', timeZoneId='" + timeZoneId + "'}";
        }
    }

    /**
     * Starts as an empty CityInfo, so cityInfo is never null before the first read, though both of
     * its fields are null.
     */
    public CityInfo cityInfo = new CityInfo();

    public ModelWorldClock(Context context, String name) {
        super(context, name, "worldclock");
    }

    @Override
    protected ProviderWatcher.ChangeEvent readRow(Cursor row) {
        CityInfo info = new CityInfo();
        // With no row both fields stay null, and that empty CityInfo still replaces the one kept
        // before.
        if (row != null) {
            info.cityName = row.getString(row.getColumnIndex("city_name"));
            info.timeZoneId = row.getString(row.getColumnIndex("timezone"));
        }
        return info;
    }

    @Override
    protected void keepRow(ProviderWatcher.ChangeEvent event) {
        // Keeps the event object itself, and notifyRow wraps this same reference, so a later read
        // replaces the object rather than changing it.
        cityInfo = (CityInfo) event;
        WatchfaceLogger.info("ModelWorldClock", "city[" + cityInfo.cityName + "] zone[" + cityInfo.timeZoneId + "]");
    }

    @Override
    protected void notifyRow() {
        notifyListeners(new TypeKey(DataType.WORLDCLOCK_CITYINFO), new DataValue(cityInfo), false);
    }
}
