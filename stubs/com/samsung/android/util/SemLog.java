/*
 * Stand-in for the device maker's log class (not served): it writes to android.util.Log.
 */
package com.samsung.android.util;

import android.util.Log;

public class SemLog {
    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }
}
