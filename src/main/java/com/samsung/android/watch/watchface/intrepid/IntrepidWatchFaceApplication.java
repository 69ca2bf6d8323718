package com.samsung.android.watch.watchface.intrepid;

import android.app.Application;

import com.samsung.android.hardware.sensormanager.SemSensorManager;

import app.logging.WatchfaceLogger;
import app.watch.VersionNames;

public class IntrepidWatchFaceApplication extends Application {
    private SemSensorManager semSensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process start, so every process's log records the version name.
        WatchfaceLogger.info("IntrepidWatchFaceApplication",
                "onCreate: getVersionName: [" + VersionNames.getVersionName(this) + "]");
    }

    /**
     * The device's sensor hub ("sem_sensor") is served from the application's context.
     */
    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        if (service == null && "sem_sensor".equals(name)) {
            synchronized (this) {
                if (semSensorManager == null) {
                    semSensorManager = new SemSensorManager();
                }
                service = semSensorManager;
            }
        }
        return service;
    }
}
