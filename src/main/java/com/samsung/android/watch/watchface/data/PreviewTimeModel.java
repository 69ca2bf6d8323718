/*
 * Supplies a frozen preview clock: the calendar shows the current year and month at day 28, 10:08,
 * with seconds of 30 or 32. onCreate looks up the TimeModel registered under the same name and
 * rebuilds the preview date whenever it reports a YEAR_MONTH change; onDestroy removes that
 * listener. The getters read hour and minute from the calendar but return seconds and milliseconds
 * as constants.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.icu.util.Calendar;

import app.logging.WatchfaceLogger;

public class PreviewTimeModel extends PreviewModel {
	public Calendar calendar;
	public boolean alternateSeconds = false;
	public boolean previewAmbient = false;
	public int[] digitFrames = new int[7];
	public TimeModel timeModel = null;
	public DataListener timeListener = new DataListener() {
		public void onDataChanged(TypeKey typeKey, DataValue dataValue) {
			if (typeKey.matches(DataType.YEAR_MONTH)) {
				refreshTime();
			}
		}
	};

	/**
	 * Keeps the current year and month, then fixes day 28, 10:08 and second 30 (32 when alternate)
	 * with zero milliseconds; day 28 exists in every month, so no rollover occurs. getTime makes
	 * the calendar resolve the set fields right away.
	 */
	public static void setCalendarToPreview(Calendar calendar, boolean alternate) {
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.MILLISECOND, 0);
		if (alternate) {
			calendar.set(Calendar.SECOND, 32);
		} else {
			calendar.set(Calendar.SECOND, 30);
		}
		calendar.set(Calendar.MINUTE, 8);
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.DAY_OF_MONTH, 28);
		calendar.getTime();
	}

	public PreviewTimeModel(Context context, String name) {
		super(context, name);
		calendar = Calendar.getInstance();
	}

	public void onCreate() {
		WatchfaceLogger.info("ModelPreviewTime", "create");
		// The cast needs ModelManager to return a TimeModel for ModelType.TIME under this name,
		// and the result must be non-null because addListener is called on it next.
		timeModel = (TimeModel)ModelManager.getInstance().getModel(ModelType.TIME, name);
		timeModel.addListener(DataType.YEAR_MONTH, timeListener);
		refreshTime();
	}


	public void onDestroy() {
		WatchfaceLogger.info("ModelPreviewTime", "destroy");
		timeModel.removeListener(DataType.YEAR_MONTH, timeListener);
		timeModel = null;
	}

	public void onVisible() {
	}

	public void onHidden() {
	}

	public void onAmbientChanged(boolean ambient) {
	}


	public void setAlternateSeconds(boolean flag) {
		alternateSeconds = flag;
		refreshTime();
	}

	public void setPreviewAmbient(boolean ambient) {
		previewAmbient = ambient;
	}

	public void refreshTime() {
		setCalendarToPreview(calendar, alternateSeconds);
	}

	public int getHour() {
		int hour = calendar.get(Calendar.HOUR);
		return hour == 12 ? 0 : hour;
	}

	/**
	 * With the preview time 10:08 this gives 10 + 8/60, about 10.133; getMinuteFraction gives 8.5,
	 * or about 8.533 with alternate seconds.
	 */
	public float getHourFraction() {
		return getHour() + ((float)getMinute() / 60);
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	public float getMinuteFraction() {
		return getMinute() + ((float)getSecond() / 60);
	}

	/**
	 * Returns the same constants setCalendarToPreview writes instead of reading the calendar.
	 */
	public int getSecond() {

		if (alternateSeconds) {
			return 32;
		}
		return 30;
	}

	public float getSecondFraction() {
		return getSecond() + ((float)getSubSecondMillis() / 1000);
	}

	public int getSubSecondMillis() {
		return 0;
	}

	public void onSourceAdded(DataType type) {
	}

	public void onSourceRemoved(DataType type) {
	}
}
