/*
 * A preview model that only logs on creation and destruction, with empty source, ambient and
 * visibility callbacks; it does not override the notify callbacks, which therefore come from
 * PreviewModel.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class PreviewMoonphaseModel extends PreviewModel {

    public PreviewMoonphaseModel(Context context, String name){
        super(context,name);
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelPreviewMoonphase", "create");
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
    public void onDestroy() {
        WatchfaceLogger.info("ModelPreviewMoonphase", "destroy");
    }

}
