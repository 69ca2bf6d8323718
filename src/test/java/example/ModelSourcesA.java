/*
 * Prepares a Robolectric application for one model type in two calls: before() installs content
 * providers and fills them with rows built from system properties, or adds sensors to the shadow
 * sensor managers, and after() pushes sensor events once the model's listeners exist. Both switch
 * on the same ModelType, and only SENSOR does work in both. after() depends on before() having
 * added the sensors and registered the "sem_sensor" service. install(), insert() and values() are
 * shared helpers that turn a URI and alternating name/value pairs into a provider row.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.hardware.sensormanager.SemAltitudeSensorEvent;
import com.samsung.android.hardware.sensormanager.SemSensorManager;
import com.samsung.android.watch.watchface.companionhelper.StylizerTutorialProvider;
import com.samsung.android.watch.watchface.data.ModelType;
import com.samsung.android.watch.weather.WeatherProvider;
import com.samsung.android.wear.shealth.HealthDataProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part for ModelExample's weather, health, sensor and altimeter models: the other apps'
 * providers with the rows the -D inputs give, and the device's sensors with their events.
 * before() runs before the model is made; after() once its listeners are added.
 * <ul>
 * <li>WEATHER: -Dcity=Seoul -Dtemp=21.4 (Celsius) -Dscale=1 (0 = Fahrenheit) -Dcp=TWC
 * -Dhourly=18.5,17 (one row per hour from now)</li>
 * <li>HEALTH: -Dhealth=steps (a health type string) -Djson='{"value":1234,"goal":6000}' -Derror=</li>
 * <li>SENSOR: -Daccel=x,y,z (m/s2) -Dmagnetic=x,y,z (uT) -Dvector=x,y,z (rotation vector)
 * -Dpressure=1013.2 (hPa) -Daltitude=123.5 (m)</li>
 * <li>ALTIMETER: -DpressureUnit=inHg -DaltitudeUnit=ft</li>
 * </ul>
 */
