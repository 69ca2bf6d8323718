/*
 * Tests the weather, health, sensor and altimeter models against providers, sensors and a sensor
 * hub registered in the test process, plus the fixed values of the preview models. Before each
 * test the static provider choices are reset and the system is marked ready, after the base class
 * has reset the process state. Weather and health fetch on threads of their own, so those tests
 * poll with await, while the sensor and altimeter tests only need settle or an idle main looper.
 */
package com.samsung.android.watch.watchface.data;

import static example.ModelSourcesA.insert;
import static example.ModelSourcesA.install;
import static example.ModelSourcesA.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.hardware.sensormanager.SemAltitudeSensorEvent;
import com.samsung.android.hardware.sensormanager.SemSensorManager;
import com.samsung.android.watch.watchface.companionhelper.StylizerTutorialProvider;
import com.samsung.android.watch.weather.WeatherProvider;
import com.samsung.android.wear.shealth.HealthDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.watch.SystemReadyWatcher;

/** Weather, health, sensor and altimeter models, fed through their sources. */
@RunWith(RobolectricTestRunner.class)
public class WeatherHealthSensorTest extends ModelTestBase {
    private static final String WEATHER = "content://" + WeatherProvider.AUTHORITY + "/";
    private static final String HEALTH = "content://" + HealthDataProvider.AUTHORITY + "/";
    private static final String COMPANION = "content://" + StylizerTutorialProvider.AUTHORITY + "/";

    @Before
    public void newProviders() {
        // The providers these models chose belong to the process as well.
        WeatherModel.setProvider(WeatherModel.ProviderType.DEFAULT);
        // JUnit runs the base class's @Before first, so these resets follow the process reset and
        // come before systemReady.
        WeatherModel.ProviderType.DEFAULT.setContentProviderSelector(null);
        ModelHealth.healthProvider = null;
        ModelHealth.contentUri = null;
        ModelHealth.callUri = null;
        systemReady();
    }

    @Test
    public void weatherPublishesProviderRowsAndRefetchesOnSync() {
        WeatherModel model = startWeather();
        // The stored 21.4 and 18.6 come out as 21 and 19, rounded to whole degrees.
        assertEquals(21f, published.get(DataType.WEATHER_CURRENT_TEMPERATURE).floatValue, 0);
        assertEquals(19f, model.getHourlyForecasts().get(0).currentTemperature, 0);

        update(WEATHER + "weatherinfo", "COL_WEATHER_CURRENT_TEMP", 25.6f);
        // The sync broadcast makes the model fetch again, and the new 25.6 is expected as 26.
        app.sendBroadcast(new Intent("com.samsung.android.watch.weather.action.WEATHER_DATA_SYNC"));
        await(() -> published.get(DataType.WEATHER_CURRENT_TEMPERATURE).floatValue == 26f);
    }

    @Test
    public void weatherRefetchesWhenPermissionResultArrives() {
        startWeather();
        update(WEATHER + "weatherinfo", "COL_WEATHER_CURRENT_TEMP", -3.2f);
        // A permission result on the local broadcast manager also triggers a fetch, and -3.2 is
        // expected as -3.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
        await(() -> published.get(DataType.WEATHER_CURRENT_TEMPERATURE).floatValue == -3f);
    }

    @Test
    public void healthPublishesCallRepliesAndChangeNotices() {
        install(app, HealthDataProvider.class, HEALTH);
        insert(app, HEALTH + "steps", "data", "{\"value\":1234,\"goal\":6000,\"achieved\":[]}");
        // Ready and visible before the source is added: the notify start fetches it.
        SystemReadyWatcher ready = new SystemReadyWatcher(app);
        ready.start();
        manager.resume();
        // Waits for the watcher to report the system ready before the model is created.
        await(ready::isSystemReady);
        BaseModel model = manager.getDefaultModel(ModelType.HEALTH);
        model.addListener(DataType.HEALTH_STEPS_VALUE, recorder);
        // Here the listener is added before retainNotify, the reverse of the order in start.
        model.retainNotify();
        await(() -> published.containsKey(DataType.HEALTH_STEPS_VALUE));
        assertEquals(1234f, published.get(DataType.HEALTH_STEPS_VALUE).floatValue, 0);

        // A second insert, with no other trigger, is expected to reach the model and publish 2000.
        insert(app, HEALTH + "steps", "data", "{\"value\":2000}");
        await(() -> published.get(DataType.HEALTH_STEPS_VALUE).floatValue == 2000f);
    }

