/*
 * Keeps the last battery level, scale, charging state and low flag taken from
 * ACTION_BATTERY_CHANGED intents, and notifies listeners for each value that changes. onCreate
 * reads the sticky intent once and then tries to register a receiver. The receiver is registered
 * only while notify requests exist and the model is visible, and it is dropped when the model is
 * hidden, destroyed or loses its notify requests. Both the sticky intent and each broadcast go
 * through handleBatteryIntent.
 */
package com.samsung.android.watch.watchface.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.logging.WatchfaceLogger;

import util.MathUtils;

/**
 Provides battery charging related data.
 */
public class BatteryModel extends BaseModel {
    /**
     * Pairs registration with unregistration, so the receiver is never registered twice and never
     * unregistered while absent, which Context.unregisterReceiver rejects with an exception.
     */
    public boolean receiverRegistered = false;

    public int batteryLevel;
    public int batteryScale;
    public boolean charging;
    public boolean batteryLow = false;

    public BatteryModel( Context context, String name ) {
        super(context, name);
    }

    /**
     * Rounds level as a share of scale: level 1 with scale 3 gives round(33.33) = 33, and level 57
     * with scale 100 gives 57. The result passes through MathUtils.clamp with bounds 0 and 100. A
     * zero scale, which is the value before any intent, returns 0 without dividing.
     */
    public int getBatteryPercent() {
        if ( batteryScale == 0 )
            return 0;

        return (int)MathUtils.clamp( 0.0F, 100.0F, (int) Math.round(((batteryLevel * 100.0)/ batteryScale)) );
    }

    /**
     * If true, device is charging.
     */
    public boolean isCharging() {
        return charging;
    }

    /**
     * Raw battery level from the last battery intent.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * If true, the battery level is low.
     */
    public boolean isBatteryLow() {
        return batteryLow;
    }


    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            WatchfaceLogger.info("ModelBattery", "action:" + action);
            if ( action.equals( Intent.ACTION_BATTERY_CHANGED ) ) {
                handleBatteryIntent( intent );
            }
        }
    };


    public final void registerReceiver() {
        if ( receiverRegistered || !hasNotifyRequests() ) {
            return;
        }
        if ( !isVisible() )
            return;

        WatchfaceLogger.info("ModelBattery", "registerReceiver");
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    public final void unregisterReceiver() {
        if (!receiverRegistered)
            return;

        WatchfaceLogger.info("ModelBattery", "unregisterReceiver");
        receiverRegistered = false;
        context.unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onSourceAdded(DataType type) {

    }

    @Override
    public void onAmbientChanged(boolean enter) {

    }

    @Override
    public void onNotifyStarted() {
        registerReceiver();
    }

    @Override
    public void onNotifyStopped() {
        unregisterReceiver();
    }

    @Override
    public void onSourceRemoved(DataType type) {

    }

    public void readBatteryState() {
        // Registering a null receiver for this action returns the current sticky battery intent
        // without keeping a registration. It may also return null, which handleBatteryIntent
        // ignores.
        Intent batteryIntent = context.registerReceiver( null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED) );

        handleBatteryIntent( batteryIntent );
    }

    public final void handleBatteryIntent( Intent intent ) {
        if ( intent == null ) {
            return;
        }
        // Missing extras read as -1, which differs from the initial zero fields and so counts as a
        // change.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean batteryLow = intent.getBooleanExtra("battery_low", false);
        // A full battery counts as charging, as does the charging status. Every other status,
        // including -1, is not charging.
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING) ||
                (status == BatteryManager.BATTERY_STATUS_FULL);

        WatchfaceLogger.info("ModelBattery", "scale[" + scale + "] level[" +
                level + "] status[" + status + "] isCharging[" + isCharging + "]" + " batteryLow[" + batteryLow + "]");
        boolean updatePercent = false;

        // Each field is compared with its stored value and notified only on change. Because the
        // fields start at 0 and false, a first intent with level 0 or no charging sends nothing
        // for that value.
        if (scale != batteryScale) {
            batteryScale = scale;
            updatePercent = true;
        }

        if ( level != batteryLevel ) {
            batteryLevel = level;
            WatchfaceLogger.info("ModelBattery", "notify BATTERY_LEVEL[" + level + "]");
            notifyListeners(new TypeKey(DataType.BATTERY_LEVEL),
                    new DataValue(getBatteryLevel()), false);
            updatePercent = true;
        }

        if ( isCharging != charging ) {
            charging = isCharging;
            WatchfaceLogger.info("ModelBattery", "notify BATTERY_CHARGING_STATUS[" + isCharging() + "]");
            notifyListeners(new TypeKey(DataType.BATTERY_CHARGING_STATUS),
                    new DataValue(isCharging()), false);
        }

        if ( batteryLow != this.batteryLow ) {
            this.batteryLow = batteryLow;
            WatchfaceLogger.info("ModelBattery", "notify BATTERY_LOW_STATUS[" + isBatteryLow() + "]");
            notifyListeners(new TypeKey(DataType.BATTERY_LOW_STATUS),
                    new DataValue(isBatteryLow()), false);
        }

        // Percent is sent last, after both scale and level are stored, so it uses the new pair and
        // fires when either one changed. Example: scale stays 100 and level goes from 56 to 57,
        // which notifies BATTERY_LEVEL 57 and then BATTERY_PERCENT 57.
        if ( updatePercent ) {
            WatchfaceLogger.info("ModelBattery", "notify BATTERY_PERCENT[" + getBatteryPercent() + "]");
            notifyListeners(new TypeKey(DataType.BATTERY_PERCENT),
                    new DataValue(getBatteryPercent()), false);
        }
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelBattery", "create");
        // The sticky read fills the fields before any broadcast arrives. registerReceiver still
        // does nothing unless notify requests exist and the model is visible.
        readBatteryState();
        registerReceiver();
    }

    @Override
    public void onVisible() {
        // Re-registers only when listeners are attached; registerReceiver additionally requires
        // notify requests.
        if (hasListeners()) {
            registerReceiver();
        }
    }

    @Override
    public void onHidden() {
        unregisterReceiver();
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelBattery", "destroy");
        unregisterReceiver();
    }
}
