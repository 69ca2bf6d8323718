package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.Cursor;

import app.logging.WatchfaceLogger;

/**
 * Tracks the world clock city read through a "worldclock" ProviderWatcher (first row, columns
 * city_name and timezone) and publishes it as WORLDCLOCK_CITYINFO.
 */
public class ModelWorldClock extends BaseModel {
    public static class CityInfo implements ProviderWatcher.ChangeEvent {
        public String cityName;
        public String timeZoneId;

        @Override
        public String toString() {
            return "CityInfo{cityName='" + cityName + "', timeZoneId='" + timeZoneId + "'}";
        }
    }

    public CityInfo cityInfo = new CityInfo();
    private boolean pendingNotify = false;
    private ProviderWatcher cityWatcher = null;
    private final ProviderWatcher.Listener rowListener = new ProviderWatcher.Listener() {
        @Override
        public ProviderWatcher.ChangeEvent createEvent(Cursor cursor) {
            CityInfo info = new CityInfo();
            if (cursor != null && cursor.moveToFirst()) {
                info.cityName = cursor.getString(cursor.getColumnIndex("city_name"));
                info.timeZoneId = cursor.getString(cursor.getColumnIndex("timezone"));
            }
            return info;
        }

        @Override
        public void onChanged(ProviderWatcher.ChangeEvent event) {
            cityInfo = (CityInfo) event;
            WatchfaceLogger.info("ModelWorldClock", "city[" + cityInfo.cityName + "] zone[" + cityInfo.timeZoneId + "]");
            if (isVisible()) {
                notifyCityInfo();
            } else {
                pendingNotify = true;
            }
        }
    };

    public ModelWorldClock(Context context, String name) {
        super(context, name);
    }

    private void notifyCityInfo() {
        notifyListeners(new TypeKey(DataType.WORLDCLOCK_CITYINFO), new DataValue(cityInfo), false);
    }

    @Override
    public void onCreate() {
        cityWatcher = new ProviderWatcher(context, "worldclock", acquireExecutor());
        cityWatcher.addListener(rowListener);
    }

    @Override
    public void onDestroy() {
        cityWatcher.unregister();
        cityWatcher.removeListener(rowListener);
    }

    @Override
    public void onNotifyStarted() {
        cityWatcher.register();
        cityWatcher.scheduleQuery();
    }

    @Override
    public void onNotifyStopped() {
        cityWatcher.unregister();
    }

    @Override
    public void onVisible() {
        if (pendingNotify) {
            pendingNotify = false;
            notifyCityInfo();
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
    }

    @Override
    public void onSourceAdded(DataType type) {
    }

    @Override
    public void onSourceRemoved(DataType type) {
    }
}
