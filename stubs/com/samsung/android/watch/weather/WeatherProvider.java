/*
 * Stand-in for the weather app's provider (tables settings, weatherinfo, weatherinfo_life,
 * weatherinfo_hour, weatherinfo_daily), holding the rows that a start or a test inserts. Like the
 * weather app's, it takes a selection "COLUMN=" with the value as its one argument.
 */
package com.samsung.android.watch.weather;

import android.database.Cursor;
import android.net.Uri;

import standin.RowsProvider;

public class WeatherProvider extends RowsProvider {
    public static final String AUTHORITY = "com.samsung.android.watch.weather.provider";

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (selection != null && selection.endsWith("=")) {
            selection += "?";
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
