/*
 * A preview model for a day counter. It supplies no data, ignores every visibility, ambient,
 * source and notification callback, and only logs a line when created and when destroyed.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class ModelPreviewDayCounter extends PreviewModel {

    public ModelPreviewDayCounter(Context context, String model) {
        super(context, model);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAmbientChanged(boolean isAmbient) {
    }

    @Override
    public void onSourceRemoved(DataType type) {
    }

    @Override
    public void onSourceAdded(DataType type) {
    }

    @Override
    public void onNotifyStopped() {
    }

    @Override
    public void onNotifyStarted() {
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info(TAG, "create");
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info(TAG, "destroy");
    }

    public static final String TAG = "ModelPreviewDayCounter";
}
