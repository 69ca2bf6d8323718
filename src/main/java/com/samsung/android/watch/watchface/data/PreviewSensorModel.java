/*
 * Preview model whose only state is a heading of 315 that nothing here changes; its hooks only log
 * create and destroy.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class PreviewSensorModel extends PreviewModel {
	public int heading = 315;


	public PreviewSensorModel(Context context, String name) {
		super(context, name);
	}

	@Override
	public void onCreate() {
		WatchfaceLogger.info("ModelPreviewSensor", "create");
	}

	@Override
	public void onDestroy() {
		WatchfaceLogger.info("ModelPreviewSensor", "destroy");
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
