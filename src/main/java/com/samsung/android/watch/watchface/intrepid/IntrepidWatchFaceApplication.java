/*
 * Application class whose only added work is logging the app's version name once, when the process
 * creates it.
 */
package com.samsung.android.watch.watchface.intrepid;

import android.app.Application;

import app.logging.WatchfaceLogger;
import app.watch.VersionNames;

public class IntrepidWatchFaceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WatchfaceLogger.info("IntrepidWatchFaceApplication",
                "onCreate: getVersionName: [" + VersionNames.getVersionName(this) + "]");
    }
}
