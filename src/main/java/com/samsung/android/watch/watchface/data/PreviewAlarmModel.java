/*
 * A preview model for alarms that logs its creation and destruction and leaves every other
 * ambient, visibility, notify and source callback empty, so it publishes no values; listener
 * bookkeeping comes from PreviewModel.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class PreviewAlarmModel extends PreviewModel {
    public PreviewAlarmModel(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onAmbientChanged(boolean inAmbient) {
    }

    @Override
    public void onCreate() {
        // Only create and destroy leave a trace, in the log under the alarm preview tag.
        WatchfaceLogger.info("ModelPreviewAlarm", "create");
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelPreviewAlarm", "destroy");
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onNotifyStarted() {
    }

    @Override
    public void onNotifyStopped() {
    }

    @Override
    public void onSourceAdded(DataType source) {
    }

    @Override
    public void onSourceRemoved(DataType source) {
    }
}