public class ModelSourcesA {
    /**
     * Base URIs end in a slash so table names such as "settings" append directly; install() uses
     * only their authority part.
     */
    private static final String WEATHER = "content://" + WeatherProvider.AUTHORITY + "/";
    private static final String HEALTH = "content://" + HealthDataProvider.AUTHORITY + "/";
    private static final String COMPANION = "content://" + StylizerTutorialProvider.AUTHORITY + "/";
    /**
     * before() adds a shadow sensor for each of these types, and after() sends only to these four,
     * looking each up with getDefaultSensor().
     */
    private static final int[] SENSOR_TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_PRESSURE, Sensor.TYPE_ROTATION_VECTOR};

    public static void before(Application app, ModelType type) {
        switch (type) {
            case WEATHER:
                install(app, WeatherProvider.class, WEATHER);
                // Settings row: the provider type defaults to TWC and the temperature scale to 1;
                // a scale that is not an integer makes parseInt throw NumberFormatException.
                insert(app, WEATHER + "settings", "COL_SETTING_INITIAL_CP_TYPE", System.getProperty("cp", "TWC"),
                        "COL_SETTING_TEMP_SCALE", Integer.parseInt(System.getProperty("scale", "1")));
                // Current weather row, stamped with the wall clock at setup time; the temperature
                // defaults to 20 when -Dtemp is absent.
                insert(app, WEATHER + "weatherinfo", "COL_WEATHER_KEY", "example",
                        "COL_WEATHER_NAME", System.getProperty("city", "Seoul"),
                        "COL_WEATHER_TIME", System.currentTimeMillis(),
                        "COL_WEATHER_CURRENT_TEMP", Float.parseFloat(System.getProperty("temp", "20")));
                // An unset -Dhourly gives "", which splits into a single empty entry, so the loop
                // inserts nothing; the loop also stops at the first empty entry, so "18.5,,17"
                // inserts only 18.5.
                String[] hourly = System.getProperty("hourly", "").split(",");
                for (int i = 0; i < hourly.length && !hourly[i].isEmpty(); i++) {
                    // Entry i is stamped (i + 1) hours ahead: for -Dhourly=18.5,17 the rows sit
                    // 3600000 and 7200000 ms after now, both under the same key as the current
                    // row.
                    insert(app, WEATHER + "weatherinfo_hour", "COL_WEATHER_KEY", "example",
                            "COL_HOURLY_TIME", System.currentTimeMillis() + (i + 1) * 3600000L,
                            "COL_HOURLY_CURRENT_TEMP", Float.parseFloat(hourly[i]));
                }
                break;
            case HEALTH:
                install(app, HealthDataProvider.class, HEALTH);
                String json = System.getProperty("json");
                String error = System.getProperty("error");
                // The reply row carries each column only when its property is set at all; with
                // neither set, an empty row is still inserted.
                ContentValues reply = new ContentValues();
                if (json != null) {
                    reply.put("data", json);
                }
                if (error != null) {
                    reply.put("error", error);
                }
                // The last path segment is the health type, so with the default the row goes to
                // HEALTH + "steps".
                app.getContentResolver().insert(Uri.parse(HEALTH + System.getProperty("health", "steps")), reply);
                break;
            case SENSOR:
                SensorManager sensors = app.getSystemService(SensorManager.class);
                for (int sensorType : SENSOR_TYPES) {
                    // These shadow sensors are what getDefaultSensor() in send() finds after the
                    // model registers its listeners.
                    shadowOf(sensors).addSensor(ShadowSensor.newInstance(sensorType));
                }
                // A new hub is made on each call, marked available for type 18 and registered
                // under "sem_sensor"; after() fetches it by that name and casts it, so after() for
                // SENSOR needs this before() first.
                SemSensorManager hub = new SemSensorManager();
                hub.setAvailable(18, true);
                shadowOf(app).setSystemService("sem_sensor", hub);
                break;
            case ALTIMETER:
                // The companion provider is installed only when nothing resolves at its authority
                // yet, so repeated setups do not register it twice.
                if (ShadowContentResolver.getProvider(Uri.parse(COMPANION)) == null) {
                    install(app, StylizerTutorialProvider.class, COMPANION);
                }
                // A unit row is written only for a unit that is given, each into its own table
                // with a single settings column.
                if (System.getProperty("pressureUnit") != null) {
                    insert(app, COMPANION + "pressure_unit", "settings", System.getProperty("pressureUnit"));
                }
                if (System.getProperty("altitudeUnit") != null) {
                    insert(app, COMPANION + "altitude_unit", "settings", System.getProperty("altitudeUnit"));
                }
                break;
            default:
                break;
        }
    }

    public static void after(Application app, ModelType type) {
        // Only the sensor model takes events after its listeners are added; every other type needs
        // nothing here.
        if (type != ModelType.SENSOR) {
            return;
        }
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Each send() returns at once when its property is unset, so only the given sensors fire,
        // in this fixed order.
        send(sensors, Sensor.TYPE_ACCELEROMETER, System.getProperty("accel"));
        send(sensors, Sensor.TYPE_MAGNETIC_FIELD, System.getProperty("magnetic"));
        send(sensors, Sensor.TYPE_ROTATION_VECTOR, System.getProperty("vector"));
        send(sensors, Sensor.TYPE_PRESSURE, System.getProperty("pressure"));
        String altitude = System.getProperty("altitude");
        // Altitude goes through the hub from before(), wrapped in a Bundle under "altitude" and
        // sent as a SemAltitudeSensorEvent with the same type 18 the hub was marked available for.
        if (altitude != null) {
            Bundle event = new Bundle();
            event.putFloat("altitude", Float.parseFloat(altitude));
            ((SemSensorManager) app.getSystemService("sem_sensor")).sendEvent(new SemAltitudeSensorEvent(18, event));
        }
    }

    /** One event of the default sensor of the type, with the comma-separated values (if given). */
    private static void send(SensorManager sensors, int sensorType, String csv) {
        if (csv == null) {
            return;
        }
        // -Daccel=0,9.8,0 yields {0, 9.8, 0}; the value count follows the input, and a part that
        // is not a number throws NumberFormatException.
        String[] parts = csv.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        // The event is stamped with System.nanoTime() at send time.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(sensorType)).setValues(values)
                .setTimestamp(System.nanoTime()).build());
    }

    /** The other app is installed: its provider resolves at the authority of the URI. */
    public static void install(Application app, Class<? extends ContentProvider> provider, String uri) {
        ProviderInfo info = new ProviderInfo();
        // The authority also serves as the package name, so each fake app is named after its
        // provider.
        info.authority = Uri.parse(uri).getAuthority();
        info.name = provider.getName();
        info.packageName = info.authority;
        // The ProviderInfo is registered with the package manager, and the provider is then
        // created with that same info, so the content resolver routes URIs with this authority to
        // the new instance.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(provider).create(info);
    }

    /** A row into the provider of the URI: column names and values, alternating. */
    public static void insert(Application app, String uri, Object... columns) {
        // Builds the row with values() and inserts it at the parsed URI; the returned URI is not
        // used.
        app.getContentResolver().insert(Uri.parse(uri), values(columns));
    }

    public static ContentValues values(Object... columns) {
        ContentValues values = new ContentValues();
        // Even indexes are column names and odd indexes their values, so columns must come in
        // pairs: an odd count makes columns[i + 1] throw ArrayIndexOutOfBoundsException, and a
        // name that is not a String throws ClassCastException.
        for (int i = 0; i < columns.length; i += 2) {
            values.putObject((String) columns[i], columns[i + 1]);
        }
        return values;
    }
}
