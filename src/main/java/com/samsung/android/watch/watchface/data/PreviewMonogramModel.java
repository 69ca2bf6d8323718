/*
 * A preview model that only logs on creation and destruction; every source, ambient, visibility
 * and notify callback it overrides is empty, so it keeps no state beyond what PreviewModel gives
 * it.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class PreviewMonogramModel extends PreviewModel {

    public PreviewMonogramModel(Context context, String name){
        super(context,name);
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelPreviewMonogram", "create");
    }

    @Override
    public void onSourceAdded(DataType type) {

    }

    @Override
    public void onSourceRemoved(DataType type){
    }

    @Override
    public void onAmbientChanged(boolean ambient){
    }

    @Override
    public void onVisible(){
    }

    @Override
    public void onHidden(){
    }

    @Override
    public void onNotifyStarted(){
    }
    @Override
    public void onNotifyStopped(){
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelPreviewMonogram", "destroy");
    }

}
