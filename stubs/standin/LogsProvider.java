/*
 * Stand-in for the device's "logs" provider (authority "logs"), whose "call" table backs the call
 * log: rows (type, new, ...) that a start or a test inserts are served with the caller's selection,
 * and each change is also announced on CallLog.Calls.CONTENT_URI, as the device's call log does.
 */
package standin;

import android.net.Uri;
import android.provider.CallLog;

public class LogsProvider extends RowsProvider {
    public static final String AUTHORITY = "logs";

    @Override
    protected void notifyChange(Uri uri) {
        super.notifyChange(uri);
        super.notifyChange(CallLog.Calls.CONTENT_URI);
    }
}
