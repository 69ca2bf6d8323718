/*
 * Stand-in storage for the content providers of other apps that the data models read (the
 * companion helper's, the calendar ones, the device's call "logs"). Rows that a start or a test
 * inserts go into an in-memory SQLite table named by the first path segment of the uri; a query
 * answers from that table with the caller's selection, and every change notifies the uri.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class RowsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    /** A table that nothing was inserted into yet answers null, as a provider without the path. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(0);
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[] {table}) == 0) {
            return null;
        }
        return db.query(quote(table), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getPathSegments().get(0);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (String column : values.keySet()) {
            try (Cursor info = db.rawQuery("SELECT 1 FROM pragma_table_info(?) WHERE name = ?", new String[] {table, column})) {
                if (info.getCount() == 0) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column));
                }
            }
        }
        long id = db.insert(quote(table), null, values);
        notifyChange(uri);
        return Uri.withAppendedPath(uri, Long.toString(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(quote(uri.getPathSegments().get(0)), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(quote(uri.getPathSegments().get(0)), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    protected void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
