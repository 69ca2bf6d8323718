/*
 * Logs every action it receives. For the watch face instance-removed action only, it deletes
 * stored instances through InstanceRemover.
 */
package com.samsung.android.watch.watchface.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.WatchfaceLogger;

import instance.InstanceRemover;

public class InstanceRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WatchfaceLogger.info("InstanceRemovedReceiver",
                "action:" + intent.getAction());
        // Comparing from the constant side handles an intent with no action without a null check.
        if ("com.google.wear.services.watchface.action.INSTANCE_REMOVED".equals(intent.getAction())) {
            new InstanceRemover(context).removeInstances();
        }
    }
}
