/*
 * Stand-in for other apps' content providers that serve rows: the weather app's provider (paths
 * settings, weatherinfo, weatherinfo_life, weatherinfo_hour, weatherinfo_daily) and the companion
 * helper's settings provider (pressure_unit, altitude_unit, ...). A start or a test registers it at
 * the provider's authority and puts rows in with insert (update, delete); each path is one table.
 * A query returns the table's rows; a selection "COLUMN=" with one argument keeps the rows whose
 * COLUMN equals it. Every change notifies the path's URI.
 */
package otherapps;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table(uri)) {
            if (matches(row, selection, selectionArgs)) {
                rows.add(row);
            }
        }
        String[] columns = projection;
        if (columns == null) {
            Set<String> keys = new LinkedHashSet<>();
            for (ContentValues row : rows) {
                keys.addAll(row.keySet());
            }
            columns = keys.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static boolean matches(ContentValues row, String selection, String[] selectionArgs) {
        if (selection == null || !selection.endsWith("=") || selectionArgs == null || selectionArgs.length != 1) {
            return true;
        }
        String column = selection.substring(0, selection.length() - 1).trim();
        return row.containsKey(column) && selectionArgs[0].equals(row.getAsString(column));
    }

    private List<ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPath(), path -> new ArrayList<>());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int id;
        synchronized (this) {
            List<ContentValues> table = table(uri);
            table.add(new ContentValues(values));
            id = table.size();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        synchronized (this) {
            for (ContentValues row : table(uri)) {
                if (matches(row, selection, selectionArgs)) {
                    row.putAll(values);
                    count++;
                }
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        synchronized (this) {
            List<ContentValues> table = table(uri);
            count = table.size();
            table.removeIf(row -> matches(row, selection, selectionArgs));
            count -= table.size();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
