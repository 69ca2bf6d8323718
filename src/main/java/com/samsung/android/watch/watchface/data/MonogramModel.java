/*
 * Publishes a fixed monogram string as MONOGRAM_TEXT. onCreate sets it and notifies once. The
 * registration flag is toggled by the notify and lifecycle callbacks without any broadcast
 * receiver being involved.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class MonogramModel extends BaseModel {
    public String monogramText;

    public boolean receiverRegistered = false;

    public MonogramModel(Context parent_context, String name) {
        super(parent_context, name);
    }

    /**
     * Sets the flag only when it is unset, notify requests exist and the model is visible. Apart
     * from a log line, the flag is the only thing that changes.
     */
    public final void registerReceiver() {
        if ( receiverRegistered || !hasNotifyRequests() )
            return;
        if ( !isVisible() )
            return;

        WatchfaceLogger.info("ModelMonogram", "registerReceiver");
        receiverRegistered = true;
    }

    public final void unregisterReceiver() {
        try {
            if (!receiverRegistered ) {
                return;
            }

            WatchfaceLogger.info("ModelMonogram", "unregisterReceiver");
            receiverRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelMonogram", "create");
        refreshText();
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelMonogram", "destroy");
        unregisterReceiver();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onHidden() {

    }

    public String getMonogramText() {
        return monogramText;
    }

    /**
     * Notifies only when the text differs. The field starts null, so the first call sets the
     * constant and notifies, and every later call returns without notifying.
     */
    public final void updateText() {
        if ( !"Galaxy Watch".equals(monogramText) ) {
            monogramText = "Galaxy Watch";
            notifyListeners(new TypeKey(DataType.MONOGRAM_TEXT),
                    new DataValue(getMonogramText()), false);
        }
    }

    public void refreshText() {
        updateText();
    }
}
