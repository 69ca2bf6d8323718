/*
 * Tracks the pressure and altitude display units stored under the "pressure_unit" and
 * "altitude_unit" provider keys, and publishes them as ALTIMETER_PRESSURE_UNIT and
 * ALTIMETER_ALTITUDE_UNIT values. onCreate builds one ProviderWatcher per key. Each watcher's
 * listener turns a cursor into a unit event through the static readers. The apply methods store a
 * changed unit and either notify at once or queue its type until onVisible. A SystemReadyWatcher
 * gates every query and store registration, and onCreate must run first because the watchers and
 * the sensor field are null until then.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

/**
 * Model that exposes the altimeter pressure and altitude units read from the settings providers.
 */
public class AltimeterModel extends BaseModel {
    public ProviderWatcher pressureStore = null;
    /**
     * createEvent turns the provider cursor into a PressureUnitValue, and onChanged then applies that
     * event to this model.
     */
    public final ProviderWatcher.Listener pressureCallback = new ProviderWatcher.Listener() {
        @Override
        public void onChanged(ProviderWatcher.ChangeEvent event) {
            AltimeterModel.this.applyPressureUnit(event);
        }

        @Override
        public ProviderWatcher.ChangeEvent createEvent(Cursor cursor) {
            return AltimeterModel.readPressureUnit(cursor);
        }
    };
    public ProviderWatcher altitudeStore = null;
    /**
     * Same split as the pressure listener: createEvent parses the cursor with readAltitudeUnit,
     * and onChanged hands the result to applyAltitudeUnit.
     */
    public final ProviderWatcher.Listener altitudeCallback = new ProviderWatcher.Listener() {
        @Override
        public void onChanged(ProviderWatcher.ChangeEvent event) {
            AltimeterModel.this.applyAltitudeUnit(event);
        }

        @Override
        public ProviderWatcher.ChangeEvent createEvent(Cursor cursor) {
            return AltimeterModel.readAltitudeUnit(cursor);
        }
    };

    /**
     * These defaults match those of PressureUnitValue and AltitudeUnitValue, so an unreadable
     * cursor yields an event equal to the starting unit.
     */
    public String pressureUnit = "hPa";
    public String altitudeUnit = "m";
    // Types changed while not visible; delivered on the next onVisible().
    public final List<DataType> pendingUpdates = new ArrayList<>();


    public SystemReadyWatcher sensor = null;
    public final SystemReadyWatcher.ReadyListener sensorListener =
            this::onSensorStateChanged;

    public AltimeterModel( Context parent_context, String name ) {
        super(parent_context, name);
    }

    /**
     * Runs on each ready-state change, but only the ready case acts. It schedules a query for both
     * keys and then registers the stores, which startStores still skips without notify requests.
     */
    private void onSensorStateChanged() {
        if ( sensor.isSystemReady() ) {
            refreshPressureStore();
            refreshAltitudeStore();
            startStores();
        }
    }

    @Override
    public void onSourceAdded(DataType type) {

    }

    @Override
    public void onAmbientChanged( boolean enter ) {

    }

    @Override
    public void onNotifyStarted() {
        // Both steps do nothing until the sensor reports the system ready, and
        // onSensorStateChanged repeats them at that point.
        startStores();
        refreshPressureStore();
        refreshAltitudeStore();
    }

    @Override
    public void onNotifyStopped() {
        stopStores();
    }

    @Override
    public void onSourceRemoved(DataType type) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        if ( sensor == null ) {
            sensor = new SystemReadyWatcher(context);
        }
        sensor.start();
        sensor.addListener(sensorListener);

        // Both watchers share the executor from acquireExecutor and are only created here.
        // Registration waits for startStores.
        pressureStore = new ProviderWatcher(context,
                "pressure_unit", acquireExecutor());
        pressureStore.addListener(pressureCallback);

        altitudeStore = new ProviderWatcher(context,
                "altitude_unit", acquireExecutor());
        altitudeStore.addListener(altitudeCallback);

