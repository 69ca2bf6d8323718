/*
 * Builds a fixed list of three sample reminders for preview rendering: a morning entry, an all-day
 * entry and a noon entry, with texts from string resources. Their times come from one Calendar,
 * first placed on the preview date by PreviewTimeModel.setCalendarToPreview and then moved to each
 * hour.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.icu.util.Calendar;

import app.renderer.MoonPhaseStrings;

import java.util.ArrayList;

import app.logging.WatchfaceLogger;

public class PreviewRemindersModel extends PreviewModel {
	public final ArrayList<ReminderModel.ReminderData> reminders;
	public final Calendar calendar = Calendar.getInstance();

	public PreviewRemindersModel(Context context, String name) {
		super(context, name);
		reminders = new ArrayList<>();
	}

	@Override
	public void onCreate() {
		WatchfaceLogger.info("ModelPreviewReminders", "create");
		PreviewTimeModel.setCalendarToPreview(calendar, false);
		// Moves from the preview time of 10:08:30 to 08:00:00.000 on the same preview date, day 28
		// of the current month.
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		ReminderModel.ReminderData reminderData1 = new ReminderModel.ReminderData();
		reminderData1.text = context.getString(MoonPhaseStrings.previewReminderMorning);
		reminderData1.startTime = calendar.getTimeInMillis();
		ReminderModel.ReminderData reminderData2 = new ReminderModel.ReminderData();
		reminderData2.text = context.getString(MoonPhaseStrings.previewReminderAllDay);
		// The all-day entry sets allDay to 1 and leaves startTime at its default.
		reminderData2.allDay = 1;
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		ReminderModel.ReminderData reminderData3 = new ReminderModel.ReminderData();
		reminderData3.text = context.getString(MoonPhaseStrings.previewReminderNoon);
		reminderData3.startTime = calendar.getTimeInMillis();
		// Items are appended, so each onCreate call adds three more entries to the same list.
		reminders.add(reminderData1);
		reminders.add(reminderData2);
		reminders.add(reminderData3);
	}

	@Override
	public void onDestroy() {
		WatchfaceLogger.info("ModelPreviewReminders", "destroy");
	}

	@Override
	public void onNotifyStarted() {
	}

	@Override
	public void onNotifyStopped() {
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
