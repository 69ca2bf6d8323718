/*
 * Reads settings, current conditions, life indexes and hourly and daily forecasts from a weather
 * content provider on a background thread, and publishes each changed value to listeners on the
 * main thread. A FetchTask queries in a fixed order (settings, current weather, life indexes,
 * hourly, daily) into a fresh WeatherData. WeatherHandler hands that object to applyWeatherData,
 * which compares it with currentData field by field. Requests need notify requests and a ready
 * system, and only one fetch is submitted at a time; requests made meanwhile set a flag that
 * triggers one more fetch when the result arrives. The static provider field and the selector
 * stored on ProviderType.DEFAULT choose the content authority for every query and are shared by
 * all instances.
 */
package com.samsung.android.watch.watchface.data;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.logging.WatchfaceLogger;
import app.renderer.MoonPhaseStrings;
import app.watch.SystemReadyWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Relies on BaseModel for context, notifyListeners, isVisible and hasNotifyRequests. watcher and
 * executor stay null until onCreate, and requestWeatherUpdate, registerWeatherReceiver and the
 * visibility callbacks dereference watcher, so onCreate has to run before any of them.
 */
public class WeatherModel extends BaseModel {
    private static final String TAG = "ModelWeather";

    /**
     * Sentinel for a value that was not delivered: WeatherData starts its numeric fields at 999,
     * except state, forecastTime and updateTime. convertTemp passes it through unchanged, so a
     * missing temperature reads 999 in either unit.
     */
    public static final Integer MISSING_VALUE = 999;

    /**
     * State codes: 0 means the current-weather query returned no row and 1 means a row was read; a
     * new WeatherData starts at -1, which is neither.
     */
    private static final int WEATHER_STATE_INVALID = 0;
    private static final int WEATHER_STATE_DENSLY_FILLED = 1;

    /**
     * Only 0 selects Fahrenheit in convertTemp and speedUnitFor. Every other unit takes the
     * Celsius and metric branches, including MISSING_VALUE when settings had no scale column.
     */
    private static final int TEMPERATURE_UNIT_FAHRENHEIT = 0;

    /**
     * Public percent scales that each end at 100: four and three equal bands for rain, and six
     * bands in each of the two UV tables, which hold identical values.
     */
    public static final int[] RAIN_STEPS_FOUR = {25, 50, 75, 100};
    public static final int[] RAIN_STEPS_THREE = {33, 66, 100};
    public static final int[] UV_STEPS_A = {16, 33, 50, 67, 83, 100};
    public static final int[] UV_STEPS_B = {16, 33, 50, 67, 83, 100};

    /**
     * Shared by every instance and by the static load methods, which build their URI from it at
     * call time. FetchTask switches it after a SecurityException on the worker thread, and the
     * switch affects all later queries.
     */
    public static ProviderType provider = ProviderType.DEFAULT;

    /**
     * Each map turns one provider family's level codes into a percent. In the KOR map the order
     * runs backwards, so 121 maps to 100 and 125 to 25, and 123 has no entry. JPN has three codes
     * ending at 75, while the region and default maps use six codes ending at 100.
     * applyWeatherData reads the top entry of the KOR, region and JPN maps as the step maximum.
     */
    public static final HashMap<Integer, Integer> KOR_LEVEL_PERCENT = new HashMap<>();
    public static final HashMap<Integer, Integer> JPN_LEVEL_PERCENT;
    public static final HashMap<Integer, Integer> REGION_LEVEL_PERCENT;
    public static final HashMap<Integer, Integer> DEFAULT_LEVEL_PERCENT;

    static {
        KOR_LEVEL_PERCENT.put(125, 25);
        KOR_LEVEL_PERCENT.put(124, 50);
        KOR_LEVEL_PERCENT.put(122, 75);
        KOR_LEVEL_PERCENT.put(121, 100);

        JPN_LEVEL_PERCENT = new HashMap<>();
        JPN_LEVEL_PERCENT.put(191, 25);
        JPN_LEVEL_PERCENT.put(192, 50);
        JPN_LEVEL_PERCENT.put(193, 75);

        REGION_LEVEL_PERCENT = new HashMap<>();
        REGION_LEVEL_PERCENT.put(131, 16);
        REGION_LEVEL_PERCENT.put(132, 33);
        REGION_LEVEL_PERCENT.put(133, 50);
        REGION_LEVEL_PERCENT.put(134, 67);
        REGION_LEVEL_PERCENT.put(135, 83);
        REGION_LEVEL_PERCENT.put(136, 100);

        DEFAULT_LEVEL_PERCENT = new HashMap<>();
        DEFAULT_LEVEL_PERCENT.put(111, 16);
        DEFAULT_LEVEL_PERCENT.put(112, 33);
        DEFAULT_LEVEL_PERCENT.put(113, 50);
        DEFAULT_LEVEL_PERCENT.put(114, 67);
        DEFAULT_LEVEL_PERCENT.put(115, 83);
        DEFAULT_LEVEL_PERCENT.put(116, 100);
    }

    /**
     * FORECAST PROVIDER
     **/
    private static final String WEATHER_COMPLICATION_AUTHORITY =
            "com.samsung.android.watch.watchface.complication.weather";
    /**
     * DEFAULT falls back to this authority when no selector is installed, and both permission
     * strings are built from it; the dangerous authority is this string with a suffix appended.
     */
    private static final String WEATHER_PROVIDER_AUTHORITY =
            "com.samsung.android.watch.weather.provider";
    private static final String DANGEROUS_LEVEL_WEATHER_PROVIDER_AUTHORITY =
            WEATHER_PROVIDER_AUTHORITY + ".level.dangerous";

    /**
     * Outcome of each load method: NOT_ALLOWED comes from a SecurityException, ERROR from
     * SQLiteException, IllegalArgumentException or a null resolver, and EMPTY_RESULT from a null
     * cursor or one without rows. FetchTask branches only on the result of loadSettings.
     */
    public enum QueryResult {
        ERROR_NONE,
        EMPTY_RESULT,
        NOT_ALLOWED,
        ERROR,
    }

    /**
     * Collapses provider level codes into a 0 to 5 scale. MIN and MAX repeat the values of LEVEL_0
     * and LEVEL_5, and fromCode never returns them.
     */
    public enum IndexLevel {
        LEVEL_0(0),
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5(5),
        MIN(0),
        MAX(5),
        UNKNOWN(-1);

        private final int level;

        IndexLevel(final int level) {
            this.level = level;
        }

        /**
         * Maps a provider level code to an index level.
         *
         * @param code level code reported by the provider
         * @return Index level from Provider
         */
        public static IndexLevel fromCode(final int code) {
            // The code families map differently: 111 to 116 and 131 to 136 climb one level per
            // code, while 121 to 125 run in reverse and skip 123 (121 gives 3, 122 gives 2, 125
            // gives 0). 191, 192 and 193 jump to 0, 3 and 5. Any other code, MISSING_VALUE
            // included, yields UNKNOWN, whose level is -1.
            switch (code) {
                case 111: return LEVEL_0;
                case 112: return LEVEL_1;
                case 113: return LEVEL_2;
                case 114: return LEVEL_3;
                case 115: return LEVEL_4;
                case 116: return LEVEL_5;
                case 121: return LEVEL_3;
                case 122: return LEVEL_2;
                case 124: return LEVEL_1;
                case 125: return LEVEL_0;
                case 131: return LEVEL_0;
                case 132: return LEVEL_1;
                case 133: return LEVEL_2;
                case 134: return LEVEL_3;
                case 135: return LEVEL_4;
                case 136: return LEVEL_5;
                case 191: return LEVEL_0;
                case 192: return LEVEL_3;
                case 193: return LEVEL_5;
                default: return UNKNOWN;
            }
        }

        public int getLevel() {
            return this.level;
        }
    }

    public enum ProviderType {
        DEFAULT {
            @Override
            public String getAuthority() {
                // The selector may still be null before initProvider runs, and then queries go to
                // the weather provider authority.
                final ContentProviderSelector selector = getContentProviderSelector();
                return selector == null ? WEATHER_PROVIDER_AUTHORITY : selector.getAuthority();
            }

            @Override
            public String getPermission() {
                return WEATHER_PROVIDER_AUTHORITY + ".permission.READ_CONTENT";
            }
        },
        DANGEROUS {
            @Override
            public String getAuthority() {
                return DANGEROUS_LEVEL_WEATHER_PROVIDER_AUTHORITY;
            }

            @Override
            public String getPermission() {
                return WEATHER_PROVIDER_AUTHORITY + ".permission.READ_DANGEROUS_PROVIDER";
            }
        },
        ;

        private final static String WEATHER_SETTING_POSTFIX = "/settings";
        private final static String WEATHER_INFO_POSTFIX = "/weatherinfo";
        private final static String DAILY_WEATHER_INFO_POSTFIX = "/weatherinfo_daily";
        private final static String HOURLY_WEATHER_INFO_POSTFIX = "/weatherinfo_hour";
        private final static String LIFE_WEATHER_INFO_POSTFIX = "/weatherinfo_life";

        /**
         * Per-constant state that lasts for the whole process, so a selector installed by one
         * WeatherModel is seen by all of them; only DEFAULT reads it.
         */
        private ContentProviderSelector contentProviderSelector = null;

        public abstract String getAuthority();

        public abstract String getPermission();

        /**
         * Both accessors synchronize on the enum constant, so reads and writes of the selector
         * share one lock whichever thread calls them.
         */
        public synchronized ContentProviderSelector getContentProviderSelector() {
            return contentProviderSelector;
        }

        public synchronized void setContentProviderSelector(ContentProviderSelector provider) {
            contentProviderSelector = provider;
        }

        public String getSettingsUri() {
            return "content://" + getAuthority() + WEATHER_SETTING_POSTFIX;
        }

        public String getWeatherInfoUri() {
            return "content://" + getAuthority() + WEATHER_INFO_POSTFIX;
        }

        public String getLifeIndexUri() {
            return "content://" + getAuthority() + LIFE_WEATHER_INFO_POSTFIX;
        }

        public String getWeatherInfoHourUri() {
            return "content://" + getAuthority() + HOURLY_WEATHER_INFO_POSTFIX;
        }

        public String getWeatherInfoDailyUri() {
            return "content://" + getAuthority() + DAILY_WEATHER_INFO_POSTFIX;
        }
    }

    /**
     * One row of the daily forecast query. loadDaily fills it through the no-argument constructor
     * and converts the temperatures to the display unit while loading, so they are never converted
     * again. No equals is defined, so applyWeatherData compares instances by identity.
     */
    public static class DailyForecastInfo {
        public long timestamp;
        public int iconNumber;
        public float highTemperature;
        public float lowTemperature;
        public String weatherText;
        public String weatherUrl;
        public int rainProbability;

