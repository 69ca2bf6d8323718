/*
 * Stand-in for the ticking-sound app's settings provider (another app, not served): one row whose
 * "settings" column holds what a start or a test put in with insert() or update(); with nothing
 * put in, it has no row. Observers of the uri are told of each change.
 */
package com.samsung.android.watch.watchface.tickingsound;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class TickingSoundSettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.watch.watchface.tickingsound.setting.provider";
    public static final String COLUMN = "settings";
    public volatile String settings;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN});
        if (settings != null) {
            cursor.addRow(new Object[] {settings});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        settings = values.getAsString(COLUMN);
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        settings = null;
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
