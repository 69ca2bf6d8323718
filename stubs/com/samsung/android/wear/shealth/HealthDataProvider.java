/*
 * Stand-in for the health app's data provider, which answers call(method = health type string,
 * arg) with a Bundle of "data" (JSON), "error" and "link". arg "register" registers the caller for
 * that type and answers its current data, "unregister" ends that, and no arg only answers. A start
 * or a test puts a type's reply in with insert(content://<authority>/<type>, {data, error, link});
 * a registered type's URI is then notified, as the health app notifies its observers.
 */
package com.samsung.android.wear.shealth;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HealthDataProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.wear.shealth.healthdataprovider";

    private final Map<String, Bundle> replies = new HashMap<>();
    private final Set<String> registered = new HashSet<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if ("unregister".equals(arg)) {
            registered.remove(method);
            return null;
        }
        if ("register".equals(arg)) {
            registered.add(method);
        }
        Bundle reply = replies.get(method);
        return reply == null ? new Bundle() : new Bundle(reply);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String type = uri.getLastPathSegment();
        Bundle reply = new Bundle();
        for (String key : values.keySet()) {
            reply.putString(key, values.getAsString(key));
        }
        boolean notify;
        synchronized (this) {
            replies.put(type, reply);
            notify = registered.contains(type);
        }
        if (notify) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
