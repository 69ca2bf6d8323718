/*
 * Preview model that holds no data: create and destroy only write a log line, and every
 * visibility, ambient and source callback is empty.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class PreviewTimerModel extends PreviewModel {

    public PreviewTimerModel(Context context, String instanceId) {
        super(context, instanceId);
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelPreviewTimer", "create");
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelPreviewTimer", "destroy");
    }

    @Override
    public void onAmbientChanged(boolean isAmbient) {
    }

    @Override
    public void onSourceAdded(DataType dataType) {
    }

    @Override
    public void onSourceRemoved(DataType dataType) {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }
}