        public DailyForecastInfo(
                final long timestamp,
                final int iconNumber,
                final float highTemperature,
                final float lowTemperature,
                final int rainProbability
        ) {
            this.timestamp = timestamp;
            this.iconNumber = iconNumber;
            this.highTemperature = highTemperature;
            this.lowTemperature = lowTemperature;
            this.rainProbability = rainProbability;
        }

        public DailyForecastInfo() {
        }

        @Override
        public String toString() {
            // On user builds the log string leaves out the URL; every other build type includes
            // it.
            return "DailyForecastInfo{" +
                    "timestamp=" + timestamp +
                    ", iconNumber=" + iconNumber +
                    ", highTemperature=" + highTemperature +
                    ", lowTemperature=" + lowTemperature +
                    ", weatherText='" + weatherText + '\'' +
                    ", rainProbability=" + rainProbability +
                    (Build.TYPE.equals("user") ? ""
                    : ", weatherURL='" + weatherUrl + '\''
                    ) +
                    '}';
        }
    }

    /**
     * One row of the hourly forecast query. Fields whose column is absent keep Java defaults (0 or
     * null) rather than MISSING_VALUE, and currentTemperature is already in the display unit.
     */
    public static class HourlyForecastInfo {
        public long timestamp;
        public float currentTemperature;
        public int iconNumber;
        public int dayOrNight;
        public String weatherText;
        public String weatherUrl;
        public int rainProbability;

        public HourlyForecastInfo(
                final long timestamp,
                final int iconNumber,
                final float currentTemperature,
                final int dayOrNight,
                final int rainProbability
        ) {
            this.timestamp = timestamp;
            this.iconNumber = iconNumber;
            this.currentTemperature = currentTemperature;
            this.dayOrNight = dayOrNight;
            this.rainProbability = rainProbability;
        }

        public HourlyForecastInfo() {
        }

        @Override
        public String toString() {
            return "HourlyForecastInfo{" +
                    "timestamp=" + timestamp +
                    ", currentTemperature=" + currentTemperature +
                    ", iconNumber=" + iconNumber +
                    ", dayOrNight=" + dayOrNight +
                    ", weatherText=" + weatherText +
                    ", rainProbability=" + rainProbability +
                    (Build.TYPE.equals("user") ? ""
                            : ", weatherURL='" + weatherUrl + '\''
                    ) +
                    '}';
        }
    }

    /**
     * Mutable snapshot handed from the worker thread to the main thread. FetchTask creates a fresh
     * one for each pass and does not touch it after sending it. The model keeps its own instance
     * as currentData and copies fields from incoming snapshots into it.
     */
    public static class WeatherData {
        public int state;
        public String cpType;
        public int temperatureUnit;
        public String key;
        public String cityName;
        public long forecastTime;
        public long updateTime;
        public String timezone;
        public int rawIconNumber;
        public int iconNumber;
        public float currentTemp;
        public float feelsLikeTemp;
        public float highTemp;
        public float lowTemp;
        public String weatherText;
        public long sunrise;
        public long sunset;
        public String url;
        public ArrayList<HourlyForecastInfo> hourlyForecasts;
        public ArrayList<DailyForecastInfo> dailyForecasts;
        /**
         * Percent chances, filled from life-index rows and then overwritten by the first hourly
         * forecast row when one exists.
         */
        public int dayChance;
        public int nightChance;
        /**
         * For providers other than KOR and JPN-prefixed ones, uvLevel ends up equal to the rounded
         * uvValue; for those two it keeps the provider's level code.
         */
        public int uvValue;
        public int uvLevel;
        /**
         * The min and max range fields are set only in applyWeatherData when cpType changes;
         * snapshots built by FetchTask leave them at MISSING_VALUE.
         */
        public int uvLevelMin;
        public int uvLevelMax;
        public String uvString;
        public int aqiValue;
        public int aqiLevel;
        public int aqiLevelMin;
        public int aqiLevelMax;
        public String aqiString;
        public int fineDustValue;
        public int fineDustLevel;
        public int fineDustLevelMin;
        public int fineDustLevelMax;
        public String fineDustString;
        public int ultraFineDustValue;
        public int ultraFineDustLevel;
        public int ultraFineDustLevelMin;
        public int ultraFineDustLevelMax;
        public String windDirection;
        public String windSpeedUnit;
        public float windSpeedValue;
        public String ultraFineDustString;
        /**
         * The step bounds are also set only on a cpType change: KOR and the HUA/CMA/WCN family get
         * 0 to 100, JPN-prefixed providers 0 to 75, and other providers leave them as they were.
         */
        public int stepMinA;
        public int stepMaxA;
        public int stepMinB;
        public int stepMaxB;
        public int stepMinC;
        public int stepMaxC;

        /**
         * Numbers start at MISSING_VALUE, strings empty, lists empty and state -1, so
         * applyWeatherData can compare a delivered value against a known default. forecastTime and
         * updateTime are not assigned and stay 0.
         */
        public WeatherData() {
            state = -1;
            cpType = "";
            temperatureUnit = MISSING_VALUE;
            key = "";
            cityName = "";
            timezone = "";
            rawIconNumber = MISSING_VALUE;
            iconNumber = MISSING_VALUE;
            currentTemp = MISSING_VALUE;
            feelsLikeTemp = MISSING_VALUE;
            highTemp = MISSING_VALUE;
            lowTemp = MISSING_VALUE;
            weatherText = "";
            sunrise = MISSING_VALUE;
            sunset = MISSING_VALUE;
            url = "";
            hourlyForecasts = new ArrayList<>();
            dailyForecasts = new ArrayList<>();
            dayChance = MISSING_VALUE;
            nightChance = MISSING_VALUE;
            uvValue = MISSING_VALUE;
            uvLevel = MISSING_VALUE;
            uvLevelMin = MISSING_VALUE;
            uvLevelMax = MISSING_VALUE;
            uvString = "";
            aqiValue = MISSING_VALUE;
            stepMinA = MISSING_VALUE;
            aqiLevel = MISSING_VALUE;
            aqiLevelMin = MISSING_VALUE;
            aqiLevelMax = MISSING_VALUE;
            aqiString = "";
            fineDustValue = MISSING_VALUE;
            fineDustLevel = MISSING_VALUE;
            fineDustLevelMin = MISSING_VALUE;
            fineDustLevelMax = MISSING_VALUE;
            fineDustString = "";
            ultraFineDustValue = MISSING_VALUE;
            ultraFineDustLevel = MISSING_VALUE;
            ultraFineDustLevelMin = MISSING_VALUE;
            ultraFineDustLevelMax = MISSING_VALUE;
            windDirection = "";
            windSpeedUnit = "";
            windSpeedValue = MISSING_VALUE;
            ultraFineDustString = "";
            stepMaxA = MISSING_VALUE;
            stepMinB = MISSING_VALUE;
            stepMaxB = MISSING_VALUE;
            stepMinC = MISSING_VALUE;
            stepMaxC = MISSING_VALUE;
        }
    }

    /**
     * toString returns the unit label. speedUnitFor stores that label rather than the constant, so
     * WeatherData.windSpeedUnit holds the text itself.
     */
    public enum SpeedUnit {
        KMPH("km/h"),
        MPH("mph"),
        MPS("m/s"),
        NONE("");

        private final String unit;

        SpeedUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            return unit;
        }
    }

    // Delivers fetched weather data (1) and update requests (2) on the main thread.
    public static class WeatherHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a collected model reachable; messages that
         * arrive after the model is gone are dropped.
         */
        public final WeakReference<WeatherModel> owner;

        public WeatherHandler(final WeatherModel model) {
            // Binding to the main looper makes applyWeatherData and requestWeatherUpdate run on
            // the main thread, even though FetchTask posts from the executor thread.
            super(Looper.getMainLooper());
            owner = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(final Message msg) {
            final WeatherModel model = owner.get();
            if (model == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // msg.obj is null after an empty settings query; applyWeatherData accepts that
                    // and only releases the fetch slot.
                    model.applyWeatherData((WeatherData) msg.obj);
                    break;
                case 2:
                    model.requestWeatherUpdate(true);
                    break;
            }
        }
    }

    /**
     * Runs on the executor thread. It reads only its two fields and the static provider state,
     * builds a new WeatherData for each pass, and reports the final pass to the handler as message
     * 1.
     */
    public static class FetchTask implements Runnable {
        public final Context context;
        public final WeatherHandler handler;

        public FetchTask(
                final Context context,
                final WeatherHandler handler
        ) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void run() {
            // a failed query is retried once; the second failure is delivered as it is
            boolean tryAgain = false;

            WatchfaceLogger.info(TAG, "Begin fetching weather data!!");

            do {
                // A new WeatherData for each pass means a retry never carries over fields from the
                // failed pass.
                final ContentResolver resolver = context.getContentResolver();
                final WeatherData data = new WeatherData();

                // get ready to do query for data
                final QueryResult queryResult = loadSettings(resolver, data);
                WatchfaceLogger.error(TAG, "Weather data query result = " + queryResult);

                // Trace of the permission path with a runtime grant: the first NOT_ALLOWED flips
                // tryAgain from false to true, and continue jumps to the while test, so the loop
                // runs again. A second NOT_ALLOWED flips it back to false and falls through,
                // sending the unfilled data. Without the grant the data is sent at once, with no
                // retry.
                if (queryResult == QueryResult.NOT_ALLOWED) {
                    ProviderType provider;

                    // hasPermission only checks whether the package's manifest requests the
                    // dangerous-level permission. Whether that permission is granted is checked
                    // next, by isPermissionGranted, against the provider chosen here.
                    if (hasPermission(context, ProviderType.DANGEROUS.getPermission())) {

                        provider = ProviderType.DANGEROUS;
                    } else {
                        provider = ProviderType.DEFAULT;
                    }
                    // Changes the static provider for every later query: the retry pass, and
                    // fetches started by any other model.
                    setProvider(provider);

                    final boolean isPermissionGranted = isPermissionGranted(context);

                    WatchfaceLogger.info(TAG, String.format(Locale.getDefault(),
                            "SecurityException occurred!! set %s and isPermissionGranted = %s", provider
                            == ProviderType.DEFAULT ? "DEFAULT" : "DANGEROUS",
                            isPermissionGranted ? "true" : "false"));

                    if (isPermissionGranted) {
                        tryAgain = !tryAgain;
                        if (tryAgain) {
                            continue;
                        }
                    } else {
                        tryAgain = false;
                    }

                } else if (queryResult == QueryResult.ERROR) {
                    // sleep and retry
                    try {
                        // Waits five seconds on the executor thread before the single retry. An
                        // interrupt during the wait ends the task with a RuntimeException, and no
                        // data is sent.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    // Uses the same toggle as the permission path: the first ERROR retries and the
                    // second sends the default data. Both branches share the flag, so a
                    // NOT_ALLOWED followed by an ERROR also stops after two passes.
                    tryAgain = !tryAgain;
                    if (tryAgain) {
                        continue;
                    }
                } else if (queryResult == QueryResult.EMPTY_RESULT) {
                    // An empty settings result sends null instead of data and leaves the loop
                    // without retrying, so currentData keeps its last values.
                    final Message msg = handler.obtainMessage(1, null);
                    handler.sendMessage(msg);
                    break;
                } else {
                    // Order matters. loadSettings has already set cpType and temperatureUnit,
                    // which levelText, speedUnitFor and the forecast temperature conversion read,
                    // and loadWeather sets the key that the next three queries pass as their
                    // selection argument. The results here are ignored, so a partly loaded
                    // snapshot is still sent. loadHourly runs after loadLifeIndex, so its first
                    // row's rain probability overrides both chances.
                    loadWeather(resolver, data);
                    loadLifeIndex(context, resolver, data);
                    loadHourly(resolver, data);
                    loadDaily(resolver, data);
                    // A success always ends the loop, even on the retry pass.
                    tryAgain = false;
                }
                // Reached on success, on a second failure, or on a permission failure without a
                // runtime grant; in the failure cases the snapshot still carries the constructor's
                // state of -1.
                final Message msg = handler.obtainMessage(1, data);
                handler.sendMessage(msg);
                WatchfaceLogger.info(TAG, "Send weather data to main thread!!");
            } while (tryAgain);

            WatchfaceLogger.info(TAG, "End fetching weather data!!");
        }
    }

    /**
     * Checks the runtime grant for the permission of the current static provider, so the answer
     * can change once FetchTask switches providers.
     */
    public static boolean isPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, provider.getPermission()) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Read by every getter. applyWeatherData replaces it with a new object only when a snapshot
     * reports the invalid state; otherwise it copies changed fields into this one.
     */
    public WeatherData currentData;

    // fetch task
    public final WeatherHandler handler;
    /**
     * Non-null from the moment a fetch is submitted until its result is handled.
     * requestWeatherUpdate treats it as the single in-flight marker, and applyWeatherData clears
     * it.
     */
    public FetchTask fetchTask;
    public boolean receiverRegistered;
    /**
     * Set when an update is asked for while the face is hidden; onVisible consumes it and requests
     * the fetch then.
     */
    public boolean pendingRegister;
    /**
     * Records that at least one request arrived during a fetch; several such requests collapse
     * into one extra fetch.
     */
    public boolean updatePending;

    /**
     * Created and started in onCreate and stopped in onDestroy; it is null before onCreate.
     */
    public SystemReadyWatcher watcher;

    /**
     * Single-thread executor created in onCreate, so two FetchTasks never run at the same moment;
     * onDestroy shuts it down.
     */
    public ExecutorService executor;

    /**
     * Kept in a field so that onDestroy removes the same listener instance that onCreate added; a
     * new method reference there would be a different object.
     */
    public final SystemReadyWatcher.ReadyListener readyListener = this::onReadyChanged;

    /**
     * Only sets up state and the provider selector; the executor and watcher are created later, in
     * onCreate.
     */
    public WeatherModel(Context context, String path) {
        super(context, path);
        currentData = new WeatherData();
        handler = new WeatherHandler(this);
        fetchTask = null;
        watcher = null;
        receiverRegistered = false;
        pendingRegister = false;
        updatePending = false;
        initProvider(context);
    }

    public static void setProvider(ProviderType newProvider) {
        provider = newProvider;
    }

    /**
     * Downgrades a filled state to invalid when the city name is empty: state 1 with an empty
     * cityName returns 0, state 1 with a city returns 1, and -1 or 0 come back unchanged.
     */
    public int getWeatherState() {
        return currentData.state == WEATHER_STATE_DENSLY_FILLED &&
                currentData.cityName.isEmpty() ?
                WEATHER_STATE_INVALID :
                currentData.state;
    }

    public String getWeatherKey() {
        return currentData.key;
    }

    public String getUrl() {
        return currentData.url;
    }

    public String getCpType() {
        return currentData.cpType;
    }

    public int getTemperatureUnit() {
        return currentData.temperatureUnit;
    }

    public String getCityName() {
        return currentData.cityName;
    }

    public long getForecastTime() {
        return currentData.forecastTime;
    }

    public long getUpdateTime() {
        return currentData.updateTime;
    }

    public String getTimezone() {
        return currentData.timezone;
    }

    public int getIconNumber() {
        return currentData.iconNumber;
    }

    /**
     * Converted on every read, because currentData stores temperatures as delivered; for example,
     * 21.4 with unit 0 becomes round(38.52) + 32 = 71.
     */
    public float getCurrentTemp() {
        return toDisplayTemp(currentData.currentTemp);
    }

    public float getLowTemp() {
        return toDisplayTemp(currentData.lowTemp);
    }

    public float getHighTemp() {
        return toDisplayTemp(currentData.highTemp);
    }

    public float getWindSpeedValue() {
        return currentData.windSpeedValue;
    }

    public float getFeelsLikeTemp() {
        return toDisplayTemp(currentData.feelsLikeTemp);
    }

    public int getUvLevel() {
        return currentData.uvLevel;
    }

    /**
     * Reports the 0 to 5 level, not the raw code: a stored 122 gives 2 and a stored MISSING_VALUE
     * gives -1. getUvLevel and getAqiLevel, by contrast, return the stored value as it is.
     */
    public int getFineDustLevel() {
        return IndexLevel.fromCode(currentData.fineDustLevel).getLevel();
    }

    public int getUltraFineDustLevel() {
        return IndexLevel.fromCode(currentData.ultraFineDustLevel).getLevel();
    }

    public int getAqiLevel() {
        return currentData.aqiLevel;
    }

    public String getWeatherText() {
        return currentData.weatherText;
    }

    public long getSunrise() {
        return currentData.sunrise;
    }

    public long getSunset() {
        return currentData.sunset;
    }

    public List<DailyForecastInfo> getDailyForecasts() {
        // Returns a shallow copy: callers get their own list, but the DailyForecastInfo objects
        // are shared with the model.
        return (ArrayList<DailyForecastInfo>) currentData.dailyForecasts.clone();
    }

    public List<HourlyForecastInfo> getHourlyForecasts() {
        return (ArrayList<HourlyForecastInfo>) currentData.hourlyForecasts.clone();
    }

    public int getUvValue() {
        return currentData.uvValue;
    }

    public String getUvString() {
        return currentData.uvString;
    }

    public int getAqiValue() {
        return currentData.aqiValue;
    }

    public String getAqiString() {
        return currentData.aqiString;
    }

    public int getFineDustValue() {
        return currentData.fineDustValue;
    }

    public String getFineDustString() {
        return currentData.fineDustString;
    }

    public int getUltraFineDustValue() {
        return currentData.ultraFineDustValue;
    }

    public String getUltraFineDustString() {
        return currentData.ultraFineDustString;
    }

    public String getWindDirection() {
        return currentData.windDirection;
    }

    public String getWindSpeedUnit() {
        return currentData.windSpeedUnit;
    }

    public int getDayChance() {
        return currentData.dayChance;
    }

    public int getNightChance() {
        return currentData.nightChance;
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
    }

    @Override
    public void onNotifyStarted() {
        if (!watcher.isSystemReady()) {
            watcher.refresh();
        }
        // Both calls below are guarded by watcher.isSystemReady. If the system is not ready they
        // do nothing, and onReadyChanged registers and requests once the watcher reports
        // readiness.
        registerWeatherReceiver();
        requestWeatherUpdate(true);
    }

    @Override
    public void onNotifyStopped() {
        // Only the receivers are removed; a fetch already submitted still runs, and its result is
        // still applied.
        unregisterWeatherReceiver();
    }

    @Override
    public void onVisible() {
        // handle system ready
        if (!watcher.isSystemReady()) {
            watcher.refresh();
        }
        // handle pending weather update
        if (pendingRegister) {
            // Issues the update deferred while hidden. The flag is cleared first, so each deferral
            // leads to at most one request here.
            pendingRegister = false;
            requestWeatherUpdate(true);
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onInit() {
        // Requests at once; without notify requests or a ready system, requestWeatherUpdate
        // returns without fetching.
        requestWeatherUpdate(true);
    }

    @Override
    public void onSourceAdded(DataType dataType) {
    }

    @Override
    public void onSourceRemoved(DataType dataType) {
    }

    /**
     * Order matters: the executor and watcher must exist before the update message is posted or
     * the receiver registered, because both paths use them.
     */
    @Override
    public void onCreate() {
        WatchfaceLogger.info(TAG, "create");

        // request heavy task to thread
        executor = Executors.newSingleThreadExecutor();

        // get ready to receive update
        watcher = new SystemReadyWatcher(context);
        watcher.start();
        watcher.addListener(readyListener);

        // update now if visible, otherwise once visible
        if (isVisible()) {
            // Posting message 2 instead of calling requestWeatherUpdate defers the fetch to a
            // later turn of the main looper.
            handler.sendEmptyMessage(2);
        } else {
            pendingRegister = true;
        }

        // register weather receiver
        registerWeatherReceiver();

        // Only logs the day or night decision. On a fresh model sunrise and sunset are both
        // MISSING_VALUE, so checkDayOrNight takes its second branch, where no time can be both
        // above and at or below 999, and it reports day.
        final int dayOrNight = checkDayOrNight(
                toLocalTime(System.currentTimeMillis(), getTimezone()),
                getSunrise(),
                getSunset()
        );

        WatchfaceLogger.info(TAG, String.format("checkDayOrNight = [%s]",
                dayOrNight == 1 ? "DAY" : dayOrNight == 2 ? "NIGHT" : "UNSPECIFIED"
        ));
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info(TAG, "destroy");

        // shutdown lets a fetch that is already running finish, and its message can still reach
        // applyWeatherData while the model is referenced.
        executor.shutdown();

        watcher.removeListener(readyListener);
        watcher.stop();

        unregisterWeatherReceiver();
    }

    /**
     * Repeats onCreate's update and registration once the watcher reports readiness. The
     * registration flag stops later ready notifications from registering twice, but each one can
     * still request an update.
     */
    private void onReadyChanged() {
        if (watcher.isSystemReady()) {
            // update now if visible, otherwise once visible
            if (isVisible()) {
                handler.sendEmptyMessage(2);
            } else {
                pendingRegister = true;
            }

            // register weather receiver
            registerWeatherReceiver();
        }
    }

    /**
     * Adds the zone's offset at that instant, daylight saving included, giving wall-clock time as
     * milliseconds; for example, a UTC+9 zone turns midnight UTC into 32,400,000.
     */
    public static long toLocalTime(long utcTimeMillis, String timeZoneId) {
        final TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        return utcTimeMillis + timeZone.getOffset(utcTimeMillis);
    }

    /**
     * Compares only the time of day, after reducing each value modulo one day. With sunrise at
     * 21,600,000 (06:00) and sunset at 64,800,000 (18:00), noon (43,200,000) gives 1 and 20:00
     * gives 2. When reduction puts sunrise after sunset, for example sunrise 79,200,000 and sunset
     * 36,000,000, night is the gap between them: 43,200,000 gives 2 and 82,800,000 gives 1.
     */
    public static int checkDayOrNight(long time, long sunrise, long sunset) {
        // A zero in any input returns 3 before reduction; MISSING_VALUE is not zero and goes on to
        // the comparisons. At the boundaries, a time equal to sunset counts as day in the first
        // branch, and a time equal to sunrise counts as night in the second.
        if (0L == time || 0L == sunrise || 0L == sunset) {
            return 3; // unspecified
        }

        time = time % DateUtils.DAY_IN_MILLIS;
        sunrise = sunrise % DateUtils.DAY_IN_MILLIS;
        sunset = sunset % DateUtils.DAY_IN_MILLIS;

        if (sunrise < sunset) {
            if (sunrise < time && time <= sunset) {
                return 1; // day
            }
            return 2; // night
        }

        if (sunset < time && time <= sunrise) {
            return 2; // night
        }

        return 1; // day
    }

    /**
     * Treats the input as Celsius. Unit 0 gives round(value × 9 / 5) + 32, and any other unit just
     * rounds: 20.0 becomes 68 or 20, and -3.6 becomes round(-6.48) + 32 = 26 or -4. MISSING_VALUE
     * is returned untouched.
     */
    public static float convertTemp(float value, int temperatureUnit) {
        if (value == MISSING_VALUE) {
            return MISSING_VALUE;
        }

        return temperatureUnit == TEMPERATURE_UNIT_FAHRENHEIT
                ? (Math.round((value * 9 / 5)) + 32)
                : (Math.round(value));
    }

    public final float toDisplayTemp(float value) {
        return convertTemp(value, getTemperatureUnit());
    }

    /**
     * Exact, case-sensitive match against three provider codes; applyWeatherData tests the same
     * three codes inline.
     */
    public static boolean isSpecialRegion(WeatherData wd) {
        return wd.cpType.equals("HUA") ||
                wd.cpType.equals("CMA") ||
                wd.cpType.equals("WCN");
    }

    /**
     * Turns a raw level code into a localized string chosen by provider family. TWC, ACC and the
     * default family know only 111 to 116. KOR adds 121, 122, 124 and 125 and has its own strings
     * for 112 to 116. The HUA/CMA/WCN family adds 131 to 136, and JPN-prefixed codes add 191 to
     * 193. An unmatched code returns an empty string, which loadLifeIndex replaces with the
     * provider's own text.
     */
    public static String levelText(
            final Context context, final WeatherData wd, final DataType sourceType
    ) {
        final String cpType;
        final int level;

        cpType = wd.cpType;

        if (sourceType == DataType.WEATHER_UV_STRING) {
            level = wd.uvLevel;
        } else if (sourceType == DataType.WEATHER_AQI_STRING) {
            level = wd.aqiLevel;
        } else if (sourceType == DataType.WEATHER_FINEDUST_STRING) {
            level = wd.fineDustLevel;
        } else if (sourceType == DataType.WEATHER_ULTRA_FINEDUST_STRING) {
            level = wd.ultraFineDustLevel;
        } else {
            // Any other source type yields an empty string, and callers then fall back to the
            // provider text.
            WatchfaceLogger.error(TAG, "wrong sourceType[" + sourceType.toString() + "]");
            return "";
        }

        WatchfaceLogger.error(TAG, "cp = " + cpType + ", level = " + level);

        if (cpType.equals("TWC")) {
            if (level == 111) {
                return context.getString(MoonPhaseStrings.level111);
            } else if (level == 112) {
                return context.getString(MoonPhaseStrings.level112);
            } else if (level == 113) {
                return context.getString(MoonPhaseStrings.level113);
            } else if (level == 114) {
                return context.getString(MoonPhaseStrings.level114);
            } else if (level == 115) {
                return context.getString(MoonPhaseStrings.level115);
            } else if (level == 116) {
                return context.getString(MoonPhaseStrings.level116);
            }
        } else if (cpType.equals("ACC")) {
            if (level == 111) {
                return context.getString(MoonPhaseStrings.level111);
            } else if (level == 112) {
                return context.getString(MoonPhaseStrings.level112);
            } else if (level == 113) {
                return context.getString(MoonPhaseStrings.level113);
            } else if (level == 114) {
                return context.getString(MoonPhaseStrings.level114);
            } else if (level == 115) {
                return context.getString(MoonPhaseStrings.level115);
            } else if (level == 116) {
                return context.getString(MoonPhaseStrings.level116);
            }
        } else if (cpType.equals("KOR")) {
            if (level == 111) {
                return context.getString(MoonPhaseStrings.level111);
            } else if (level == 112) {
                return context.getString(MoonPhaseStrings.korLevel112);
            } else if (level == 113) {
                return context.getString(MoonPhaseStrings.korLevel113);
            } else if (level == 114) {
                return context.getString(MoonPhaseStrings.korLevel114);
            } else if (level == 115) {
                return context.getString(MoonPhaseStrings.korLevel115);
            } else if (level == 116) {
                return context.getString(MoonPhaseStrings.korLevel116);
            } else if (level == 121) {
                return context.getString(MoonPhaseStrings.korLevel121);
            } else if (level == 122) {
                return context.getString(MoonPhaseStrings.korLevel122);
            } else if (level == 124) {
                return context.getString(MoonPhaseStrings.korLevel113);
            } else if (level == 125) {
                return context.getString(MoonPhaseStrings.korLevel125);
            }
        } else if (isSpecialRegion(wd)) {
            if (level == 111) {
                return context.getString(MoonPhaseStrings.level111);
            } else if (level == 112) {
                return context.getString(MoonPhaseStrings.level112);
            } else if (level == 113) {
                return context.getString(MoonPhaseStrings.level113);
            } else if (level == 114) {
                return context.getString(MoonPhaseStrings.level114);
            } else if (level == 115) {
                return context.getString(MoonPhaseStrings.level115);
            } else if (level == 116) {
                return context.getString(MoonPhaseStrings.level116);
            } else if (level == 131) {
                return context.getString(MoonPhaseStrings.regionLevel131);
            } else if (level == 132) {
                return context.getString(MoonPhaseStrings.regionLevel132);
            } else if (level == 133) {
                return context.getString(MoonPhaseStrings.regionLevel133);
            } else if (level == 134) {
                return context.getString(MoonPhaseStrings.regionLevel134);
            } else if (level == 135) {
                return context.getString(MoonPhaseStrings.regionLevel135);
            } else if (level == 136) {
                return context.getString(MoonPhaseStrings.regionLevel136);
            }
        } else if (!cpType.isEmpty() && cpType.toUpperCase().startsWith("JPN")) {
            if (level == 111) {
                return context.getString(MoonPhaseStrings.level111);
            } else if (level == 112) {
                return context.getString(MoonPhaseStrings.level112);
            } else if (level == 113) {
                return context.getString(MoonPhaseStrings.level113);
            } else if (level == 114) {
                return context.getString(MoonPhaseStrings.level114);
            } else if (level == 115) {
                return context.getString(MoonPhaseStrings.level115);
            } else if (level == 116) {
                return context.getString(MoonPhaseStrings.level116);
            } else if (level == 191) {
                return context.getString(MoonPhaseStrings.jpnLevel191);
            } else if (level == 192) {
                return context.getString(MoonPhaseStrings.jpnLevel192);
            } else if (level == 193) {
                return context.getString(MoonPhaseStrings.jpnLevel193);
            }
        } else {
            if (level == 111) {
                return context.getString(MoonPhaseStrings.level111);
            } else if (level == 112) {
                return context.getString(MoonPhaseStrings.level112);
            } else if (level == 113) {
                return context.getString(MoonPhaseStrings.level113);
            } else if (level == 114) {
                return context.getString(MoonPhaseStrings.level114);
            } else if (level == 115) {
                return context.getString(MoonPhaseStrings.level115);
            } else if (level == 116) {
                return context.getString(MoonPhaseStrings.level116);
            }
        }

        return "";
    }

    /**
     * Runs on the main thread for every message 1. It frees the fetch slot first and posts one
     * more update if requests arrived during the fetch, then compares newData with currentData
     * field by field. Most changes are collected and sent together at the end; the state, the
     * cpType and the full reset on an invalid state notify at once.
     */
    public final void applyWeatherData(WeatherData newData) {

        // Cleared first so that the request posted below, and any later one, can start a new
        // FetchTask.
        fetchTask = null;

        WatchfaceLogger.info(TAG, "Received WeatherData!! set weatherUpdateRunnable null!!");

        if (updatePending) {
            updatePending = false;
            WatchfaceLogger.info(TAG, "update requested while updating!! update weather again!!");
            // Posted rather than called, so the next fetch starts after this result has been
            // applied.
            handler.sendEmptyMessage(2);
        }

        if (newData == null) {
            return;
        }

        boolean stateChanged = false;

        // A snapshot from a failed fetch has state -1, which differs from a live 1 and is not 0.
        // It therefore counts as a state change, and the comparisons below copy its default
        // fields.
        if (currentData.state != newData.state) {
            currentData.state = newData.state;

            if (currentData.state != WEATHER_STATE_INVALID) {
                stateChanged = true;
            } else {
                // On the invalid state, currentData is replaced with a fresh WeatherData, and
                // every published key is re-sent with default values. The fresh object carries
                // state -1, so that is the state sent here. The comparisons below then copy
                // newData's fields into it: mostly defaults, plus the cpType and unit read from
                // settings.
                currentData = new WeatherData();
                notifyListeners(new TypeKey(DataType.WEATHER_STATE), new DataValue(getWeatherState()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_CP_TYPE), new DataValue(getCpType()), false);
                notifyListeners(new TypeKey(DataType.WEATER_KEY), new DataValue(getWeatherKey()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_TEMPERATURE_UNIT), new DataValue(getTemperatureUnit()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_CITY_NAME), new DataValue(getCityName()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_FORECAST_TIMESTAMP), new DataValue(getForecastTime()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_UPDATE_TIMESTAMP), new DataValue(getUpdateTime()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_TIMEZONE), new DataValue(getTimezone()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_ICON_NUMBER), new DataValue(getIconNumber()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_CURRENT_TEMPERATURE), new DataValue(getCurrentTemp()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_FEELSLIKE_TEMPERATURE), new DataValue(getFeelsLikeTemp()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_HIGH_TEMPERATURE), new DataValue(getHighTemp()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_LOW_TEMPERATURE), new DataValue(getLowTemp()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_WEATHER_TEXT), new DataValue(getWeatherText()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_SUNRISE_TIMESTAMP), new DataValue(getSunrise()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_SUNSET_TIMESTAMP), new DataValue(getSunset()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_URL), new DataValue(getUrl()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_HOURLY_FORECAST_UPDATED), new DataValue(getHourlyForecasts()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_DAILY_FORECAST_UPDATED), new DataValue(getDailyForecasts()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_DAY_CHANCE_OF_RAIN), new DataValue(getDayChance()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_NIGHT_CHANCE_OF_RAIN), new DataValue(getNightChance()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_UV_VALUE), new DataValue(getUvValue()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_UV_LEVEL), new DataValue(getUvLevel()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_UV_STRING), new DataValue(getUvString()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_AQI_VALUE), new DataValue(getAqiValue()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_AQI_LEVEL), new DataValue(getAqiLevel()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_AQI_STRING), new DataValue(getAqiString()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_FINEDUST_VALUE), new DataValue(getFineDustValue()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_FINEDUST_LEVEL), new DataValue(getFineDustLevel()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_FINEDUST_STRING), new DataValue(getFineDustString()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_ULTRA_FINEDUST_VALUE), new DataValue(getUltraFineDustValue()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_ULTRA_FINEDUST_LEVEL), new DataValue(getUltraFineDustLevel()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_ULTRA_FINEDUST_STRING), new DataValue(getUltraFineDustString()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_WIND_SPEED_VALUE), new DataValue(getWindSpeedValue()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_WIND_DIRECTION_STRING), new DataValue(getWindDirection()), false);
                notifyListeners(new TypeKey(DataType.WEATHER_WIND_SPEED_UNIT), new DataValue(getWindSpeedUnit()), false);
            }
        }

        // Collects the remaining changes to send at the end. A HashMap does not keep insertion
        // order, so these notifications arrive in no fixed order.
        final HashMap<TypeKey, DataValue> changedData = new HashMap<>();

        // An emptied city also marks the state as changed, because getWeatherState reports 0 for a
        // filled state without a city. For example, state 1 stays 1, but when the city goes from a
        // name to empty, WEATHER_STATE is re-sent as 0.
        if (!currentData.cityName.equals(newData.cityName)) {
            currentData.cityName = newData.cityName;
            changedData.put(new TypeKey(DataType.WEATHER_CITY_NAME), new DataValue(getCityName()));

            if (currentData.cityName.isEmpty()) {
                stateChanged = true;
            }
        }

        // Sent after the city is updated, so getWeatherState already sees the new city name.
        if (stateChanged) {
            notifyListeners(new TypeKey(DataType.WEATHER_STATE), new DataValue(getWeatherState()), false);
        }

        // A cpType change notifies at once and resets the level ranges. Ranges are written only
        // here, so a provider in the final branch keeps any step and dust ranges left by a
        // previous provider; only its UV range is reset, to 0 to 10.
        if (!currentData.cpType.equals(newData.cpType)) {
            currentData.cpType = newData.cpType;

            notifyListeners(new TypeKey(DataType.WEATHER_CP_TYPE), new DataValue(getCpType()), false);

            if (currentData.cpType.equals("TWC")) {
                currentData.uvLevelMin = 0;
                currentData.uvLevelMax = 10;
            } else if (currentData.cpType.equals("ACC")) {
                currentData.uvLevelMin = 0;
                currentData.uvLevelMax = 10;
            } else if (currentData.cpType.equals("KOR")) {
                currentData.uvLevelMin = 111;
                currentData.uvLevelMax = 116;

                // The chained assignment sets all three step minimums to 0 and the maximums to
                // KOR_LEVEL_PERCENT.get(121), which is 100; the dust and air-quality ranges become
                // 121 to 125.
                currentData.stepMinC = currentData.stepMinB = currentData.stepMinA = 0;
                currentData.stepMaxC = currentData.stepMaxB = currentData.stepMaxA =
                        KOR_LEVEL_PERCENT.get(121);

                currentData.ultraFineDustLevelMin = currentData.fineDustLevelMin =
                        currentData.aqiLevelMin = 121;
                currentData.ultraFineDustLevelMax = currentData.fineDustLevelMax =
                        currentData.aqiLevelMax = 125;
            } else if (currentData.cpType.equals("HUA") ||
                    currentData.cpType.equals("CMA") ||
                    currentData.cpType.equals("WCN")) {
                currentData.uvLevelMin = 0;
                currentData.uvLevelMax = 10;

                currentData.stepMinC = currentData.stepMinB = currentData.stepMinA = 0;
                currentData.stepMaxC = currentData.stepMaxB = currentData.stepMaxA =
                        REGION_LEVEL_PERCENT.get(136);

                currentData.ultraFineDustLevelMin = currentData.fineDustLevelMin =
                        currentData.aqiLevelMin = 131;
                currentData.ultraFineDustLevelMax = currentData.fineDustLevelMax =
                        currentData.aqiLevelMax = 136;
            } else if (!currentData.cpType.isEmpty() &&
                    currentData.cpType.toUpperCase().startsWith("JPN")) {
                currentData.uvLevelMin = 111;
                currentData.uvLevelMax = 116;

                currentData.stepMinC = currentData.stepMinB = currentData.stepMinA = 0;
                // JPN_LEVEL_PERCENT.get(193) is 75, so JPN steps span 0 to 75, while the level
                // ranges become 191 to 193.
                currentData.stepMaxC = currentData.stepMaxB = currentData.stepMaxA =
                        JPN_LEVEL_PERCENT.get(193);

                currentData.ultraFineDustLevelMin = currentData.fineDustLevelMin =
                        currentData.aqiLevelMin = 191;
                currentData.ultraFineDustLevelMax = currentData.fineDustLevelMax =
                        currentData.aqiLevelMax = 193;
            } else {
                currentData.uvLevelMin = 0;
                currentData.uvLevelMax = 10;
            }

            WatchfaceLogger.info(TAG, "uv level range[" + currentData.uvLevelMin + " ~ " + currentData.uvLevelMax + "]");
            WatchfaceLogger.info(TAG, "fine dust level range[" + currentData.fineDustLevelMin + " ~ " + currentData.fineDustLevelMax + "]");
            WatchfaceLogger.info(TAG, "ultra fine dust level range[" + currentData.ultraFineDustLevelMin + " ~ " + currentData.ultraFineDustLevelMax + "]");
            WatchfaceLogger.info(TAG, "air quality index level range[" + currentData.aqiLevelMin + " ~ " + currentData.aqiLevelMax + "]");
        }

        // temperature unit related value update
        if (currentData.temperatureUnit != newData.temperatureUnit) {
            // A unit change re-sends every temperature even when the numbers are unchanged,
            // because the getters convert with the new unit. Copying the temperatures here also
            // keeps the later per-field checks from adding the same keys again.
            currentData.temperatureUnit = newData.temperatureUnit;
            changedData.put(new TypeKey(DataType.WEATHER_TEMPERATURE_UNIT), new DataValue(getTemperatureUnit()));

            currentData.currentTemp = newData.currentTemp;
            changedData.put(new TypeKey(DataType.WEATHER_CURRENT_TEMPERATURE), new DataValue(getCurrentTemp()));
            currentData.feelsLikeTemp = newData.feelsLikeTemp;
            changedData.put(new TypeKey(DataType.WEATHER_FEELSLIKE_TEMPERATURE), new DataValue(getFeelsLikeTemp()));
            currentData.highTemp = newData.highTemp;
            changedData.put(new TypeKey(DataType.WEATHER_HIGH_TEMPERATURE), new DataValue(getHighTemp()));
            currentData.lowTemp = newData.lowTemp;
            changedData.put(new TypeKey(DataType.WEATHER_LOW_TEMPERATURE), new DataValue(getLowTemp()));
        }

        if (currentData.forecastTime != newData.forecastTime) {
            currentData.forecastTime = newData.forecastTime;
            changedData.put(new TypeKey(DataType.WEATHER_FORECAST_TIMESTAMP), new DataValue(getForecastTime()));
        }

        if (currentData.updateTime != newData.updateTime) {
            currentData.updateTime = newData.updateTime;
            changedData.put(new TypeKey(DataType.WEATHER_UPDATE_TIMESTAMP), new DataValue(getUpdateTime()));
        }

        if (!currentData.timezone.equals(newData.timezone)) {
            currentData.timezone = newData.timezone;
            changedData.put(new TypeKey(DataType.WEATHER_TIMEZONE), new DataValue(getTimezone()));
        }

        // rawIconNumber is copied but has no key of its own; only the converted iconNumber is
        // published.
        if (currentData.rawIconNumber != newData.rawIconNumber) {
            currentData.rawIconNumber = newData.rawIconNumber;
        }

        if (currentData.iconNumber != newData.iconNumber) {
            currentData.iconNumber = newData.iconNumber;
            changedData.put(new TypeKey(DataType.WEATHER_ICON_NUMBER), new DataValue(getIconNumber()));
        }

        // Floats are compared exactly, so any difference in the delivered value counts, even one
        // that converts to the same displayed number.
        if (currentData.currentTemp != newData.currentTemp) {
            currentData.currentTemp = newData.currentTemp;
            changedData.put(new TypeKey(DataType.WEATHER_CURRENT_TEMPERATURE), new DataValue(getCurrentTemp()));
        }

        if (currentData.feelsLikeTemp != newData.feelsLikeTemp) {
            currentData.feelsLikeTemp = newData.feelsLikeTemp;
            changedData.put(new TypeKey(DataType.WEATHER_FEELSLIKE_TEMPERATURE), new DataValue(getFeelsLikeTemp()));
        }

        if (currentData.highTemp != newData.highTemp) {
            currentData.highTemp = newData.highTemp;
            changedData.put(new TypeKey(DataType.WEATHER_HIGH_TEMPERATURE), new DataValue(getHighTemp()));
        }

        if (currentData.lowTemp != newData.lowTemp) {
            currentData.lowTemp = newData.lowTemp;
            changedData.put(new TypeKey(DataType.WEATHER_LOW_TEMPERATURE), new DataValue(getLowTemp()));
        }

        if (!currentData.weatherText.equals(newData.weatherText)) {
            currentData.weatherText = newData.weatherText;
            changedData.put(new TypeKey(DataType.WEATHER_WEATHER_TEXT), new DataValue(getWeatherText()));
        }

        if (currentData.sunrise != newData.sunrise) {
            currentData.sunrise = newData.sunrise;
            changedData.put(new TypeKey(DataType.WEATHER_SUNRISE_TIMESTAMP), new DataValue(getSunrise()));
        }

        if (currentData.sunset != newData.sunset) {
            currentData.sunset = newData.sunset;
            changedData.put(new TypeKey(DataType.WEATHER_SUNSET_TIMESTAMP), new DataValue(getSunset()));
        }

        if (!currentData.url.equals(newData.url)) {
            currentData.url = newData.url;
            changedData.put(new TypeKey(DataType.WEATHER_URL), new DataValue(getUrl()));
        }

        // HourlyForecastInfo and DailyForecastInfo keep Object identity equality. Any non-empty freshly loaded
        // list therefore counts as changed, while an empty list is contained in any list and never
        // replaces the current one. Listeners receive only true, not the list.
        if (!currentData.hourlyForecasts.containsAll(newData.hourlyForecasts)) {
            currentData.hourlyForecasts = newData.hourlyForecasts;
            changedData.put(new TypeKey(DataType.WEATHER_HOURLY_FORECAST_UPDATED), new DataValue(true));
        }

        if (!currentData.dailyForecasts.containsAll(newData.dailyForecasts)) {
            currentData.dailyForecasts = newData.dailyForecasts;
            changedData.put(new TypeKey(DataType.WEATHER_DAILY_FORECAST_UPDATED), new DataValue(true));
        }

        if (currentData.dayChance != newData.dayChance) {
            currentData.dayChance = newData.dayChance;
            changedData.put(new TypeKey(DataType.WEATHER_DAY_CHANCE_OF_RAIN), new DataValue(getDayChance()));
        }

        if (currentData.nightChance != newData.nightChance) {
            currentData.nightChance = newData.nightChance;
            changedData.put(new TypeKey(DataType.WEATHER_NIGHT_CHANCE_OF_RAIN), new DataValue(getNightChance()));
        }

        if (currentData.uvValue != newData.uvValue) {
            currentData.uvValue = newData.uvValue;
            changedData.put(new TypeKey(DataType.WEATHER_UV_VALUE), new DataValue(getUvValue()));
        }

        if (currentData.uvLevel != newData.uvLevel) {
            currentData.uvLevel = newData.uvLevel;
            changedData.put(new TypeKey(DataType.WEATHER_UV_LEVEL), new DataValue(getUvLevel()));
        }

        // TextUtils.equals tolerates null on either side, unlike the equals calls used above for
        // cityName, cpType and url.
        if (!TextUtils.equals(currentData.uvString, newData.uvString)) {
            currentData.uvString = newData.uvString;
            changedData.put(new TypeKey(DataType.WEATHER_UV_STRING), new DataValue(getUvString()));
        }

        if (currentData.aqiValue != newData.aqiValue) {
            currentData.aqiValue = newData.aqiValue;
            changedData.put(new TypeKey(DataType.WEATHER_AQI_VALUE), new DataValue(getAqiValue()));
        }

        if (currentData.aqiLevel != newData.aqiLevel) {
            currentData.aqiLevel = newData.aqiLevel;
            changedData.put(new TypeKey(DataType.WEATHER_AQI_LEVEL), new DataValue(getAqiLevel()));
        }

        if (!TextUtils.equals(currentData.aqiString, newData.aqiString)) {
            currentData.aqiString = newData.aqiString;
            changedData.put(new TypeKey(DataType.WEATHER_AQI_STRING), new DataValue(getAqiString()));
        }

        if (currentData.fineDustValue != newData.fineDustValue) {
            currentData.fineDustValue = newData.fineDustValue;
            changedData.put(new TypeKey(DataType.WEATHER_FINEDUST_VALUE), new DataValue(getFineDustValue()));
        }

        if (currentData.fineDustLevel != newData.fineDustLevel) {
            currentData.fineDustLevel = newData.fineDustLevel;
            changedData.put(new TypeKey(DataType.WEATHER_FINEDUST_LEVEL), new DataValue(getFineDustLevel()));
        }

        if (!TextUtils.equals(currentData.fineDustString, newData.fineDustString)) {
            currentData.fineDustString = newData.fineDustString;
            changedData.put(new TypeKey(DataType.WEATHER_FINEDUST_STRING), new DataValue(getFineDustString()));
        }

        if (currentData.ultraFineDustValue != newData.ultraFineDustValue) {
            currentData.ultraFineDustValue = newData.ultraFineDustValue;
            changedData.put(new TypeKey(DataType.WEATHER_ULTRA_FINEDUST_VALUE), new DataValue(getUltraFineDustValue()));
        }

        if (currentData.ultraFineDustLevel != newData.ultraFineDustLevel) {
            currentData.ultraFineDustLevel = newData.ultraFineDustLevel;
            changedData.put(new TypeKey(DataType.WEATHER_ULTRA_FINEDUST_LEVEL), new DataValue(getUltraFineDustLevel()));
        }

        if (!TextUtils.equals(currentData.ultraFineDustString, newData.ultraFineDustString)) {
            currentData.ultraFineDustString = newData.ultraFineDustString;
            changedData.put(new TypeKey(DataType.WEATHER_ULTRA_FINEDUST_STRING), new DataValue(getUltraFineDustString()));
        }

        if (currentData.windSpeedValue != newData.windSpeedValue) {
            currentData.windSpeedValue = newData.windSpeedValue;
            changedData.put(new TypeKey(DataType.WEATHER_WIND_SPEED_VALUE), new DataValue(getWindSpeedValue()));
        }

        if (!TextUtils.equals(currentData.windDirection, newData.windDirection)) {
            currentData.windDirection = newData.windDirection;
            changedData.put(new TypeKey(DataType.WEATHER_WIND_DIRECTION_STRING), new DataValue(getWindDirection()));
        }

        if (!TextUtils.equals(currentData.windSpeedUnit, newData.windSpeedUnit)) {
            currentData.windSpeedUnit = newData.windSpeedUnit;
            changedData.put(new TypeKey(DataType.WEATHER_WIND_SPEED_UNIT), new DataValue(getWindSpeedUnit()));
        }

        // Notifications go out only after every field has been copied, so a listener that reads
        // other getters sees the complete new state.
        changedData.forEach((key, value) -> notifyListeners(key, value, false));
    }

    /**
     * Looks for the permission among those this package declares as requested, not those granted.
     * A null list or any lookup failure returns false.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;

            if (requestedPermissions != null) {
                for (String rp : requestedPermissions) {
                    if (rp.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads only the first settings row, and only the columns present; a missing column leaves the
     * field at its default (empty cpType or MISSING_VALUE unit). Any row at all gives ERROR_NONE,
     * and no row or a null cursor gives EMPTY_RESULT.
     */
    public static QueryResult loadSettings(ContentResolver resolver, WeatherData wd) {
        // The URI is built from the static provider on each call, so a provider switch applies to
        // the next query.
        final Uri uri = Uri.parse(provider.getSettingsUri());

        if (resolver == null) {
            return QueryResult.ERROR;
        }

        // try-with-resources closes the cursor on every path, early returns included.
        try (final Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // our cp type
                int index = cursor.getColumnIndex("COL_SETTING_INITIAL_CP_TYPE");
                if (index >= 0) {
                    wd.cpType = cursor.getString(index);
                    WatchfaceLogger.error(TAG, "WEATHER_CP_TYPE[" + wd.cpType + "]");
                }

                index = cursor.getColumnIndex("COL_SETTING_TEMP_SCALE");
                if (index >= 0) {
                    wd.temperatureUnit = cursor.getInt(index);
                    WatchfaceLogger.info(TAG, "WEATHER_TEMPERATURE_UNIT[" + wd.temperatureUnit + "]");
                }

                return QueryResult.ERROR_NONE;
            }
            return QueryResult.EMPTY_RESULT;
        } catch (SQLiteException | IllegalArgumentException | SecurityException e) {
            WatchfaceLogger.error(TAG, e.getLocalizedMessage());

            return e instanceof SecurityException ? QueryResult.NOT_ALLOWED : QueryResult.ERROR;
        }
    }

    /**
     * Fills current conditions from the first row and sets the state before anything else: 1 when
     * a row exists, 0 otherwise, so even an empty result leaves a state that applyWeatherData acts
     * on. The key read here becomes the selection argument for the life-index, hourly and daily
     * queries.
     */
    public static QueryResult loadWeather(ContentResolver resolver, WeatherData wd) {
        final Uri uri = Uri.parse(provider.getWeatherInfoUri());

        if (resolver == null) {
            return QueryResult.ERROR;
        }

        try (final Cursor cursor = resolver.query(uri, null, null, null, null)) {
            final boolean nonEmpty = cursor != null && cursor.moveToFirst();
            wd.state = nonEmpty ? WEATHER_STATE_DENSLY_FILLED : WEATHER_STATE_INVALID;
            WatchfaceLogger.error(TAG, "WEATHER_STATE[" + wd.state + "]");
            if (!nonEmpty) {
                return QueryResult.EMPTY_RESULT;
            }

            int index = cursor.getColumnIndex("COL_WEATHER_KEY");
            if (index >= 0) {
                wd.key = cursor.getString(index);
                WatchfaceLogger.secInfoLazy(TAG, () -> "WEATHER_KEY[" + wd.key + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_NAME");
            if (index >= 0) {
                wd.cityName = cursor.getString(index);
                WatchfaceLogger.secInfoLazy(TAG, () -> "WEATHER_CITY_NAME[" + wd.cityName + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_TIME");
            if (index >= 0) {
                wd.forecastTime = cursor.getLong(index);
                WatchfaceLogger.info(TAG, "WEATHER_FORECAST_TIMESTAMP[" + wd.forecastTime + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_UPDATE_TIME");
            if (index >= 0) {
                wd.updateTime = cursor.getLong(index);
                WatchfaceLogger.info(TAG, "WEATHER_UPDATE_TIMESTAMP[" + wd.updateTime + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_TIMEZONE");
            if (index >= 0) {
                wd.timezone = cursor.getString(index);
                WatchfaceLogger.secInfoLazy(TAG, () -> "WEATHER_TIMEZONE[" + wd.timezone + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_ICON_NUM");
            if (index >= 0) {
                wd.rawIconNumber = cursor.getInt(index);
                WatchfaceLogger.info(TAG, "WEATHER_ICON_NUMBER[" + wd.rawIconNumber + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_CONVERTED_ICON_NUM");
            if (index >= 0) {
                wd.iconNumber = cursor.getInt(index);
                WatchfaceLogger.error(TAG, "WEATHER_CONVERTED_ICON_NUMBER[" + wd.iconNumber + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_CURRENT_TEMP");
            if (index >= 0) {
                wd.currentTemp = cursor.getFloat(index);
                WatchfaceLogger.info(TAG, "WEATHER_CURRENT_TEMPERATURE[" + wd.currentTemp + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_FEELSLIKE_TEMP");
            if (index >= 0) {
                wd.feelsLikeTemp = cursor.getFloat(index);
                WatchfaceLogger.info(TAG, "WEATHER_FEELSLIKE_TEMPERATURE[" + wd.feelsLikeTemp + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_HIGH_TEMP");
            if (index >= 0) {
                wd.highTemp = cursor.getFloat(index);
                WatchfaceLogger.info(TAG, "WEATHER_HIGH_TEMPERATURE[" + wd.highTemp + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_LOW_TEMP");
            if (index >= 0) {
                wd.lowTemp = cursor.getFloat(index);
                WatchfaceLogger.info(TAG, "WEATHER_LOW_TEMPERATURE[" + wd.lowTemp + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_WEATHER_TEXT");
            if (index >= 0) {
                wd.weatherText = cursor.getString(index);
                WatchfaceLogger.info(TAG, "WEATHER_WEATHER_TEXT[" + wd.weatherText + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_SUNRISE_TIME");
            if (index >= 0) {
                // A stored 0 becomes MISSING_VALUE. A 0 column therefore gives 999, which passes
                // checkDayOrNight's zero test and goes on to the normal comparison.
                if (cursor.getLong(index) == 0L) {
                    wd.sunrise = MISSING_VALUE;
                } else {
                    wd.sunrise = cursor.getLong(index);
                }
                WatchfaceLogger.info(TAG, "WEATHER_SUNRISE_TIMESTAMP[" + wd.sunrise + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_SUNSET_TIME");
            if (index >= 0) {
                if (cursor.getLong(index) == 0L) {
                    wd.sunset = MISSING_VALUE;
                } else {
                    wd.sunset = cursor.getLong(index);
                }
                WatchfaceLogger.info(TAG, "WEATHER_SUNSET_TIMESTAMP[" + wd.sunset + "]");
            }

            index = cursor.getColumnIndex("COL_WEATHER_URL");
            if (index >= 0) {
                wd.url = cursor.getString(index);
                WatchfaceLogger.secInfoLazy(TAG, () -> "WEATHER_URL[" + wd.url + "]");
            }

            return QueryResult.ERROR_NONE;
        } catch (SQLiteException | IllegalArgumentException | SecurityException e) {
            WatchfaceLogger.error(TAG, e.getLocalizedMessage());

            return e instanceof SecurityException ? QueryResult.NOT_ALLOWED : QueryResult.ERROR;
        }
    }

    /**
     * Walks every row and dispatches on the index type, each row filling one group of fields;
     * later rows of the same type overwrite earlier ones. A missing required column makes
     * getColumnIndexOrThrow throw IllegalArgumentException, which returns ERROR but keeps the
     * fields already filled from earlier rows.
     */
    public static QueryResult loadLifeIndex(
            final Context context, final ContentResolver resolver,
            final WeatherData wd
    ) {
        if (resolver == null) {
            return QueryResult.ERROR;
        }

        final Uri uri = Uri.parse(provider.getLifeIndexUri());

        // The selection argument is the key from loadWeather; if that query found no row, the key
        // is still empty.
        try (final Cursor cursor = resolver.query(uri, null, "COL_WEATHER_KEY=", new String[]{wd.key}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return QueryResult.EMPTY_RESULT;
            }

            do {
                final int type = cursor.getInt(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_TYPE"));
                switch (type) {
                    case 0: {   // day chance of rain
                        // Values arrive as floats and are rounded to whole numbers, so 42.5
                        // becomes 43.
                        wd.dayChance = Math.round(
                                cursor.getFloat(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_VALUE"))
                        );
                        WatchfaceLogger.info(TAG, "WEATHER_DAY_CHANCE_OF_RAIN[" + wd.dayChance + "]");
                        break;
                    }
                    case 1: {
                        final int value = Math.round(
                                cursor.getFloat(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_VALUE"))
                        );

                        final int level = cursor.getInt(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_LEVEL"));

                        wd.uvValue = value;
                        wd.uvLevel = level;

                        // The text is chosen from the raw level code before the next step can
                        // overwrite uvLevel. For providers other than KOR and JPN-prefixed ones,
                        // the stored level then becomes the rounded value: a value of 7.4 with
                        // level 113 ends with uvLevel 7.
                        wd.uvString = levelText(context, wd, DataType.WEATHER_UV_STRING);

                        if (!wd.cpType.equals("KOR") &&
                                !wd.cpType.toUpperCase().startsWith("JPN")) {
                            wd.uvLevel = wd.uvValue;
                        }

                        // An empty text means levelText had no string for this code, so the
                        // provider's own text is used.
                        if (wd.uvString.isEmpty()) {
                            wd.uvString = cursor.getString(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_TEXT"));
                        }
                        WatchfaceLogger.info(TAG, "WEATHER_UV_VALUE[" + wd.uvValue + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_UV_LEVEL[" + wd.uvLevel + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_UV_STRING[" + wd.uvString + "]");
                        break;
                    }
                    case 16: {  // Particulate Matter index
                        final int value = Math.round(
                                cursor.getFloat(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_VALUE"))
                        );

                        final int level = cursor.getInt(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_LEVEL"));

                        wd.fineDustValue = value;
                        wd.fineDustLevel = level;

                        // Unlike UV and AQI, the fine-dust level keeps the raw code;
                        // getFineDustLevel maps it through IndexLevel when it is read.
                        wd.fineDustString = levelText(context, wd, DataType.WEATHER_FINEDUST_STRING);

                        if (wd.fineDustString.isEmpty()) {
                            wd.fineDustString = cursor.getString(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_TEXT"));
                        }
                        WatchfaceLogger.info(TAG, "WEATHER_FINEDUST_VALUE[" + wd.fineDustValue + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_FINEDUST_LEVEL[" + wd.fineDustLevel + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_FINEDUST_STRING[" + wd.fineDustString + "]");
                        break;
                    }
                    case 17: {  // Fine Particulates Matter index
                        final int value = Math.round(
                                cursor.getFloat(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_VALUE"))
                        );

                        final int level = cursor.getInt(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_LEVEL"));

                        wd.ultraFineDustValue = value;
                        wd.ultraFineDustLevel = level;

                        wd.ultraFineDustString = levelText(context, wd, DataType.WEATHER_ULTRA_FINEDUST_STRING);

                        if (wd.ultraFineDustString.isEmpty()) {
                            wd.ultraFineDustString = cursor.getString(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_TEXT"));
                        }
                        WatchfaceLogger.info(TAG, "WEATHER_ULTRA_FINEDUST_VALUE[" + wd.ultraFineDustValue + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_ULTRA_FINEDUST_LEVEL[" + wd.ultraFineDustLevel + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_ULTRA_FINEDUST_STRING[" + wd.ultraFineDustString + "]");
                        break;
                    }
                    case 18: {  // Wind index
                        // The wind row's text column holds the direction rather than a level
                        // description.
                        wd.windSpeedValue = cursor.getFloat(
                                cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_VALUE"));
                        wd.windDirection = cursor.getString(
                                cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_TEXT"));
                        // Depends on cpType and temperatureUnit, already set by loadSettings: TWC
                        // with unit 0 gives mph, TWC with any other unit gives km/h, and every
                        // provider outside TWC and ACC gets m/s.
                        wd.windSpeedUnit = speedUnitFor(wd);

                        WatchfaceLogger.info(TAG, "WEATHER_WIND_SPEED_VALUE[" + wd.windSpeedValue + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_WIND_DIRECTION_STRING[" + wd.windDirection + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_WIND_SPEED_UNIT[" + wd.windSpeedUnit + "]");
                        break;
                    }
                    case 26: {  // air quality index
                        final int value = Math.round(
                                cursor.getFloat(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_VALUE"))
                        );

                        final int level = cursor.getInt(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_LEVEL"));

                        wd.aqiValue = value;
                        wd.aqiLevel = level;

                        wd.aqiString = levelText(context, wd, DataType.WEATHER_AQI_STRING);

                        if (!wd.cpType.equals("KOR") &&
                                !wd.cpType.toUpperCase().startsWith("JPN")) {
                            wd.aqiLevel = wd.aqiValue;
                        }

                        if (wd.aqiString.isEmpty()) {
                            wd.aqiString = cursor.getString(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_TEXT"));
                        }
                        WatchfaceLogger.info(TAG, "WEATHER_AQI_VALUE[" + wd.aqiValue + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_AQI_LEVEL[" + wd.aqiLevel + "]");
                        WatchfaceLogger.info(TAG, "WEATHER_AQI_STRING[" + wd.aqiString + "]");
                        break;
                    }
                    case 46: {
                        wd.nightChance = Math.round(
                                cursor.getFloat(cursor.getColumnIndexOrThrow("COL_LIFE_INDEX_VALUE"))
                        );
                        WatchfaceLogger.info(TAG, "WEATHER_NIGHT_CHANCE_OF_RAIN[" + wd.nightChance + "]");
                        break;
                    }
                    default: {
                        WatchfaceLogger.error(TAG, "unhandled type[" + type + "]");
                        break;
                    }
                }
            } while (cursor.moveToNext());
            return QueryResult.ERROR_NONE;
        } catch (SQLiteException | IllegalArgumentException | SecurityException e) {
            WatchfaceLogger.error(TAG, e.getLocalizedMessage());

            return e instanceof SecurityException ? QueryResult.NOT_ALLOWED : QueryResult.ERROR;
        }
    }

    /**
     * Returns the label string rather than the enum; NONE is never chosen here.
     */
    public static String speedUnitFor(final WeatherData wd) {
        final String cpType = wd.cpType;
        if (cpType.equals("TWC") || cpType.equals("ACC")) {
            return wd.temperatureUnit == TEMPERATURE_UNIT_FAHRENHEIT
                    ? SpeedUnit.MPH.toString()
                    : SpeedUnit.KMPH.toString();
        } else {
            return SpeedUnit.MPS.toString();
        }
    }

    /**
     * Builds a new list from every row and assigns it to wd.hourlyForecasts only when at least one
     * row exists, so applyWeatherData receives a new list of new instances.
     */
    public static QueryResult loadHourly(
            final ContentResolver resolver,
            final WeatherData wd
    ) {
        if (resolver == null) {
            return QueryResult.ERROR;
        }

        final ArrayList<HourlyForecastInfo> HourlyArrList = new ArrayList<>();
        final Uri uri = Uri.parse(provider.getWeatherInfoHourUri());

        try (final Cursor cursor = resolver.query(uri, null, "COL_WEATHER_KEY=", new String[]{wd.key}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return QueryResult.EMPTY_RESULT;
            }

            do {
                final HourlyForecastInfo hfi = new HourlyForecastInfo();

                int index = cursor.getColumnIndex("COL_HOURLY_TIME");
                if (index >= 0) {
                    hfi.timestamp = cursor.getLong(index);
                }

                index = cursor.getColumnIndex("COL_HOURLY_CURRENT_TEMP");
                if (index >= 0) {
                    hfi.currentTemperature = cursor.getFloat(index);
                    // Converted once, here, with the unit from loadSettings; for example, 20.0
                    // with unit 0 is stored as 68 and is not converted again.
                    hfi.currentTemperature = convertTemp(hfi.currentTemperature, wd.temperatureUnit);
                }

                index = cursor.getColumnIndex("COL_HOURLY_CONVERTED_ICON_NUM");
                if (index >= 0) {
                    hfi.iconNumber = cursor.getInt(index);
                }

                index = cursor.getColumnIndex("COL_HOURLY_IS_DAY_OR_NIGHT");
                if (index >= 0) {
                    hfi.dayOrNight = cursor.getInt(index);
                }

                index = cursor.getColumnIndex("COL_HOURLY_WEATHER_TEXT");
                if (index >= 0) {
                    hfi.weatherText = cursor.getString(index);
                }

                index = cursor.getColumnIndex("COL_HOURLY_RAIN_PROBABILITY");
                if (index >= 0) {
                    hfi.rainProbability = cursor.getInt(index);
                }

                index = cursor.getColumnIndex("COL_HOURLY_URL");
                if (index >= 0) {
                    hfi.weatherUrl = cursor.getString(index);
                }

                HourlyArrList.add(hfi);

            } while (cursor.moveToNext());

            wd.hourlyForecasts = HourlyArrList;

            WatchfaceLogger.error(TAG, "WEATHER_HOURLY_FORECAST_UPDATED");

            for (HourlyForecastInfo hfi : wd.hourlyForecasts) {
                WatchfaceLogger.info(TAG, "   " + hfi.toString());
            }

            // The cursor had a first row, so the list holds at least one entry and get(0) is in
            // range. That entry's rain probability overwrites both the day and night chance,
            // replacing any values from loadLifeIndex: a first row with 30 sets both to 30.
            final HourlyForecastInfo hfs = wd.hourlyForecasts.get(0);

            if (hfs != null) {
                wd.dayChance = hfs.rainProbability;
                wd.nightChance = hfs.rainProbability;

                WatchfaceLogger.info(TAG, "WEATHER_DAY_CHANCE_OF_RAIN[" + wd.dayChance + "] from hourly forecast");
                WatchfaceLogger.info(TAG, "WEATHER_NIGHT_CHANCE_OF_RAIN[" + wd.nightChance + "] from hourly forecast");
            }
            return QueryResult.ERROR_NONE;
        } catch (SQLiteException | IllegalArgumentException | SecurityException e) {
            WatchfaceLogger.error(TAG, e.getLocalizedMessage());

            return e instanceof SecurityException ? QueryResult.NOT_ALLOWED : QueryResult.ERROR;
        }
    }

    /**
     * Follows loadHourly's pattern for the daily rows: a new list replaces wd.dailyForecasts only
     * when rows exist, and high and low temperatures are converted with the settings unit while
     * loading. Rain chances are left alone.
     */
    public static QueryResult loadDaily(
            final ContentResolver resolver,
            final WeatherData wd
    ) {
        if (resolver == null) {
            return QueryResult.ERROR;
        }

        final ArrayList<DailyForecastInfo> DailyForecastArrayList = new ArrayList<>();
        final Uri uri = Uri.parse(provider.getWeatherInfoDailyUri());

        try (final Cursor cursor = resolver.query(uri, null, "COL_WEATHER_KEY=", new String[]{wd.key}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return QueryResult.EMPTY_RESULT;
            }

            do {
                final DailyForecastInfo dfi = new DailyForecastInfo();

                int index = cursor.getColumnIndex("COL_DAILY_TIME");
                if (index >= 0) {
                    dfi.timestamp = cursor.getLong(index);
                }

                index = cursor.getColumnIndex("COL_DAILY_CONVERTED_ICON_NUM");
                if (index >= 0) {
                    dfi.iconNumber = cursor.getInt(index);
                }

                index = cursor.getColumnIndex("COL_DAILY_HIGH_TEMP");
                if (index >= 0) {
                    dfi.highTemperature = cursor.getFloat(index);
                    dfi.highTemperature = convertTemp(dfi.highTemperature, wd.temperatureUnit);
                }

                index = cursor.getColumnIndex("COL_DAILY_LOW_TEMP");
                if (index >= 0) {
                    dfi.lowTemperature = cursor.getFloat(index);
                    dfi.lowTemperature = convertTemp(dfi.lowTemperature, wd.temperatureUnit);
                }

                index = cursor.getColumnIndex("COL_DAILY_WEATHER_TEXT");
                if (index >= 0) {
                    dfi.weatherText = cursor.getString(index);
                }

                index = cursor.getColumnIndex("COL_DAILY_PROBABILITY");
                if (index >= 0) {
                    dfi.rainProbability = cursor.getInt(index);
                }

                index = cursor.getColumnIndex("COL_DAILY_URL");
                if (index >= 0) {
                    dfi.weatherUrl = cursor.getString(index);
                }

                DailyForecastArrayList.add(dfi);
            } while (cursor.moveToNext());

            wd.dailyForecasts = DailyForecastArrayList;

            WatchfaceLogger.info(TAG, "WEATHER_DAILY_FORECAST_UPDATED");

            for (DailyForecastInfo dfi : wd.dailyForecasts) {
                WatchfaceLogger.info(TAG, "   " + dfi.toString());
            }
            return QueryResult.ERROR_NONE;
        } catch (SQLiteException | IllegalArgumentException | SecurityException e) {
            WatchfaceLogger.error(TAG, e.getLocalizedMessage());

            return e instanceof SecurityException ? QueryResult.NOT_ALLOWED : QueryResult.ERROR;
        }
    }

    /**
     * Keeps at most one FetchTask outstanding: the first request submits it, and later ones only
     * set updatePending until applyWeatherData clears fetchTask. Without notify requests or a
     * ready system it returns without fetching and without setting updatePending; onReadyChanged
     * and onNotifyStarted request again when those conditions change.
     */
    public final void requestWeatherUpdate(boolean force) {
        if (!hasNotifyRequests() || !watcher.isSystemReady()) {
            WatchfaceLogger.info(TAG, "SetupWizard is not done yet!! request it later!!");
            return;
        }

        if (fetchTask == null) {
            fetchTask = new FetchTask(context, handler);
            executor.execute(fetchTask);
        } else {
            updatePending = true;
            WatchfaceLogger.info(TAG, "already requested to update!!");
        }
    }

    /**
     * Acts only on the weather sync action. When visible it posts message 2, so the fetch starts
     * from the handler; otherwise it leaves the request for onVisible.
     */
    public final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.samsung.android.watch.weather.action.WEATHER_DATA_SYNC")) {
                WatchfaceLogger.error(TAG, "onReceive()");
                if (isVisible()) {
                    handler.sendEmptyMessage(2);
                } else {
                    pendingRegister = true;
                }
            }
        }
    };

    /**
     * Registers both receivers together, once, and only when notify requests exist and the system
     * is ready. The sync receiver is registered as exported, so broadcasts from other packages are
     * delivered; the permission receiver listens on the local broadcast bus.
     */
    public final void registerWeatherReceiver() {
        if (!receiverRegistered && hasNotifyRequests() && watcher.isSystemReady()) {
            WatchfaceLogger.info(TAG, "registerReceiver");
            // The flag is set before registering, so a repeated call cannot register twice.
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.watch.weather.action.WEATHER_DATA_SYNC");
            context.registerReceiver(syncReceiver, filter, Context.RECEIVER_EXPORTED);
            LocalBroadcastManager.getInstance(context).registerReceiver(permissionReceiver, new IntentFilter("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
            // permissionRequested records that the local receiver is registered, so
            // unregisterPermissionReceiver removes it at most once.
            permissionRequested = true;
        }
    }

    /**
     * Removes both receivers if they are registered. The flag is cleared first, so a second call
     * returns at once, and any exception from unregistering is caught and printed.
     */
    public final void unregisterWeatherReceiver() {
        try {
            if (!receiverRegistered) {
                return;
            }

            WatchfaceLogger.info(TAG, "unregisterReceiver");
            receiverRegistered = false;
            unregisterPermissionReceiver();
            context.unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean permissionRequested = false;

    /**
     * On a permission result it requests a new fetch and unregisters itself, so only the first
     * result after registration triggers an update.
     */
    public final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST".equals(intent.getAction())) {
                requestWeatherUpdate(true);

                unregisterPermissionReceiver();
            }
        }
    };

    /**
     * Guarded by permissionRequested, so it unregisters only while the receiver is registered;
     * both the result handler and unregisterWeatherReceiver call it.
     */
    private void unregisterPermissionReceiver() {
        if (permissionRequested) {
            permissionRequested = false;
            LocalBroadcastManager.getInstance(context).unregisterReceiver(permissionReceiver);
        }
    }

    /**
     * Installs a selector on ProviderType.DEFAULT only if none exists yet, listing the
     * complication authority before the weather provider authority. The selector lives on the enum
     * constant, so the first model's context is the one passed to it.
     */
    public final synchronized void initProvider(Context context) {
        if (ProviderType.DEFAULT.getContentProviderSelector() == null) {
            List<ContentProviderSelector.ProviderCandidate> candidate = Arrays.asList(
                    ContentProviderSelector.ProviderCandidate.of(WEATHER_COMPLICATION_AUTHORITY),
                    ContentProviderSelector.ProviderCandidate.of(WEATHER_PROVIDER_AUTHORITY)
            );
            ProviderType.DEFAULT.setContentProviderSelector(
                    new ContentProviderSelector(context, candidate)
            );
        }
    }
}
