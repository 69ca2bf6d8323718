/*
 * Maps each ModelType to a concrete model class, constructs it with the given context and name,
 * and runs its create step before handing it back. destroyModel runs the teardown through destroy,
 * which calls the model's onDestroy and then releases its share of the shared executor. The
 * returned model belongs to the caller, and its onDestroy and executor release run only when it is
 * passed to destroyModel or destroy.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

public class ModelFactory {

	/**
	 * Each case builds one class, and some preview types share a class: PREVIEW_CALLLOGS and
	 * PREVIEW_HEALTH both build ModelPreviewStub.
	 */
	public static BaseModel createModel(ModelType type, Context context, String name) {
		WatchfaceLogger.info("ModelFactory", "type[" + type + "] name[" + name + "]");
		BaseModel model = null;
		switch (type) {
			case TIME:
				model = new TimeModel(context, name);
				break;
			case WEATHER:
				model = new WeatherModel(context, name);
				break;
			case SENSOR:
				model = new SensorModel(context, name);
				break;
			case ALARM:
				model = new AlarmModel(context, name);
				break;
			case TIMER:
				model = new TimerModel(context, name);
				break;
			case STOPWATCH:
				model = new StopwatchModel(context, name);
				break;
			case CALENDAR:
				model = new ModelCalendar(context, name);
				break;
			case REMINDERS:
				model = new ReminderModel(context, name);
				break;
			case MOONPHASE:
				model = new MoonPhaseModel(context, name);
				break;
			case BATTERY:
				model = new BatteryModel(context, name);
				break;
			case TACHYMETER:
				model = new StopwatchTachymeterModel(context, name);
				break;
			case WORLDCLOCK:
				model = new ModelWorldClock(context, name);
				break;
			case DAYCOUNT:
				model = new DayCounterModel(context, name);
				break;
			case CALLLOGS:
				model = new CallLogsModel(context, name);
				break;
			case NOTIFICATION:
				model = new ModelNotification(context, name);
				break;
			case HEALTH:
				model = new ModelHealth(context, name);
				break;
			case LANGUAGE:
				model = new LanguageModel(context, name);
				break;
			case ALTIMETER:
				model = new AltimeterModel(context, name);
				break;
			case MONOGRAM:
				model = new MonogramModel(context, name);
				break;
			case DEVICE:
				model = new DeviceModel(context, name);
				break;
			case MEDIACONTROLLER:
				model = new MediaControllerModel(context, name);
				break;
			case PREVIEW_WEATHER:
				model = new PreviewWeatherModel(context, name);
				break;
			case PREVIEW_TIME:
				model = new PreviewTimeModel(context, name);
				break;
			case PREVIEW_SENSOR:
				model = new PreviewSensorModel(context, name);
				break;
			case PREVIEW_ALARM:
				model = new PreviewAlarmModel(context, name);
				break;
			case PREVIEW_STOPWATCH:
				model = new PreviewStopwatchModel(context, name);
				break;
			case PREVIEW_TIMER:
				model = new PreviewTimerModel(context, name);
				break;
			case PREVIEW_CALENDAR:
				model = new ColorPaletteModel(context, name);
				break;
			case PREVIEW_REMINDERS:
				model = new PreviewRemindersModel(context, name);
				break;
			case PREVIEW_MOONPHASE:
				model = new PreviewMoonphaseModel(context, name);
				break;
			case PREVIEW_DAYCOUNT:
				model = new ModelPreviewDayCounter(context, name);
				break;
			case PREVIEW_CALLLOGS:
				model = new ModelPreviewStub(context, name);
				break;
			case PREVIEW_HEALTH:
				model = new ModelPreviewStub(context, name);
				break;
			case PREVIEW_BATTERY:
				model = new ModelPreviewBattery(context, name);
				break;
			case PREVIEW_MONOGRAM:
				model = new PreviewMonogramModel(context, name);
				break;
			case PREVIEW_NOTIFICATION:
				model = new EmptyDataSource(context, name);
				break;
			case PREVIEW_ALTIMETER:
				model = new PreviewStubModel(context, name);
				break;

			// A type with no case leaves model null, so nothing is created and the caller receives
			// null.
			default:
				break;
		}
		// create is final in BaseModel and only calls onCreate, so each model's setup runs here
		// before the caller can attach any listener.
		if (model != null) {
			model.create();
		}
		return model;
	}

	public static void destroyModel(ModelType type, BaseModel model) {
		// model must be non-null, since getName is called on it for the log before destroy.
		WatchfaceLogger.info("ModelFactory", "destroyModel: type[" + type + "] name[" + model.getName() + "]");
		model.destroy();
	}
}
