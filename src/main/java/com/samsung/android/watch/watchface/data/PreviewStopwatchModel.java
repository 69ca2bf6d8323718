/*
 * Preview model that holds no state and pushes no values; creating and destroying it only writes a
 * log line.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class PreviewStopwatchModel extends PreviewModel {
	public PreviewStopwatchModel(Context context, String name) {
		super(context, name);
	}

	@Override
	public void onCreate() {
		WatchfaceLogger.info("ModelPreviewStopwatch", "create");
	}

	@Override
	public void onDestroy() {
		WatchfaceLogger.info("ModelPreviewStopwatch", "destroy");
	}

	@Override
	public void onVisible() {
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