    @Test
    public void healthReportsTheProviderErrorOfBadJson() {
        install(app, HealthDataProvider.class, HEALTH);
        // The data column holds cut-off JSON and the error column holds no data, which the model
        // is expected to publish as the error.
        insert(app, HEALTH + "steps", "data", "{\"value\":", "error", "no data");
        // Shown before the system is ready: readiness registers the observer and fetches.
        manager.resume();
        BaseModel model = manager.getDefaultModel(ModelType.HEALTH);
        model.retainNotify();
        model.addListener(DataType.HEALTH_STEPS_ERROR, recorder);
        await(() -> published.containsKey(DataType.HEALTH_STEPS_ERROR));
        assertEquals("no data", published.get(DataType.HEALTH_STEPS_ERROR).stringValue);
    }

    @Test
    public void sensorPublishesAccelerometerAnglesAndHubAltitude() {
        // Robolectric's sensor manager gets an accelerometer, and the sem_sensor service is set to
        // a hub instance the test can send events from.
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SemSensorManager hub = new SemSensorManager();
        shadowOf(app).setSystemService("sem_sensor", hub);
        start(ModelType.SENSOR, DataType.SENSOR_ACCELEROMETER_ANGLE_XY, DataType.SENSOR_ALTITUDE_ALTITUDE);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{12f, -3f, 0f}).setTimestamp(1L).build());
        Bundle altitude = new Bundle();
        altitude.putFloat("altitude", 123.5f);
        // The altitude travels in the event bundle under the key altitude.
        hub.sendEvent(new SemAltitudeSensorEvent(18, altitude));
        // Idling the main looper lets both events publish; -90 plus -27 makes the -117 asserted
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        // X is negated and clamped to -90, Y is -27.
        assertEquals(-117f, published.get(DataType.SENSOR_ACCELEROMETER_ANGLE_XY).floatValue, 0);
        assertEquals(123.5f, published.get(DataType.SENSOR_ALTITUDE_ALTITUDE).floatValue, 0);
    }

    @Test
    public void altimeterPublishesCompanionUnits() {
        // The pressure unit is in the companion provider before start, so the first publication
        // carries inHg; the altitude unit inserted afterwards is expected after settle.
        insert(app, COMPANION + "pressure_unit", "settings", "inHg");
        start(ModelType.ALTIMETER, DataType.ALTIMETER_PRESSURE_UNIT, DataType.ALTIMETER_ALTITUDE_UNIT);
        assertEquals("inHg", published.get(DataType.ALTIMETER_PRESSURE_UNIT).stringValue);

        insert(app, COMPANION + "altitude_unit", "settings", "ft");
        settle();
        assertEquals("ft", published.get(DataType.ALTIMETER_ALTITUDE_UNIT).stringValue);
    }

    @Test
    public void previewModelsGiveFixedValues() {
        assertEquals(315, ((PreviewSensorModel) manager.getDefaultModel(ModelType.PREVIEW_SENSOR)).heading);
        // The preview weather model is created before its static forecast lists are read.
        manager.getDefaultModel(ModelType.PREVIEW_WEATHER);
        assertEquals(23f, PreviewWeatherModel.HOURLY_FORECASTS.get(6).currentTemperature, 0);
        assertEquals(999f, PreviewWeatherModel.DAILY_FORECASTS.get(0).highTemperature, 0);
    }

    private WeatherModel startWeather() {
        install(app, WeatherProvider.class, WEATHER);
        insert(app, WEATHER + "settings", "COL_SETTING_INITIAL_CP_TYPE", "TWC", "COL_SETTING_TEMP_SCALE", 1);
        insert(app, WEATHER + "weatherinfo", "COL_WEATHER_KEY", "k1", "COL_WEATHER_NAME", "Seoul",
                "COL_WEATHER_CURRENT_TEMP", 21.4f);
        // The hourly row shares the key k1 with the location row inserted just before.
        insert(app, WEATHER + "weatherinfo_hour", "COL_WEATHER_KEY", "k1", "COL_HOURLY_CURRENT_TEMP", 18.6f);
        WeatherModel model = start(ModelType.WEATHER, DataType.WEATHER_CURRENT_TEMPERATURE);
        await(() -> published.containsKey(DataType.WEATHER_CURRENT_TEMPERATURE));
        return model;
    }

    private void update(String uri, Object... columns) {
        // Updates the rows at uri with no selection, building the values from name and value
        // pairs.
        app.getContentResolver().update(Uri.parse(uri), values(columns), null, null);
    }

    /** Weather and health fetch on threads of their own: lets them and the main looper run until done. */
    private void await(BooleanSupplier done) {
        // Up to 500 rounds, each advancing the main looper 20 ms, settling and sleeping 10 ms of
        // real time for the fetch threads, so about five seconds of sleep before timed out fails
        // the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
