/*
 * Base for preview models whose only job is to hold a listener registration while callers use
 * them. retain and release keep a reference count: the first retain adds a listener that ignores
 * every value, and the release that brings the count back to 0 removes it. Calls must be paired,
 * and the count is printed by onDump.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

import app.watch.TreePrinter;

public abstract class PreviewModel extends BaseModel {
    public final DataListener listener;
    public int referenceCount = 0;

    public PreviewModel(Context context, String name) {
        super(context, name);

        listener = (key, value) -> {
            // Values are ignored.
        };
    }

    public void retain() {
        referenceCount++;
        WatchfaceLogger.info("ModelPreview", "referenceCount:" + referenceCount);

        // Adds only on the 0 to 1 step, so nested retains share one listener.
        if (referenceCount == 1) {
            addListener(DataType.NONE, listener);
        }
    }

    public void release() {
        referenceCount--;
        WatchfaceLogger.info("ModelPreview", "referenceCount:" + referenceCount);

        if (referenceCount == 0) {
            removeListener(DataType.NONE, listener);
        }
    }

    @Override
    public void onNotifyStopped() {
    }

    @Override
    public void onNotifyStarted() {
    }

    @Override
    public void onDump(TreePrinter d) {
        d.println("referenceCount:" + referenceCount);
    }
}
