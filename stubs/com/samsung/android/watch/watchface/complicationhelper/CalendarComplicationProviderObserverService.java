/*
 * Stand-in for the complication helper's service that the calendar model keeps bound while it
 * observes the complication calendar provider. Binding is all the model does with it.
 */
package com.samsung.android.watch.watchface.complicationhelper;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class CalendarComplicationProviderObserverService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