        // When visible, the current units are queried. When hidden, both types are queued, so the
        // next onVisible pushes whatever units are held then, which are the defaults unless a
        // query result has arrived.
        if ( hasNotifyRequests() && sensor.isSystemReady() ) {
            if (isVisible()) {
                refreshPressureStore();
                refreshAltitudeStore();
            } else {
                if (!pendingUpdates.contains(DataType.ALTIMETER_PRESSURE_UNIT))
                    pendingUpdates.add(DataType.ALTIMETER_PRESSURE_UNIT);
                if (!pendingUpdates.contains(DataType.ALTIMETER_ALTITUDE_UNIT))
                    pendingUpdates.add(DataType.ALTIMETER_ALTITUDE_UNIT);
            }
        }
    }

    @Override
    public void onVisible() {
        if ( !sensor.isSystemReady()) {
            sensor.refresh();
        }

        // Each queued type sends the unit held now, not the value at the time it changed, so
        // several changes while hidden reach listeners as one update. For example, hPa to inHg to
        // mmHg while hidden delivers only mmHg.
        for ( DataType update : pendingUpdates ) {
            switch ( update ) {
                case ALTIMETER_PRESSURE_UNIT:
                    notifyListeners(new TypeKey(DataType.ALTIMETER_PRESSURE_UNIT),
                            new DataValue(getPressureUnit()), false);
                    break;
                case ALTIMETER_ALTITUDE_UNIT:
                    notifyListeners(new TypeKey(DataType.ALTIMETER_ALTITUDE_UNIT),
                            new DataValue(getAltitudeUnit()), false);
                    break;
            }
        }

        // Clearing after the loop rather than inside it avoids modifying the list while iterating
        // over it.
        pendingUpdates.clear();
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        sensor.removeListener( sensorListener );
        sensor.stop();
        sensor = null;

        pressureStore.removeListener( pressureCallback );
        altitudeStore.removeListener( altitudeCallback );
    }

    public String getPressureUnit() {
        return pressureUnit;
    }

    public String getAltitudeUnit() {
        return altitudeUnit;
    }

    /**
     * Ignores events of another type and units equal to the current one, so repeated queries
     * returning the same setting notify nothing. Example: with "hPa" held and an "inHg" event, the
     * field becomes "inHg" and listeners get it now if visible; otherwise ALTIMETER_PRESSURE_UNIT
     * is queued once.
     */
    public final void applyPressureUnit(ProviderWatcher.ChangeEvent event) {
        if ( !(event instanceof PressureUnitValue) )
            return;

        PressureUnitValue data = (PressureUnitValue) event;
        if ( pressureUnit.equals(data.unit)  )
            return;

        WatchfaceLogger.info("ModelAltimeter", "pressureUnit changed!! [" + pressureUnit + "] -> [" + data.unit + "]");
        pressureUnit = data.unit;
        if ( isVisible() )
            notifyListeners(new TypeKey(DataType.ALTIMETER_PRESSURE_UNIT),
                    new DataValue(getPressureUnit()), false);
        else {
            if (!pendingUpdates.contains(DataType.ALTIMETER_PRESSURE_UNIT))
                pendingUpdates.add(DataType.ALTIMETER_PRESSURE_UNIT);
        }
    }

    /**
     * Same rules as applyPressureUnit: a reading of "ft" while "m" is held updates the field and
     * either notifies or queues ALTIMETER_ALTITUDE_UNIT.
     */
    public final void applyAltitudeUnit(ProviderWatcher.ChangeEvent event) {
        if ( !(event instanceof AltitudeUnitValue) )
            return;

        AltitudeUnitValue data = (AltitudeUnitValue) event;
        if ( altitudeUnit.equals(data.unit)  )
            return;

        WatchfaceLogger.info("ModelAltimeter", "altitudeUnit changed!! [" + altitudeUnit + "] -> [" + data.unit + "]");
        altitudeUnit = data.unit;
        if ( isVisible() )
            notifyListeners(new TypeKey(DataType.ALTIMETER_ALTITUDE_UNIT),
                    new DataValue(getAltitudeUnit()), false);
        else {
            if (!pendingUpdates.contains(DataType.ALTIMETER_ALTITUDE_UNIT))
                pendingUpdates.add(DataType.ALTIMETER_ALTITUDE_UNIT);
        }
    }

    public static class PressureUnitValue implements ProviderWatcher.ChangeEvent {
        public String unit = "hPa";
    }

    public static class AltitudeUnitValue implements ProviderWatcher.ChangeEvent {
        public String unit = "m";
    }

    /**
     * Reads the "settings" column of the first row. Only "inHg" and "mmHg" are kept, and any other
     * string, including null, maps to "hPa". A null or empty cursor is logged and an "hPa" event
     * is still returned, never null.
     */
    public static ProviderWatcher.ChangeEvent readPressureUnit( Cursor cursor ) {
        PressureUnitValue rc = new PressureUnitValue();

        if ( cursor == null ) {
            WatchfaceLogger.info("ModelAltimeter", "cursor is null!!");
        } else {
            if (cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("settings");

                String tmp = cursor.getString(column);
                if ("inHg".equals(tmp))
                    rc.unit = "inHg";
                else if ("mmHg".equals(tmp))
                    rc.unit = "mmHg";
                else
                    rc.unit = "hPa";

                WatchfaceLogger.debugLazy("ModelAltimeter", () -> describePressure(rc));
            } else {
                WatchfaceLogger.error("ModelAltimeter", "cursor.moveToFirst failed!!");
            }
        }

        return rc;
    }

    /**
     * Same shape as readPressureUnit with two outcomes: "ft" stays "ft" and everything else
     * becomes "m". A null or empty cursor also returns "m".
     */
    public static ProviderWatcher.ChangeEvent readAltitudeUnit( Cursor cursor ) {
        AltitudeUnitValue rc = new AltitudeUnitValue();

        if ( cursor == null ) {
            WatchfaceLogger.info("ModelAltimeter", "cursor is null!!");
        } else {
            if (cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("settings");
                if ("ft".equals(cursor.getString(column)))
                    rc.unit = "ft";
                else
                    rc.unit = "m";

                WatchfaceLogger.debugLazy("ModelAltimeter", () -> describeAltitude(rc));
            } else {
                WatchfaceLogger.error("ModelAltimeter", "cursor.moveToFirst failed!!");
            }
        }

        return rc;
    }

    /**
     * Only pressureStore's registration state is checked, since both stores are registered
     * together here. Nothing happens without notify requests or before the system is ready.
     */
    public final void startStores() {
        if ( !pressureStore.isRegistered() && hasNotifyRequests() && sensor.isSystemReady() ) {
            pressureStore.register();
            altitudeStore.register();
        }
    }

    /**
     * Checks each store separately, so a store that is already unregistered is left untouched.
     */
    public final void stopStores() {
        if (pressureStore.isRegistered()) {
            pressureStore.unregister();
        }

        if (altitudeStore.isRegistered()) {
            altitudeStore.unregister();
        }
    }

    public final void refreshAltitudeStore() {
        if ( sensor.isSystemReady() )
            altitudeStore.scheduleQuery();
    }

    public final void refreshPressureStore() {
        if ( sensor.isSystemReady() )
            pressureStore.scheduleQuery();
    }

    public static String describeAltitude(AltitudeUnitValue altitudeUnitValue) {
        return "unit:"  + altitudeUnitValue.unit;
    }

    public static String describePressure(PressureUnitValue pressureUnitValue) {
        return "unit:" + pressureUnitValue.unit;
    }
}
