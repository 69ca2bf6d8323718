/*
 * Supplies fixed weather forecasts for preview, exposed only through two public static lists that
 * callers read directly. The lifecycle callbacks do nothing but log on create and destroy, and the
 * visibility, ambient and source callbacks are empty, so nothing is fetched, refreshed or sent to
 * listeners. Both lists come from Arrays.asList, so they are fixed in size, and element
 * replacement writes through to the shared static data.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import app.logging.WatchfaceLogger;

/**
 * Preview variant of {@link WeatherModel} with fixed forecast data.
 */
public class PreviewWeatherModel extends PreviewModel {

    // Fixed hourly forecast entries, two hours apart over two days.
    public static final List<WeatherModel.HourlyForecastInfo> HOURLY_FORECASTS = Arrays.asList(
            new WeatherModel.HourlyForecastInfo(0L, 0, 14.0f, 2, 0),
            new WeatherModel.HourlyForecastInfo(7200000L, 0, 14.0f, 2, 0),
            new WeatherModel.HourlyForecastInfo(14400000L, 0, 15.0f, 2, 10),
            new WeatherModel.HourlyForecastInfo(21600000L, 0, 17.0f, 2, 10),
            new WeatherModel.HourlyForecastInfo(28800000L, 0, 18.0f, 1, 30),
            new WeatherModel.HourlyForecastInfo(36000000L, 1, 20.0f, 1, 50),
            new WeatherModel.HourlyForecastInfo(43200000L, 2, 23.0f, 1, 55),
            new WeatherModel.HourlyForecastInfo(50400000L, 4, 22.0f, 1, 80),
            new WeatherModel.HourlyForecastInfo(57600000L, 2, 22.0f, 1, 40),
            new WeatherModel.HourlyForecastInfo(64800000L, 0, 18.0f, 1, 10),
            new WeatherModel.HourlyForecastInfo(72000000L, 0, 16.0f, 2, 10),
            new WeatherModel.HourlyForecastInfo(79200000L, 1, 15.0f, 2, 0),
            new WeatherModel.HourlyForecastInfo(86400000L, 0, 14.0f, 2, 0),
            new WeatherModel.HourlyForecastInfo(93600000L, 0, 14.0f, 2, 0),
            new WeatherModel.HourlyForecastInfo(100800000L, 0, 15.0f, 2, 10),
            new WeatherModel.HourlyForecastInfo(108000000L, 0, 17.0f, 2, 10),
            new WeatherModel.HourlyForecastInfo(115200000L, 0, 18.0f, 1, 30),
            new WeatherModel.HourlyForecastInfo(122400000L, 1, 20.0f, 1, 50),
            new WeatherModel.HourlyForecastInfo(129600000L, 2, 23.0f, 1, 55),
            new WeatherModel.HourlyForecastInfo(136800000L, 4, 22.0f, 1, 80),
            new WeatherModel.HourlyForecastInfo(144000000L, 2, 22.0f, 1, 40),
            new WeatherModel.HourlyForecastInfo(151200000L, 0, 18.0f, 1, 10),
            new WeatherModel.HourlyForecastInfo(158400000L, 0, 16.0f, 2, 10),
            new WeatherModel.HourlyForecastInfo(165600000L, 1, 15.0f, 2, 0)
    );

    // Fixed daily forecast entries; the first day has no temperatures.
    public static final List<WeatherModel.DailyForecastInfo> DAILY_FORECASTS = Arrays.asList(
            new WeatherModel.DailyForecastInfo(0L, 2, WeatherModel.MISSING_VALUE, WeatherModel.MISSING_VALUE, 0),
            new WeatherModel.DailyForecastInfo(0L, 2, 23.0f, 23.0f, 0),
            new WeatherModel.DailyForecastInfo(0L, 2, 23.0f, 13.0f, 0),
            new WeatherModel.DailyForecastInfo(0L, 1, 24.0f, 14.0f, 0),
            new WeatherModel.DailyForecastInfo(0L, 2, 24.0f, 14.0f, 0),
            new WeatherModel.DailyForecastInfo(0L, 4, 22.0f, 12.0f, 0),
            new WeatherModel.DailyForecastInfo(0L, 2, 23.0f, 12.0f, 0),
            new WeatherModel.DailyForecastInfo(0L, 1, 23.0f, 13.0f, 0)
    );

    /**
     * The instance id is handed on to PreviewModel unchanged; nothing here is set up per instance.
     */
    public PreviewWeatherModel(Context context, String instanceId) {
        super(context, instanceId);
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelPreviewWeather", "create");
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelPreviewWeather", "destroy");
    }

    @Override
    public void onAmbientChanged(boolean isAmbient) {
    }

    @Override
    public void onSourceAdded(DataType dataType) {
    }

    @Override
    public void onSourceRemoved(DataType dataType) {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }
}
