/*
 * Preview model for the battery with no data behaviour of its own: visibility, source and ambient
 * callbacks are empty, and only creation and destruction write a log line under TAG.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class ModelPreviewBattery extends PreviewModel {
    private static final String TAG = "ModelPreviewBattery";

    public ModelPreviewBattery(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onSourceAdded(DataType dataType) {

    }

    @Override
    public void onSourceRemoved(DataType dataType) {

    }

    @Override
    public void onAmbientChanged(boolean ambient) {

    }


    @Override
    public void onCreate() {
        // Logging is the sole effect of the lifecycle, marking when the model is created and
        // destroyed.
        WatchfaceLogger.info(TAG, "create");
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info(TAG, "destroy");
    }
}
