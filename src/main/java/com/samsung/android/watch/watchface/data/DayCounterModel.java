/*
 * Publishes a day count and a title as DAYCOUNT_DAY and DAYCOUNT_TITLE when created, and keeps a
 * registration flag that follows the notify requests. onCreate sets the target once and then tries
 * to register; registering only flips receiverRegistered, and only while there is a notify request
 * and the model is visible.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class DayCounterModel extends BaseModel {
	public boolean receiverRegistered;
	public int targetDays;
	public String title;

	public DayCounterModel(Context context, String name) {
		super(context, name);
		receiverRegistered = false;
	}

	public final void registerReceiver() {
		if (receiverRegistered) {
			return;
		}
		if (!hasNotifyRequests() || !isVisible()) {
			return;
		}
		WatchfaceLogger.info("ModelDayCounter", "registerReceiver");
		receiverRegistered = true;
	}

	public final void unregisterReceiver() {
		try {
			if (!receiverRegistered) {
				return;
			}
			WatchfaceLogger.info("ModelDayCounter", "unregisterReceiver");
			receiverRegistered = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateTarget() {
		WatchfaceLogger.info("ModelDayCounter", "targetRemainedTime[" + 56 + "]");
		// targetDays starts at 0, so the first call stores 56, sets the title and notifies both
		// keys, while later calls see 56 and send nothing. When the model comes from
		// ModelFactory.createModel, this runs inside create, before the caller can add listeners.
		if (56 != targetDays) {
			WatchfaceLogger.info("ModelDayCounter", "update targetRemainedTime");
			targetDays = 56;
			title = "TEST D-DAY ";
			notifyListeners(new TypeKey(DataType.DAYCOUNT_DAY), new DataValue(getTargetDays()), false);
			notifyListeners(new TypeKey(DataType.DAYCOUNT_TITLE), new DataValue(getTitle()), false);
		}
	}

	public void initTarget() {
		updateTarget();
	}

	public int getTargetDays() {
		return targetDays;
	}

	public String getTitle() {
		return title;
	}

	public void onCreate() {
		WatchfaceLogger.info("ModelDayCounter", "create");
		initTarget();
		registerReceiver();
	}

	public void onDestroy() {
		WatchfaceLogger.info("ModelDayCounter", "destroy");
		unregisterReceiver();
	}

	public void onAmbientChanged(boolean ambient) {
	}

	public void onNotifyStarted() {
		registerReceiver();
	}

	public void onNotifyStopped() {
		unregisterReceiver();
	}

	public void onVisible() {
	}

	public void onHidden() {
	}

	public void onSourceAdded(DataType type) {
	}

	public void onSourceRemoved(DataType type) {
	}
}
