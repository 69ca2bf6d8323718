/*
 * Fetches health metrics from a content provider on one background thread and republishes them,
 * key by key, to this model's listeners on the main thread. Source callbacks decide which health
 * types are enabled. Lifecycle callbacks register or unregister those types with the provider, and
 * a content observer on the provider's root URI queues a fresh fetch when the provider reports a
 * change. Each fetch calls the provider, turns the JSON in the returned bundle into a typed data
 * object, and posts it to a main-looper handler keyed by the type's ordinal. The handler passes it
 * to an apply method that compares it with the stored copy and notifies only the keys that
 * changed. Nothing reaches the provider until a SystemReadyWatcher reports readiness, and its
 * listener replays onVisible once that happens.
 */
package com.samsung.android.watch.watchface.data;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

import json.JsonConverter;
import com.google.gson.JsonParseException;

/**
 * Three pieces of per-instance state drive the flow: enabledTypes says which types some source
 * wants, registeredTypes says which types have had a registration call, and observing says whether
 * the content observer and provider binding are active. The register and unregister paths check
 * all three before they queue work.
 */
public class ModelHealth extends BaseModel {
  private static final String TAG = "ModelHealth";
  /**
   * Handler for the content observer's callbacks, so onChange runs on the main thread, the same
   * thread that runs the lifecycle methods which create and clear executor2.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Single-thread executor, so register, fetch and unregister tasks run one at a time in
   * submission order. An unregister queued after a register for the same type therefore runs after
   * it. It is created in onCreate and shut down and cleared in onDestroy, and the observer checks
   * for null and shutdown before using it.
   */
  public ExecutorService executor2;
  /**
   * Rebuilt on every onCreate. The same instance is registered in onCreate or onVisible and
   * unregistered in onDestroy.
   */
  public ContentObserver contentObserver = null;
  /**
   * Set to true only after registerContentObserver and the provider bind both returned without a
   * SecurityException. registerAndUpdateType, unregisterType and the teardown in onDestroy all
   * require it.
   */
  public boolean observing = false;

  /**
   * Start value for the primary field of each data class. It is unboxed and widened to -1.0f for
   * float fields and to -1L for long fields, so a default instance reads as "no value yet" rather
   * than zero.
   */
  public static final Integer UNSET_VALUE = -1;

  /**
   * Static, so every ModelHealth instance shares one selector. getContentUri and getCallUri
   * dereference it, so initProvider has to run before either of them, which the constructor
   * ensures.
   */
  public static ContentProviderSelector healthProvider = null;

  /**
   * Types that at least one attached source wants. setEnabledType writes it from the source
   * callbacks, and the observer, the lifecycle methods and the register and unregister paths read
   * it through isTypeEnabled.
   */
  public final EnumSet<HealthType> enabledTypes = EnumSet.noneOf(HealthType.class);
  /**
   * Types for which a "register" call has been issued and no "unregister" recorded since. The
   * worker-thread runnables read and write it only through the synchronized methods below.
   */
  public final EnumSet<HealthType> registeredTypes = EnumSet.noneOf(HealthType.class);

  /**
   * One wrapper per model. It is handed to the runnables so that they can query and update this
   * model's registration set without holding the model type directly.
   */
  public final RegisteredHealthTypeWrapper registeredTypeWrapper = new RegisteredHealthTypeWrapper();

  /**
   * Synchronized on the model, so a check from a worker runnable sees the result of any update
   * made before it.
   */
  public final synchronized boolean isRegisteredTypeNow(HealthType type) {
    return registeredTypes.contains(type);
  }

  /**
   * Logs every change. Adding a type that is already present or removing an absent one leaves the
   * EnumSet unchanged.
   */
  public final synchronized void setRegisteredType(HealthType type, boolean registered) {
    WatchfaceLogger.info(TAG,"healthType:" + type + " registered:" + registered);
    if (registered) {
      registeredTypes.add(type);
    } else {
      registeredTypes.remove(type);
    }
  }

  /**
   * Static forwarder used by RegisteredHealthTypeWrapper.isRegistered.
   */
  public static boolean isRegisteredType(ModelHealth model, HealthType type) {
    return model.isRegisteredTypeNow(type);
  }

  /**
   * Static forwarder used by RegisteredHealthTypeWrapper.updateRegistered.
   */
  public static void setRegistered(ModelHealth model, HealthType type, boolean registered) {
    model.setRegisteredType(type, registered);
  }

  /**
   * Worker task that registers a type with the provider on its first run and only fetches on later
   * runs. Either way it posts the parsed result to the main-thread handler. registerAndUpdateType
   * queues it, so it runs for a type each time the face becomes visible with that type enabled.
   */
  public static class RegisterAndUpdateRunnable implements Runnable {
    private final Context context;
    private final HealthUpdateDataHandler handler;
    private final HealthType type;
    private final RegisteredHealthTypeWrapper registeredHealthTypeWrapper;

    public RegisterAndUpdateRunnable(Context context, HealthUpdateDataHandler handler, HealthType type, RegisteredHealthTypeWrapper registeredHealthTypeWrapper) {
      this.context = context;
      this.handler = handler;
      this.type = type;
      this.registeredHealthTypeWrapper = registeredHealthTypeWrapper;
    }

    @Override
    public void run() {
      try {
        HealthData data;
        // Registration state is read at run time, not when the task was queued, so two queued
        // register tasks for one type issue only one "register" call. The second one fetches
        // instead.
        if (!registeredHealthTypeWrapper.isRegistered(type)) {
          WatchfaceLogger.info(TAG,"run::registerHealthData = " + type);
          // Calls the call URI with the type string as the method and "register" as the argument.
          // The returned bundle carries the same error, link and data keys that parseBundle reads.
          Bundle returned = context.getContentResolver().call(getCallUriForRegistration(), type.getTypeString(), "register", null);
          // The type is marked registered as soon as the call returns and before parsing. A null
          // or unparseable bundle therefore still leaves it registered, and the next run for the
          // type takes the fetch branch.
          registeredHealthTypeWrapper.updateRegistered(type, true);

          WatchfaceLogger.debugLazy(TAG, () -> "returned bundle : " + returned);
          data = parseRegistrationBundle(type, returned);
        } else {
          WatchfaceLogger.info(TAG,"Begin fetching health data!! " + type);
          data = fetchTypeData(context.getContentResolver(), type);
        }

        WatchfaceLogger.info(TAG,"Send health data to main thread!!");
        // what is the type's ordinal and obj is the parsed data. For example STEPS has ordinal 7,
        // so the handler's case 7 hands the data to applyStepsData on the main thread.
        Message msg = handler.obtainMessage(type.getIndex(), data);
        handler.sendMessage(msg);
      } catch (NullPointerException | IllegalArgumentException e) {
        WatchfaceLogger.error(TAG,"health content provider is not ready " + e.getLocalizedMessage());
      }
    }
  }

  /**
   * Worker task that only fetches. It never reads or changes registration state. The content
   * observer and onInit queue it.
   */
  public static class UpdateRunnable implements Runnable {
    private final Context context;
    private final HealthUpdateDataHandler handler;
    private final HealthType type;

    public UpdateRunnable(Context context, HealthUpdateDataHandler handler, HealthType type) {
      this.context = context;
      this.handler = handler;
      this.type = type;
    }

    @Override
    public void run() {
      try {
        WatchfaceLogger.info(TAG,"Begin fetching health data!! " + type);
        // fetchTypeData catches provider failures itself and returns null. A null result is still
        // posted, and the handler logs it and drops it.
        HealthData data = fetchTypeData(context.getContentResolver(), type);
        WatchfaceLogger.info(TAG,"Send health data to main thread!!");
        Message msg = handler.obtainMessage(type.getIndex(), data);
        handler.sendMessage(msg);
      } catch (NullPointerException | IllegalArgumentException e) {
        WatchfaceLogger.error(TAG,"health content provider is not ready " + e.getLocalizedMessage());
      }
    }
  }

  /**
   * Worker task that sends "unregister" for one type and clears its registered flag. onHidden,
   * onSourceRemoved and onDestroy queue it.
   */
  public static class UnRegisterRunnable implements Runnable {
    private final Context context;
    private final HealthType type;
    private final RegisteredHealthTypeWrapper registeredHealthTypeWrapper;

    public UnRegisterRunnable(Context context, HealthType type, RegisteredHealthTypeWrapper registeredHealthTypeWrapper) {
      this.context = context;
      this.type = type;
      this.registeredHealthTypeWrapper = registeredHealthTypeWrapper;
    }

    @Override
    public void run() {
      // Checking the flag means repeated unregister requests, for example from onHidden followed
      // by onDestroy, cost at most one provider call per registration.
      if (registeredHealthTypeWrapper.isRegistered(type)) {
        WatchfaceLogger.info(TAG,"run::unregisterHealthData = " + type);
        try {
          // Same call URI as registration, with "unregister" as the argument and no extras.
          context.getContentResolver().call(getCallUriForRegistration(), type.getTypeString(), "unregister", null);
        } catch (NullPointerException | IllegalArgumentException e) {
          WatchfaceLogger.error(TAG,"health content provider is not ready " + e.getLocalizedMessage());
        }
        // The flag is cleared even when the call threw, so the next visible registration for the
        // type issues a fresh "register" call.
        registeredHealthTypeWrapper.updateRegistered(type, false);

      }
    }
  }

  public static Uri contentUri = null;
  /**
   * Synchronized, so concurrent first calls build the URI once. After that the cached value is
   * returned without consulting healthProvider again.
   */
  public static synchronized Uri getContentUri() {
    if (contentUri == null) {
      contentUri = Uri.parse("content://" + healthProvider.getAuthority() + "/");
    }
    return contentUri;
  }

  public static Uri callUri = null;
  public static synchronized Uri getCallUri() {
    if (callUri == null) {
      callUri = Uri.parse("content://" + healthProvider.getAuthority() + "/call");
    }
    return callUri;
  }

  /**
   * Method reference bound once at construction, so the same listener object is passed to
   * addListener in onCreate and to removeListener in onDestroy.
   */
  public final SystemReadyWatcher.ReadyListener healthServiceListener = this::refreshAllTypes;
  /**
   * Assigned in onCreate and cleared in onDestroy. The observer and the lifecycle methods between
   * those two points read its readiness on every call.
   */
  public SystemReadyWatcher healthService = null;

  /**
   * Registration bundles share the fetch layout, so this delegates straight to parseBundle.
   */
  public static HealthData parseRegistrationBundle(HealthType type, Bundle bundle) {
    return parseBundle(type, bundle);
  }

  public static Uri getCallUriForRegistration() {
    return getCallUri();
  }

  /**
   * Only evaluated when debugLazy runs the supplier, so the bundle is not turned into a string
   * when debug logging is off.
   */
  public static String bundleLog(Bundle bundle) {
    return "returned bundle : " + bundle;
  }

  /**
   * Synchronized with a null check, so only the first model constructed builds the selector.
   * Contexts passed by later models are ignored.
   */
  public static synchronized void initProvider(Context c) {
    if (healthProvider == null) {
      // Two candidates are passed in order: a provider authority paired with a component, and a
      // second authority on its own. ContentProviderSelector decides which one getAuthority
      // reports.
      healthProvider = new ContentProviderSelector(c,
          Arrays.asList(
              ContentProviderSelector.ProviderCandidate.withComponent(
                  "com.samsung.android.watch.watchface.complication.health", new ComponentName(
                      "com.samsung.android.watch.watchface.complicationhelper",
                      "com.samsung.android.watch.watchface.complicationhelper"
                          + ".HealthComplicationProviderObserverService")),
              ContentProviderSelector.ProviderCandidate.of("com.samsung.android.wear.shealth.healthdataprovider")
          ));
    }
  }

  /**
   * Binds the shared static selector. onCreate or onVisible calls it once the observer is
   * registered.
   */
  public static void startProvider() {
    healthProvider.bind();
  }

  /**
   * Runs when SystemReadyWatcher reports readiness. It checks readiness again and, while visible,
   * does what onVisible does, so an observer skipped before readiness is registered now too.
   */
  private void refreshAllTypes() {
    if (healthService.isSystemReady() && isVisible()) {
      onVisible();
    }
  }

  /**
   * Unbinds the shared static selector. onDestroy calls it only when this instance was observing.
   */
  public static void destroyProvider() {
    healthProvider.unbind();
  }

  /**
   * Calls the root URI with the type string as the method and no argument or extras, then parses
   * the bundle. If the call fails, or the bundle is null and parsing throws, the method returns
   * null instead of throwing.
   */
  public static HealthData fetchHealthData(ContentResolver contentResolver, HealthType type) {
    Bundle returned = null;
    HealthData data = null;
    try {
      returned = contentResolver.call(getContentUri(),
          type.getTypeString(),
          null, //do not use arg
          null); //do not use extra
      // Copy into an effectively final local so that the logging lambda can capture it.
      Bundle finalReturned = returned;
      WatchfaceLogger.debugLazy(TAG, () -> bundleLog(finalReturned));
      data = parseBundle(type, returned);
    } catch (NullPointerException | IllegalArgumentException e) {
      WatchfaceLogger.error(TAG,"health content provider is not ready " + e.getLocalizedMessage());
      // Returns the null initial value. UpdateRunnable posts it anyway, and the handler discards
      // it.
      return data;
    }
    return data;
  }

  public static HealthData fetchTypeData(ContentResolver contentResolver, HealthType type) {
    return fetchHealthData(contentResolver, type);
  }

  /**
   * Reads the "error", "link" and "data" strings and dispatches on the type to the typed parser. A
   * null bundle throws NullPointerException, which the callers catch. A missing key yields null
   * for that string. NONE falls to the default branch and returns null.
   */
  public static HealthData parseBundle(HealthType type, Bundle bundle) {
    HealthData data = null;
    String err = bundle.getString("error");
    String link = bundle.getString("link");
    String json = bundle.getString("data");
    WatchfaceLogger.info(TAG,"TYPE = " + type);
    // The JSON payload is logged only through secDebugLazy, so it is built only when that level is
    // active.
    WatchfaceLogger.secDebugLazy(TAG, () -> toJsonLog(json));
    // Each branch returns the concrete subclass that the matching apply method tests with
    // instanceof. Routing a type to the wrong parser would make the apply method ignore the data
    // silently.
    switch (type) {
      case BODY_COMPOSITION:
        data = parseBodyCompositionData(json, err, link);
        break;
      case SPO2:
        data = parseSpO2Data(json, err, link);
        break;
      case FOOD:
        data = parseFoodData(json, err, link);
        break;
      case HEART_RATE:
        data = parseHeartRateData(json, err, link);
        break;
      case SLEEP:
        data = parseSleepData(json, err, link);
        break;
      case STRESS:
        data = parseStressData(json, err, link);
        break;
      case STEPS:
        data = parseStepsData(json, err, link);
        break;
      case WATER:
        data = parseWaterData(json, err, link);
        break;
      case DAILY_ACTIVITY:
        data = parseDailyActivityData(json, err, link);
        break;
      case TOGETHER:
        data = parseTogetherData(json, err, link);
        break;
      case FLOOR:
        data = parseFloorData(json, err, link);
        break;
      case ONGOING:
        data = parseOngoingData(json, err, link);
        break;
      case STEPS_TODAY_HOURLY:
        data = parseStepsTodayHourlyData(json, err, link);
        break;
      case HEART_RATE_TODAY_DETAIL:
        data = parseHeartRateTodayDetailData(json, err, link);
        break;
      case SLEEP_TODAY_DETAIL:
        data = parseSleepTodayDetailData(json, err, link);
        break;
      case LAST_WORKOUT:
        data = parseLastWorkoutData(json, err, link);
        break;
      default:
        break;
    }
    return data;
  }

  /**
   * Only evaluated inside the secDebugLazy supplier.
   */
  public static String toJsonLog(String json) {
    return " json = " + json;
  }

  /**
   * Every parseXxxData method follows this pattern. Parse the JSON with Gson. If the result is
   * null or the parse threw JsonParseException, fall back to a default instance, whose primary value is
   * UNSET_VALUE. Non-null error and link strings from the bundle then replace whatever the JSON
   * held. The result is never null.
   */
  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseBodyCompositionData(String raw, String error, String link) {
    // Example: raw null with error "E" and link null gives a default BodyCompositionData with
    // value -1, diff, min and max 0, empty ranges, error "E" and link "".
    BodyCompositionData data = null;

    try {
      // A new JsonConverter is built on every parse. The parse runs on the executor thread, not on
      // the main thread.
      data = new JsonConverter().getGson().fromJson(raw, BodyCompositionData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      // The finally block runs after the catch, so both a thrown JsonParseException and a null
      // result from Gson end with a usable default object.
      if (data == null) {
        data = new BodyCompositionData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseSpO2Data(String raw, String error, String link) {
    // Same pattern. The default SpO2Data has value -1, min and max 0 and an empty ranges list, so
    // applySpO2Data's containsAll check has a list to work on.
    SpO2Data data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, SpO2Data.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new SpO2Data();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseFoodData(String raw, String error, String link) {
    // Same pattern. The default FoodData has value -1 and goal 0.
    FoodData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, FoodData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new FoodData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseHeartRateData(String raw, String error, String link) {
    // Same pattern. The default HeartRateData has value -1 and min and max 0.
    HeartRateData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, HeartRateData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new HeartRateData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseHeartRateTodayDetailData(String raw, String error, String link) {
    // Same pattern. The default HeartRateTodayDetailData has an empty value list, measure_mode ""
    // and a fresh resting range whose bounds are 0.
    HeartRateTodayDetailData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, HeartRateTodayDetailData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new HeartRateTodayDetailData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseOngoingData(String raw, String error, String link) {
    // Same pattern. The default OngoingData has value "", which getOngoingValue reports as "none".
    OngoingData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, OngoingData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new OngoingData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseSleepData(String raw, String error, String link) {
    // Same pattern. The default SleepData has -1 for value, from, to, score and efficiency, an
    // empty sessions list and its own SleepCoachingData instance.
    SleepData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, SleepData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new SleepData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseSleepTodayDetailData(String raw, String error, String link) {
    // Same pattern. The default SleepTodayDetailData has an empty sessions list.
    SleepTodayDetailData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, SleepTodayDetailData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new SleepTodayDetailData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseStepsData(String raw, String error, String link) {
    // Same pattern. The default StepsData has value -1, goal 0 and an empty achieved list.
    StepsData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, StepsData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new StepsData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseStepsTodayHourlyData(String raw, String error, String link) {
    // Same pattern. The default StepsTodayHourlyData has an empty value list.
    StepsTodayHourlyData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, StepsTodayHourlyData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new StepsTodayHourlyData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseStressData(String raw, String error, String link) {
    // Same pattern. The default StressData has value -1 and min and max 0.
    StressData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, StressData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new StressData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseWaterData(String raw, String error, String link) {
    // Same pattern. The default WaterData has value -1 as an int and goal 0.
    WaterData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, WaterData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new WaterData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseDailyActivityData(String raw, String error, String link) {
    // Same pattern. The default DailyActivityData has steps_current -1 and every other counter 0.
    DailyActivityData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, DailyActivityData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new DailyActivityData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseTogetherData(String raw, String error, String link) {
    // Same pattern. The default TogetherData has title, rival_name and status "", steps -1, and
    // the remaining ints 0.
    TogetherData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, TogetherData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new TogetherData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseFloorData(String raw, String error, String link) {
    // Same pattern. The default FloorData has value -1.
    FloorData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, FloorData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new FloorData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  @SuppressLint(
      "StringConcatenationMayNotUsed")
  public static HealthData parseLastWorkoutData(String raw, String error, String link) {
    // Same pattern. LastWorkoutData has no start values, so the default has null strings and lists
    // and zero numbers, plus error and link "".
    LastWorkoutData data = null;

    try {
      data = new JsonConverter().getGson().fromJson(raw, LastWorkoutData.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (data == null) {
        data = new LastWorkoutData();
      }
    }

    if (error != null) {
      data.error = error;
    }
    if (link != null) {
      data.link = link;
    }
    WatchfaceLogger.secDebug(TAG,"received data = " + data);
    return data;
  }

  /**
   * The stored copies form the "old" side of every comparison in the apply methods. They are
   * mutated only by the apply methods, which run on the main thread through updateHandler, and the
   * public getters read them.
   */
  public final BodyCompositionData bodyCompositionData = new BodyCompositionData();
  public final SpO2Data spO2Data = new SpO2Data();
  public final FoodData foodData = new FoodData();
  public final HeartRateData heartRateData = new HeartRateData();
  public final SleepData sleepData = new SleepData();
  public final StressData stressData = new StressData();
  public final StepsData stepsData = new StepsData();
  public final WaterData waterData = new WaterData();
  public final DailyActivityData dailyActivityData = new DailyActivityData();
  public final TogetherData togetherData = new TogetherData();
  public final FloorData floorData = new FloorData();
  public final OngoingData ongoingData = new OngoingData();
  public final StepsTodayHourlyData stepsTodayHourlyData = new StepsTodayHourlyData();
  public final HeartRateTodayDetailData heartRateTodayDetailData = new HeartRateTodayDetailData();
  public final SleepTodayDetailData sleepTodayDetailData = new SleepTodayDetailData();
  /**
   * Not final, unlike the others, because applyLastWorkoutData replaces the whole object instead
   * of copying fields into it.
   */
  public LastWorkoutData lastWorkoutData = new LastWorkoutData();

  /**
   * Main-thread receiver for worker results. It maps the message's what to the apply method for
   * that type.
   */
  public static class HealthUpdateDataHandler extends Handler {
    private final WeakReference<ModelHealth> mWeakReference;

    public HealthUpdateDataHandler(ModelHealth model) {
      // Bound to the main looper, so every apply call and every listener notification runs on the
      // main thread, whichever worker posted the message.
      super(Looper.getMainLooper());
      // A weak reference, so messages still queued do not keep a discarded model reachable.
      mWeakReference = new WeakReference<>(model);
    }

    @Override
    public void handleMessage(Message msg) {
      // Once the model has been collected, messages still in the queue are ignored.
      ModelHealth model = mWeakReference.get();
      if (model != null) {
        HealthData data = (HealthData) msg.obj;
        // A null payload means the fetch failed. The stored data stays as it was and no listener
        // is notified.
        if (data == null) {
          WatchfaceLogger.error(TAG,"HealthData is null");
          return;
        }
        // The cases are the enum ordinals. NONE is 0, so BODY_COMPOSITION is 1 and LAST_WORKOUT is
        // 16. Adding or reordering HealthType constants shifts those numbers, and this switch has
        // to change with them.
        switch (msg.what) {
          case 1:
            model.applyBodyCompositionData(data);
            break;
          case 2:
            model.applySpO2Data(data);
            break;
          case 3:
            model.applyFoodData(data);
            break;
          case 4:
            model.applyHeartRateData(data);
            break;
          case 5:
            model.applySleepData(data);
            break;
          case 6:
            model.applyStressData(data);
            break;
          case 7:
            model.applyStepsData(data);
            break;
          case 8:
            model.applyWaterData(data);
            break;
          case 9:
            model.applyDailyActivityData(data);
            break;
          case 10:
            model.applyTogetherData(data);
            break;
          case 11:
            model.applyFloorData(data);
            break;
          case 12:
            model.applyOngoingData(data);
            break;
          case 13:
            model.applyStepsTodayHourlyData(data);
            break;
          case 14:
            model.applyHeartRateTodayDetailData(data);
            break;
          case 15:
            model.applySleepTodayDetailData(data);
            break;
          case 16:
            model.applyLastWorkoutData(data);
            break;
          default:
            // Any other what, including 0 for NONE, throws on the main thread.
            throw new IllegalStateException("Unexpected value: " + msg.what);
        }
      }
    }
  }


  /**
   * One handler per model. Every runnable this model queues posts to it.
   */
  public final HealthUpdateDataHandler updateHandler = new HealthUpdateDataHandler(this);

  public ModelHealth(Context context, String key) {
    super(context, key);
    // Runs before onCreate, so the static provider exists by the time any URI getter is called.
    initProvider(context);
  }

  @Override
  public void onCreate() {
    WatchfaceLogger.info(TAG,"create");
    // Kept across a repeated onCreate. A fresh executor is made only when there is none, for
    // example after onDestroy cleared it.
    if (executor2 == null) {
      executor2 = Executors.newSingleThreadExecutor();
    }

    if (healthService == null) {
      // The watcher is reused if present. start and addListener run on every onCreate.
      healthService = new SystemReadyWatcher(context);
    }
    healthService.start();
    // The listener runs refreshAllTypes, which repeats onVisible once readiness is reported.
    healthService.addListener(healthServiceListener);
    contentObserver = new ContentObserver(mainHandler) {
      @Override
      public void onChange(boolean selfChange) {
        onChange(selfChange, null);
      }

      @Override
      public void onChange(boolean selfChange, Uri rawUri) {
        // Drops the notification when there is no live executor, nobody has requested
        // notifications, or the system is not ready. Nothing is queued in those cases.
        if (executor2 == null || executor2.isShutdown() || !hasNotifyRequests() || !healthService.isSystemReady()) {
          return;
        }

        // The one-argument onChange passes null, and a URI without a path says nothing about which
        // type changed, so both are treated as a change to every type.
        if (rawUri == null || rawUri.getPath() == null) {
          onGenericChange();
          return;
        }
        onUriChange(rawUri);
      }

      private void onGenericChange() {
        // While hidden, only the passive ONGOING type is refreshed, which matches onHidden leaving
        // it registered.
        if (!isVisible()) {
          if (isTypeEnabledFor(HealthType.ONGOING)) {
            executor2.execute(new UpdateRunnable(context, updateHandler, HealthType.ONGOING));
          }
          return;
        }

        // values() includes NONE, but isTypeEnabled returns false for it, so no task is queued for
        // it.
        for (HealthType type : HealthType.values()) {
          if (isTypeEnabledFor(type)) {
            executor2.execute(new UpdateRunnable(context, updateHandler, type));
          }
        }
      }

      private void onUriChange(Uri rawUri) {
        String rawPath = rawUri.getPath();
        String typeString = rawPath.substring(1);

        WatchfaceLogger.secDebugLazy(TAG, () -> notifiedTypeMessage(typeString));
        HealthType type = HealthType.fromTypeString(typeString);
        // An unmatched string maps to NONE, and isTypeEnabled(NONE) is false, so unknown
        // notifications stop here.
        if (!isTypeEnabledFor(type)) {
          return;
        }

        // A non-passive type is fetched only while visible. The ONGOING type is fetched in either
        // state.
        if (isVisible() || type.isPassive()) {
          executor2.execute(new UpdateRunnable(context, updateHandler, type));
        }
      }

      // Delegates to the outer model's enabled set, which the source callbacks keep current.
      private boolean isTypeEnabledFor(HealthType type) {
        return isTypeEnabled(type);
      }

      private String notifiedTypeMessage(String typeString) {
        return "notified type:" + typeString;
      }
    };
    // Registration waits for readiness. Otherwise onVisible does it after the watcher reports
    // ready. The true argument makes notifications on child paths of the root URI reach this
    // observer.
    if (healthService.isSystemReady()) {
      try {
        context.getContentResolver().registerContentObserver(getContentUri(), true, contentObserver);
        startProvider();
        observing = true;
      } catch (SecurityException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onNotifyStopped() {
    // do nothing.
  }

  @Override
  public void onDestroy() {
    WatchfaceLogger.info(TAG,"destroy");
    // The listener is removed and the watcher stopped before the reference is cleared, so no
    // readiness callback arrives for a destroyed model.
    healthService.removeListener(healthServiceListener);
    healthService.stop();
    healthService = null;
    // Teardown is skipped if observing never became true, since there is then no binding or
    // observer to release.
    if (observing) {
      // Queues an unregister for every available type. Each task checks its own registered flag,
      // so types never registered make no provider call.
      for (HealthType type : HealthType.values()) {
        if (type.isAvailable()) {
          executor2.execute(new UnRegisterRunnable(context, type, registeredTypeWrapper));
        }
      }
      // The unbind and the observer removal happen right away on this thread. The unregister tasks
      // queued above run later on the worker.
      destroyProvider();
      context.getContentResolver().unregisterContentObserver(contentObserver);
      observing = false;
    }
    // shutdown still runs the tasks already queued, including the unregisters, but accepts no
    // more. The field is then cleared, which the observer's guard checks.
    executor2.shutdown();
    executor2 = null;
  }

  @Override
  public void onInit() {
    // Stops here if the executor was shut down by onDestroy.
    if (executor2.isShutdown()) {
      return;
    }

    // Fetches only TOGETHER, and only when it is enabled, the face is visible, notifications are
    // requested and the system is ready. It uses a plain fetch without registration.
    if (hasNotifyRequests() && isVisible() && healthService.isSystemReady()) {
      HealthType type = HealthType.TOGETHER;
      if (isTypeEnabled(type)) {
        executor2.execute(new UpdateRunnable(context, updateHandler, type));
      }
    }
  }

  @Override
  public void onVisible() {
    // Before readiness this only asks the watcher to check again. Readiness later calls
    // refreshAllTypes, which calls back into this method.
    if (!healthService.isSystemReady()) {
      WatchfaceLogger.info(TAG,"system is not ready yet!! request it later!!");
      healthService.refresh();
      return;
    }

    // Covers the case where onCreate ran before readiness or hit a SecurityException.
    if (!observing) {
      try {
        context.getContentResolver().registerContentObserver(getContentUri(), true, contentObserver);
        startProvider();
        observing = true;
      } catch (SecurityException e) {
        e.printStackTrace();
      }
    }
    // Passes every constant, including NONE. registerAndUpdateType filters each one, so this
    // queues work only for types that are available and enabled.
    for (HealthType type : HealthType.values()) {
      registerAndUpdateType(type);
    }
  }

  @Override
  public void onHidden() {
    // Passive types are skipped and keep their provider registration while hidden. Every other
    // type is handed to unregisterType.
    for (HealthType type : HealthType.values()) {
      if (type.isPassive()) {
        continue;
      }

      unregisterType(type);
    }
  }


  @Override
  public void onAmbientChanged(boolean ambient) {
  }

  /**
   * Each setXxxListening method changes only the enabled set. Registration with the provider
   * happens separately through registerAndUpdateType, which onSourceAdded calls right after
   * enabling.
   */
  public void setSleepListening(boolean enabled) { setEnabledType(HealthType.SLEEP, enabled); }

  public void setSleepTodayDetailListening(boolean enabled) { setEnabledType(HealthType.SLEEP_TODAY_DETAIL, enabled); }

  public void setStepsListening(boolean enabled) {
    setEnabledType(HealthType.STEPS, enabled);
  }

  public void setStepsTodayHourlyListening(boolean enabled) {
    setEnabledType(HealthType.STEPS_TODAY_HOURLY, enabled);
  }

  public void setHeartRateListening(boolean enabled) {
    setEnabledType(HealthType.HEART_RATE, enabled);
  }

  public void setHeartRateTodayDetailListening(boolean enabled) {
    setEnabledType(HealthType.HEART_RATE_TODAY_DETAIL, enabled);
  }

  public void setWaterListening(boolean enabled) {
    setEnabledType(HealthType.WATER, enabled);
  }

  public void setFoodListening(boolean enabled) {
    setEnabledType(HealthType.FOOD, enabled);
  }

  public void setStressListening(boolean enabled) {
    setEnabledType(HealthType.STRESS, enabled);
  }

  public void setSpO2Listening(boolean enabled) {
    setEnabledType(HealthType.SPO2, enabled);
  }

  public void setBodyCompositionListening(boolean enabled) {
    setEnabledType(HealthType.BODY_COMPOSITION, enabled);
  }

  public void setDailyActivityListening(boolean enabled) {
    setEnabledType(HealthType.DAILY_ACTIVITY, enabled);
  }

  public void setTogetherListening(boolean enabled) {
    setEnabledType(HealthType.TOGETHER, enabled);
  }

  public void setFloorListening(boolean enabled) {
    setEnabledType(HealthType.FLOOR, enabled);
  }

  public void setOngoingListening(boolean enabled) {
    setEnabledType(HealthType.ONGOING, enabled);
  }

  public void setLastWorkoutListening(boolean enabled) {
    setEnabledType(HealthType.LAST_WORKOUT, enabled);
  }

  /**
   * Idempotent: enabling twice or disabling an absent type leaves the set unchanged.
   */
  public final void setEnabledType(HealthType type, boolean enabled) {
    if (enabled) {
      enabledTypes.add(type);
    } else {
      enabledTypes.remove(type);
    }
  }

  /**
   * Each isXxxEnabled method tests one member of enabledTypes. isTypeEnabled dispatches to them by
   * type.
   */
  public boolean isSleepEnabled() {
    return enabledTypes.contains(HealthType.SLEEP);
  }

  public boolean isSleepTodayDetailEnabled() {
    return enabledTypes.contains(HealthType.SLEEP_TODAY_DETAIL);
  }

  public boolean isStepsEnabled() {
    return enabledTypes.contains(HealthType.STEPS);
  }

  public boolean isStepsTodayHourlyEnabled() {
    return enabledTypes.contains(HealthType.STEPS_TODAY_HOURLY);
  }

  public boolean isHeartRateEnabled() {
    return enabledTypes.contains(HealthType.HEART_RATE);
  }

  public boolean isHeartRateTodayDetailEnabled() {
    return enabledTypes.contains(HealthType.HEART_RATE_TODAY_DETAIL);
  }

  public boolean isWaterEnabled() { return enabledTypes.contains(HealthType.WATER); }

  public boolean isFoodEnabled() {
    return enabledTypes.contains(HealthType.FOOD);
  }

  public boolean isStressEnabled() {
    return enabledTypes.contains(HealthType.STRESS);
  }

  public boolean isSpO2Enabled() {
    return enabledTypes.contains(HealthType.SPO2);
  }

  public boolean isBodyCompositionEnabled() {
    return enabledTypes.contains(HealthType.BODY_COMPOSITION);
  }

  public boolean isDailyActivityEnabled() { return enabledTypes.contains(HealthType.DAILY_ACTIVITY); }

  public boolean isTogetherEnabled() {
    return enabledTypes.contains(HealthType.TOGETHER);
  }

  public boolean isFloorEnabled() {
    return enabledTypes.contains(HealthType.FLOOR);
  }

  public boolean isOngoingEnabled() {
    return enabledTypes.contains(HealthType.ONGOING);
  }

  public boolean isLastWorkoutEnabled() {
    return enabledTypes.contains(HealthType.LAST_WORKOUT);
  }

  /**
   * NONE has no case and falls through to false, which is what lets the observer, onVisible and
   * onSourceAdded pass NONE without acting on it.
   */
  public final boolean isTypeEnabled(HealthType type) {
    switch (type) {
      case BODY_COMPOSITION:
        return isBodyCompositionEnabled();
      case SPO2:
        return isSpO2Enabled();
      case FOOD:
        return isFoodEnabled();
      case HEART_RATE:
        return isHeartRateEnabled();
      case SLEEP:
        return isSleepEnabled();
      case STRESS:
        return isStressEnabled();
      case STEPS:
        return isStepsEnabled();
      case WATER:
        return isWaterEnabled();
      case DAILY_ACTIVITY:
        return isDailyActivityEnabled();
      case TOGETHER:
        return isTogetherEnabled();
      case FLOOR:
        return isFloorEnabled();
      case ONGOING:
        return isOngoingEnabled();
      case STEPS_TODAY_HOURLY:
        return isStepsTodayHourlyEnabled();
      case HEART_RATE_TODAY_DETAIL:
        return isHeartRateTodayDetailEnabled();
      case SLEEP_TODAY_DETAIL:
        return isSleepTodayDetailEnabled();
      case LAST_WORKOUT:
        return isLastWorkoutEnabled();
    }
    return false;
  }

  public final void registerAndUpdateType(HealthType type) {
    // All five conditions must hold. For example, with HEART_RATE enabled while the face is
    // hidden, nothing is queued, and the next onVisible, which loops over every type, queues it
    // then.
    if (observing && type.isAvailable() && hasNotifyRequests() && isVisible() && healthService.isSystemReady()) {
      if (isTypeEnabled(type)) {
        executor2.execute(new RegisterAndUpdateRunnable(context, updateHandler, type, registeredTypeWrapper));
      }
    }
  }

  public final void unregisterType(HealthType type) {
    // Unlike registration, this does not check visibility or readiness, so onHidden can tear down
    // while hidden. The type must still be enabled, which fixes the order in onSourceRemoved.
    if (observing && type.isAvailable()) {
      if (isTypeEnabled(type)) {
        executor2.execute(new UnRegisterRunnable(context, type, registeredTypeWrapper));
      }
    }
  }

  /**
   * Maps a type to its setter. NONE has no case, so it changes nothing.
   */
  public final void setTypeListening(HealthType type, boolean listening) {
    switch (type) {
      case BODY_COMPOSITION:
        setBodyCompositionListening(listening);
        break;
      case SPO2:
        setSpO2Listening(listening);
        break;
      case FOOD:
        setFoodListening(listening);
        break;
      case HEART_RATE:
        setHeartRateListening(listening);
        break;
      case WATER:
        setWaterListening(listening);
        break;
      case SLEEP:
        setSleepListening(listening);
        break;
      case STRESS:
        setStressListening(listening);
        break;
      case STEPS:
        setStepsListening(listening);
        break;
      case DAILY_ACTIVITY:
        setDailyActivityListening(listening);
        break;
      case TOGETHER:
        setTogetherListening(listening);
        break;
      case FLOOR:
        setFloorListening(listening);
        break;
      case ONGOING:
        setOngoingListening(listening);
        break;
      case STEPS_TODAY_HOURLY:
        setStepsTodayHourlyListening(listening);
        break;
      case HEART_RATE_TODAY_DETAIL:
        setHeartRateTodayDetailListening(listening);
        break;
      case SLEEP_TODAY_DETAIL:
        setSleepTodayDetailListening(listening);
        break;
      case LAST_WORKOUT:
        setLastWorkoutListening(listening);
        break;
    }
  }

  @Override
  public void onSourceAdded(DataType source) {
    // Finds the type whose DataType range contains the source. A source outside every range yields
    // NONE.
    HealthType type = HealthType.fromDataType(source);
    WatchfaceLogger.info(TAG,"onAddListener: " + type);
    // Enabling comes first because registerAndUpdateType checks isTypeEnabled.
    setTypeListening(type, true);

    registerAndUpdateType(type);
  }

  @Override
  public void onSourceRemoved(DataType source) {
    HealthType type = HealthType.fromDataType(source);
    // The type stays active while any listener remains in its [from, to) range. For example, if
    // two keys of the steps range are listened to and one is removed, steps stays registered.
    if (hasListenersInRange(HealthType.getFrom(type), HealthType.getTo(type))) {
      WatchfaceLogger.debug(TAG,"onDeleteListener: other sources are connected");
      return;
    }

    WatchfaceLogger.info(TAG,"onDeleteListener: " + type);
    // Unregister comes before disabling because unregisterType checks isTypeEnabled. In the
    // reverse order no unregister task would be queued.
    unregisterType(type);
    setTypeListening(type, false);
  }

  /**
   * If the system is not yet ready, this asks the watcher to check again. Readiness then triggers
   * refreshAllTypes through the listener. Otherwise the sources added before this are fetched now.
   */
  @Override
  public void onNotifyStarted() {
    if (!healthService.isSystemReady()) {
      healthService.refresh();
    } else {
      refreshAllTypes();
    }
  }

  /**
   * Every field of the stored object is compared with the new one, the changed fields are copied
   * into the stored object, and one key per change is collected, then all of them are notified.
   * The stored object keeps its identity. The HashMap means the notification order between keys is
   * not fixed.
   */
  public final void applyBodyCompositionData(HealthData data) {
    if (data instanceof BodyCompositionData) {
      BodyCompositionData newData = (BodyCompositionData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      // Float values are compared exactly. 21.5 against 21.5 gives no notification, while 21.5
      // against 21.6 updates the value and queues HEALTH_BODY_COMPOSITION_VALUE.
      if (BodyCompositionData.getValue(bodyCompositionData) != BodyCompositionData.getValue(newData)) {
        BodyCompositionData.setValue(bodyCompositionData, BodyCompositionData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_BODY_COMPOSITION_VALUE), new DataValue(getBodyCompositionValue()));
      }
      if (BodyCompositionData.getDiff(bodyCompositionData) != BodyCompositionData.getDiff(newData)) {
        BodyCompositionData.setDiff(bodyCompositionData, BodyCompositionData.getDiff(newData));
        changes.put(new TypeKey(DataType.HEALTH_BODY_COMPOSITION_DIFF), new DataValue(getBodyCompositionDiff()));
      }
      if (BodyCompositionData.getMin(bodyCompositionData) != BodyCompositionData.getMin(newData)) {
        BodyCompositionData.setMin(bodyCompositionData, BodyCompositionData.getMin(newData));
        changes.put(new TypeKey(DataType.HEALTH_BODY_COMPOSITION_VALUE_MIN), new DataValue(getBodyCompositionMin()));
      }
      if (BodyCompositionData.getMax(bodyCompositionData) != BodyCompositionData.getMax(newData)) {
        BodyCompositionData.setMax(bodyCompositionData, BodyCompositionData.getMax(newData));
        changes.put(new TypeKey(DataType.HEALTH_BODY_COMPOSITION_VALUE_MAX), new DataValue(getBodyCompositionMax()));
      }
      // Only additions are detected. Stored [a, b] against new [a] changes nothing, while stored
      // [a] against new [a, c] takes over the new list. Sorting then happens in place on that
      // list, which is also the list the new object holds.
      if (!BodyCompositionData.getRanges(bodyCompositionData).containsAll(BodyCompositionData.getRanges(newData))) {
        BodyCompositionData.setRanges(bodyCompositionData, BodyCompositionData.getRanges(newData));
        Collections.sort(BodyCompositionData.getRanges(bodyCompositionData));
        changes.put(new TypeKey(DataType.HEALTH_BODY_COMPOSITION_RANGE), new DataValue(getBodyCompositionRanges()));
      }
      // equals is called on the stored error, which starts as "" and is only ever set from a
      // parsed object.
      if (!bodyCompositionData.error.equals(newData.error)) {
        bodyCompositionData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_BODY_COMPOSITION_ERROR), new DataValue(getBodyCompositionError()));
      }
      // Notification happens after every field is updated, so a listener that reads another getter
      // for this type sees the new state.
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern as body composition, without the diff field.
   */
  public final void applySpO2Data(HealthData data) {
    if (data instanceof SpO2Data) {
      SpO2Data newData = (SpO2Data) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (SpO2Data.getValue(spO2Data) != SpO2Data.getValue(newData)) {
        SpO2Data.setValue(spO2Data, SpO2Data.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_SPO2_VALUE), new DataValue(getSpO2Value()));
      }
      if (SpO2Data.getMin(spO2Data) != SpO2Data.getMin(newData)) {
        SpO2Data.setMin(spO2Data, SpO2Data.getMin(newData));
        changes.put(new TypeKey(DataType.HEALTH_SPO2_VALUE_MIN), new DataValue(getSpO2Min()));
      }
      if (SpO2Data.getMax(spO2Data) != SpO2Data.getMax(newData)) {
        SpO2Data.setMax(spO2Data, SpO2Data.getMax(newData));
        changes.put(new TypeKey(DataType.HEALTH_SPO2_VALUE_MAX), new DataValue(getSpO2Max()));
      }
      if (!SpO2Data.getRanges(spO2Data).containsAll(SpO2Data.getRanges(newData))) {
        SpO2Data.setRanges(spO2Data, SpO2Data.getRanges(newData));
        Collections.sort(SpO2Data.getRanges(spO2Data));
        changes.put(new TypeKey(DataType.HEALTH_SPO2_RANGE), new DataValue(getSpO2Ranges()));
      }
      if (!spO2Data.error.equals(newData.error)) {
        spO2Data.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_SPO2_ERROR), new DataValue(getSpO2Error()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern for value and goal.
   */
  public final void applyFoodData(HealthData data) {
    if (data instanceof FoodData) {
      FoodData newData = (FoodData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (FoodData.getValue(foodData) != FoodData.getValue(newData)) {
        FoodData.setValue(foodData, FoodData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_FOOD_VALUE), new DataValue(getFoodValue()));
      }
      if (FoodData.getGoal(foodData) != FoodData.getGoal(newData)) {
        FoodData.setGoal(foodData, FoodData.getGoal(newData));
        changes.put(new TypeKey(DataType.HEALTH_FOOD_GOAL), new DataValue(getFoodGoal()));
      }
      if (!foodData.error.equals(newData.error)) {
        foodData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_FOOD_ERROR), new DataValue(getFoodError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern for value, min and max.
   */
  public final void applyHeartRateData(HealthData data) {
    if (data instanceof HeartRateData) {
      HeartRateData newData = (HeartRateData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (HeartRateData.getValue(heartRateData) != HeartRateData.getValue(newData)) {
        HeartRateData.setValue(heartRateData, HeartRateData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_HEART_RATE_VALUE), new DataValue(getHeartRateValue()));
      }
      if (HeartRateData.getMin(heartRateData) != HeartRateData.getMin(newData)) {
        HeartRateData.setMin(heartRateData, HeartRateData.getMin(newData));
        changes.put(new TypeKey(DataType.HEALTH_HEART_RATE_VALUE_MIN), new DataValue(getHeartRateMin()));
      }
      if (HeartRateData.getMax(heartRateData) != HeartRateData.getMax(newData)) {
        HeartRateData.setMax(heartRateData, HeartRateData.getMax(newData));
        changes.put(new TypeKey(DataType.HEALTH_HEART_RATE_VALUE_MAX), new DataValue(getHeartRateMax()));
      }
      if (!heartRateData.error.equals(newData.error)) {
        heartRateData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_HEART_RATE_ERROR), new DataValue(getHeartRateError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern, extended to sessions, the time bounds, coaching, score and efficiency.
   */
  public final void applySleepData(HealthData data) {
    if (data instanceof SleepData) {
      SleepData newData = (SleepData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (SleepData.getValue(sleepData) != SleepData.getValue(newData)) {
        SleepData.setValue(sleepData, SleepData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_VALUE), new DataValue(getSleepValue()));
      }
      // The sessions are replaced when the new list has an element the stored one lacks, or when
      // the new list is empty. An empty result therefore always re-notifies HEALTH_SLEEP_SESSIONS,
      // even if the stored list is already empty.
      if (!SleepData.getSessions(sleepData).containsAll(SleepData.getSessions(newData)) || SleepData.getSessions(newData).isEmpty()) {
        SleepData.setSessions(sleepData, SleepData.getSessions(newData));
        Collections.sort(SleepData.getSessions(sleepData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_SESSIONS), new DataValue(getSleepSessions()));
      }
      // from and to are long values compared exactly. They start at -1.
      if (SleepData.getFrom(sleepData) != SleepData.getFrom(newData)) {
        SleepData.setFrom(sleepData, SleepData.getFrom(newData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_START_TIME), new DataValue(getSleepStartTime()));
      }
      if (SleepData.getTo(sleepData) != SleepData.getTo(newData)) {
        SleepData.setTo(sleepData, SleepData.getTo(newData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_END_TIME), new DataValue(getSleepEndTime()));
      }
      // the coaching object is compared by reference, so any newly parsed data is reported
      if (SleepData.getSleepCoaching(sleepData) != SleepData.getSleepCoaching(newData)) {
        // All five coaching keys are notified together, since each of their getters reads from the
        // coaching object that was just replaced.
        SleepData.setSleepCoaching(sleepData, SleepData.getSleepCoaching(newData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_COACHING_MSG), new DataValue(getSleepCoachingMessages()));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_COACHING_NUM_OF_CHECKED_HABIT), new DataValue(getSleepCheckedHabitCount()));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_COACHING_NUM_OF_TOTAL_HABIT), new DataValue(getSleepTotalHabitCount()));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_ANIMAL_TYPE), new DataValue(getSleepAnimalType()));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_COACHING_LINK), new DataValue(getSleepCoachingLink()));
      }
      // score and efficiency are int values, so the comparison is exact.
      if (SleepData.getScore(sleepData) != SleepData.getScore(newData)) {
        SleepData.setScore(sleepData, SleepData.getScore(newData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_SCORE), new DataValue(getSleepScore()));
      }
      if (SleepData.getEfficiency(sleepData) != SleepData.getEfficiency(newData)) {
        SleepData.setEfficiency(sleepData, SleepData.getEfficiency(newData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_EFFICIENCY), new DataValue(getSleepEfficiency()));
      }
      if (!sleepData.error.equals(newData.error)) {
        sleepData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_ERROR), new DataValue(getSleepError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern for value, min and max.
   */
  public final void applyStressData(HealthData data) {
    if (data instanceof StressData) {
      StressData newData = (StressData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (StressData.getValue(stressData) != StressData.getValue(newData)) {
        StressData.setValue(stressData, StressData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_STRESS_VALUE), new DataValue(getStressValue()));
      }
      if (StressData.getMin(stressData) != StressData.getMin(newData)) {
        StressData.setMin(stressData, StressData.getMin(newData));
        changes.put(new TypeKey(DataType.HEALTH_STRESS_VALUE_MIN), new DataValue(getStressMin()));
      }
      if (StressData.getMax(stressData) != StressData.getMax(newData)) {
        StressData.setMax(stressData, StressData.getMax(newData));
        changes.put(new TypeKey(DataType.HEALTH_STRESS_VALUE_MAX), new DataValue(getStressMax()));
      }
      if (!stressData.error.equals(newData.error)) {
        stressData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_STRESS_ERROR), new DataValue(getStressError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern for value, goal and achieved.
   */
  public final void applyStepsData(HealthData data) {
    if (data instanceof StepsData) {
      StepsData newData = (StepsData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (StepsData.getValue(stepsData) != StepsData.getValue(newData)) {
        StepsData.setValue(stepsData, StepsData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_STEPS_VALUE), new DataValue(getStepsValue()));
      }
      if (StepsData.getGoal(stepsData) != StepsData.getGoal(newData)) {
        StepsData.setGoal(stepsData, StepsData.getGoal(newData));
        changes.put(new TypeKey(DataType.HEALTH_STEPS_GOAL), new DataValue(getStepsGoal()));
      }
      // The achieved list is compared by ArrayList.equals, which depends on element order. The
      // same strings in a different order count as a change.
      if (!StepsData.getAchieved(stepsData).equals(StepsData.getAchieved(newData))) {
        StepsData.setAchieved(stepsData, StepsData.getAchieved(newData));
        changes.put(new TypeKey(DataType.HEALTH_STEPS_ACHIEVED), new DataValue(getStepsAchieved()));
      }
      if (!stepsData.error.equals(newData.error)) {
        stepsData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_STEPS_ERROR), new DataValue(getStepsError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern. Here value and goal are int values.
   */
  public final void applyWaterData(HealthData data) {
    if (data instanceof WaterData) {
      WaterData newData = (WaterData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (WaterData.getValue(waterData) != WaterData.getValue(newData)) {
        WaterData.setValue(waterData, WaterData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_WATER_VALUE), new DataValue(getWaterValue()));
      }
      if (WaterData.getGoal(waterData) != WaterData.getGoal(newData)) {
        WaterData.setGoal(waterData, WaterData.getGoal(newData));
        changes.put(new TypeKey(DataType.HEALTH_WATER_GOAL), new DataValue(getWaterGoal()));
      }
      if (!waterData.error.equals(newData.error)) {
        waterData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_WATER_ERROR), new DataValue(getWaterError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * This type uses the class's equals and not per-field checks. Any difference in the six counters
   * copies all of them plus the error and sends eight notifications in this fixed order. For
   * example, steps_current going from 5000 to 5001 notifies all eight keys.
   */
  public final void applyDailyActivityData(HealthData data) {
    if (data instanceof DailyActivityData) {
      DailyActivityData newData = (DailyActivityData) data;
      // equals ignores error and link, so a result that differs only in its error string changes
      // nothing here.
      if (!dailyActivityData.equals(data)) {
        DailyActivityData.setStepsCurrent(dailyActivityData, DailyActivityData.getStepsCurrent(newData));
        DailyActivityData.setStepsGoal(dailyActivityData, DailyActivityData.getStepsGoal(newData));
        DailyActivityData.setMinsCurrent(dailyActivityData, DailyActivityData.getMinsCurrent(newData));
        DailyActivityData.setMinsGoal(dailyActivityData, DailyActivityData.getMinsGoal(newData));
        DailyActivityData.setCaloriesCurrent(dailyActivityData, DailyActivityData.getCaloriesCurrent(newData));
        DailyActivityData.setCaloriesGoal(dailyActivityData, DailyActivityData.getCaloriesGoal(newData));
        dailyActivityData.error = newData.error;
        // The aggregate key carries an empty DataValue. Listeners are expected to read the
        // getters, which already return the new values at this point.
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY), new DataValue(), false);
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY_STEPS_CURRENT), new DataValue(getDailyActivityStepsCurrent()), false);
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY_STEPS_GOAL), new DataValue(getDailyActivityStepsGoal()), false);
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_CURRENT), new DataValue(getDailyActivityMinsCurrent()), false);
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_GOAL), new DataValue(getDailyActivityMinsGoal()), false);
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY_CALORIES_CURRENT), new DataValue(getDailyActivityCaloriesCurrent()), false);
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY_CALORIES_GOAL), new DataValue(getDailyActivityCaloriesGoal()), false);
        notifyListeners(new TypeKey(DataType.HEALTH_DAILY_ACTIVITY_ERROR), new DataValue(getDailyActivityError()), false);
      }
    }
  }

  /**
   * Same per-field pattern. String fields use equals on the stored side, and the stored strings
   * start as "".
   */
  public final void applyTogetherData(HealthData data) {
    if (data instanceof TogetherData) {
      TogetherData newData = (TogetherData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (!TogetherData.getTitle(togetherData).equals(TogetherData.getTitle(newData))) {
        TogetherData.setTitle(togetherData, TogetherData.getTitle(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_TITLE), new DataValue(getTogetherTitle()));
      }
      if (TogetherData.getSteps(togetherData) != TogetherData.getSteps(newData)) {
        TogetherData.setSteps(togetherData, TogetherData.getSteps(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_STEPS), new DataValue(getTogetherSteps()));
      }
      if (TogetherData.getGoal(togetherData) != TogetherData.getGoal(newData)) {
        TogetherData.setGoal(togetherData, TogetherData.getGoal(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_GOAL), new DataValue(getTogetherGoal()));
      }
      if (TogetherData.getRank(togetherData) != TogetherData.getRank(newData)) {
        TogetherData.setRank(togetherData, TogetherData.getRank(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_RANK), new DataValue(getTogetherRank()));
      }
      if (TogetherData.getParticipant(togetherData) != TogetherData.getParticipant(newData)) {
        TogetherData.setParticipant(togetherData, TogetherData.getParticipant(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_PARTICIPANT), new DataValue(getTogetherParticipant()));
      }
      if (!TogetherData.getRivalName(togetherData).equals(TogetherData.getRivalName(newData))) {
        TogetherData.setRivalName(togetherData, TogetherData.getRivalName(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_RIVAL_NAME), new DataValue(getTogetherRivalName()));
      }
      if (TogetherData.getRivalSteps(togetherData) != TogetherData.getRivalSteps(newData)) {
        TogetherData.setRivalSteps(togetherData, TogetherData.getRivalSteps(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_RIVAL_STEPS), new DataValue(getTogetherRivalSteps()));
      }
      if (!TogetherData.getStatus(togetherData).equals(TogetherData.getStatus(newData))) {
        TogetherData.setStatus(togetherData, TogetherData.getStatus(newData));
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_STATUS), new DataValue(getTogetherStatus()));
      }
      if (!togetherData.error.equals(newData.error)) {
        togetherData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER_ERROR), new DataValue(getTogetherError()));
      }
      // The aggregate key is added only when at least one field changed. Because it goes into the
      // same HashMap, it may be delivered before or after the field keys.
      if (!changes.isEmpty()) {
        changes.put(new TypeKey(DataType.HEALTH_TOGETHER), new DataValue());
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern for value and error.
   */
  public final void applyFloorData(HealthData data) {
    if (data instanceof FloorData) {
      FloorData newData = (FloorData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (FloorData.getValue(floorData) != FloorData.getValue(newData)) {
        FloorData.setValue(floorData, FloorData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_FLOOR_VALUE), new DataValue(getFloorValue()));
      }
      if (!floorData.error.equals(newData.error)) {
        floorData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_FLOOR_ERROR), new DataValue(getFloorError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * Same pattern. The value is a string compared with equals.
   */
  public final void applyOngoingData(HealthData data) {
    if (data instanceof OngoingData) {
      OngoingData newData = (OngoingData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (!OngoingData.getValue(ongoingData).equals(OngoingData.getValue(newData))) {
        OngoingData.setValue(ongoingData, OngoingData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_ONGOING_VALUE), new DataValue(getOngoingValue()));
      }
      if (!ongoingData.error.equals(newData.error)) {
        ongoingData.error = newData.error;
        changes.put(new TypeKey(DataType.HEALTH_ONGOING_ERROR), new DataValue(getOngoingError()));
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * The stored list and the new list are compared by reference, not by content, so a parsed object
   * holding a different list object counts as a change.
   */
  public final void applyStepsTodayHourlyData(HealthData data) {
    if (data instanceof StepsTodayHourlyData) {
      StepsTodayHourlyData newData = (StepsTodayHourlyData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (StepsTodayHourlyData.getValue(stepsTodayHourlyData) != StepsTodayHourlyData.getValue(newData)) {
        StepsTodayHourlyData.setValue(stepsTodayHourlyData, StepsTodayHourlyData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_STEPS_TODAY_HOURLY), new DataValue(getStepsTodayHourly()));
      }
      // error and link are stored without any notification for this type.
      if (!stepsTodayHourlyData.error.equals(newData.error)) {
        stepsTodayHourlyData.error = newData.error;
      }
      if (!stepsTodayHourlyData.link.equals(newData.link)) {
        stepsTodayHourlyData.link = newData.link;
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * The value list and the resting range are compared by reference. The measure mode is compared
   * with equals. error and link are stored without notifying.
   */
  public final void applyHeartRateTodayDetailData(HealthData data) {
    if (data instanceof HeartRateTodayDetailData) {
      HeartRateTodayDetailData newData = (HeartRateTodayDetailData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (HeartRateTodayDetailData.getValue(heartRateTodayDetailData) != HeartRateTodayDetailData.getValue(newData)) {
        HeartRateTodayDetailData.setValue(heartRateTodayDetailData, HeartRateTodayDetailData.getValue(newData));
        changes.put(new TypeKey(DataType.HEALTH_HEART_RATE_TODAY_DETAIL), new DataValue(getHeartRateTodayDetail()));
      }
      if (!HeartRateTodayDetailData.getMeasureMode(heartRateTodayDetailData).equals(HeartRateTodayDetailData.getMeasureMode(newData))) {
        HeartRateTodayDetailData.setMeasureMode(heartRateTodayDetailData, HeartRateTodayDetailData.getMeasureMode(newData));
        changes.put(new TypeKey(DataType.HEALTH_HEART_RATE_TODAY_DETAIL_MEASURE_MODE), new DataValue(getHeartRateMeasureMode()));
      }
      if (HeartRateTodayDetailData.getRestingRange(heartRateTodayDetailData) != HeartRateTodayDetailData.getRestingRange(newData)) {
        HeartRateTodayDetailData.setRestingRange(heartRateTodayDetailData, HeartRateTodayDetailData.getRestingRange(newData));
        changes.put(new TypeKey(DataType.HEALTH_HEART_RATE_TODAY_DETAIL_RESTING_RANGE), new DataValue(getHeartRateRestingRange()));
      }
      if (!heartRateTodayDetailData.error.equals(newData.error)) {
        heartRateTodayDetailData.error = newData.error;
      }
      if (!heartRateTodayDetailData.link.equals(newData.link)) {
        heartRateTodayDetailData.link = newData.link;
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * The sessions list is compared by reference, and error and link are stored without notifying.
   */
  public final void applySleepTodayDetailData(HealthData data) {
    if (data instanceof SleepTodayDetailData) {
      SleepTodayDetailData newData = (SleepTodayDetailData) data;
      Map<TypeKey, DataValue> changes = new HashMap<>();
      if (SleepTodayDetailData.getSessions(sleepTodayDetailData) != SleepTodayDetailData.getSessions(newData)) {
        SleepTodayDetailData.setSessions(sleepTodayDetailData, SleepTodayDetailData.getSessions(newData));
        changes.put(new TypeKey(DataType.HEALTH_SLEEP_TODAY_DETAIL), new DataValue(getSleepTodayDetail()));
      }
      if (!sleepTodayDetailData.error.equals(newData.error)) {
        sleepTodayDetailData.error = newData.error;
      }
      if (!sleepTodayDetailData.link.equals(newData.link)) {
        sleepTodayDetailData.link = newData.link;
      }
      changes.forEach((key, value) -> notifyListeners(key, value, false));
    }
  }

  /**
   * The stored object is replaced wholesale and only the aggregate key is notified, with an empty
   * DataValue, on every delivery of this type.
   */
  public final void applyLastWorkoutData(HealthData data) {
    if (data instanceof LastWorkoutData) {
      lastWorkoutData = (LastWorkoutData) data;
      notifyListeners(new TypeKey(DataType.HEALTH_LAST_WORKOUT), new DataValue(), false);
    }
  }

  /**
   * Private constructor, so instances come only from this file and from Gson. Static accessors
   * take the instance explicitly, and each setter returns the value it stored.
   */
  public static class BodyCompositionData extends HealthData {
    private float value = UNSET_VALUE;
    private float diff;
    private float min;
    private float max;
    private ArrayList<RangedFloatValue> ranges = new ArrayList<>();

    private BodyCompositionData() {
      super();
    }

    @Override
    public String toString() {
      return "BodyCompositionData{" +
          "value=" + value +
          ", diff=" + diff +
          ", min=" + min +
          ", max=" + max +
          ", ranges=" + ranges +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getValue(BodyCompositionData data) {
      return data.value;
    }

    public static float setValue(BodyCompositionData data, float val) {
      data.value = val;
      return data.value;
    }

    public static float getDiff(BodyCompositionData data) {
      return data.diff;
    }

    public static float setDiff(BodyCompositionData data, float val) {
      data.diff = val;
      return data.diff;
    }

    public static float getMin(BodyCompositionData data) {
      return data.min;
    }

    public static float setMin(BodyCompositionData data, float val) {
      data.min = val;
      return data.min;
    }

    public static float getMax(BodyCompositionData data) {
      return data.max;
    }

    public static float setMax(BodyCompositionData data, float val) {
      data.max = val;
      return data.max;
    }

    public static ArrayList getRanges(BodyCompositionData data) {
      return data.ranges;
    }

    public static ArrayList setRanges(BodyCompositionData data, ArrayList val) {
      data.ranges = val;
      return data.ranges;
    }
  }

  /**
   * Same layout as BodyCompositionData without diff. ranges starts as an empty list, and its
   * getter returns it raw.
   */
  public static class SpO2Data extends HealthData {
    private float value = UNSET_VALUE;
    private float min;
    private float max;
    private ArrayList<RangedFloatValue> ranges = new ArrayList<>();

    private SpO2Data() {
      super();
    }

    @Override
    public String toString() {
      return "SpO2Data{" +
          "value=" + value +
          ", min=" + min +
          ", max=" + max +
          ", ranges=" + ranges +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getValue(SpO2Data data) {
      return data.value;
    }

    public static float setValue(SpO2Data data, float val) {
      data.value = val;
      return data.value;
    }

    public static float getMin(SpO2Data data) {
      return data.min;
    }

    public static float setMin(SpO2Data data, float val) {
      data.min = val;
      return data.min;
    }

    public static float getMax(SpO2Data data) {
      return data.max;
    }

    public static float setMax(SpO2Data data, float val) {
      data.max = val;
      return data.max;
    }

    public static ArrayList getRanges(SpO2Data data) {
      return data.ranges;
    }

    public static ArrayList setRanges(SpO2Data data, ArrayList val) {
      data.ranges = val;
      return data.ranges;
    }
  }

  /**
   * value starts at -1 and goal at 0.
   */
  public static class FoodData extends HealthData {
    private float value = UNSET_VALUE;
    private float goal;

    private FoodData() {
      super();
    }

    @Override
    public String toString() {
      return "FoodData{" +
          "value=" + value +
          ", goal=" + goal +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getValue(FoodData data) {
      return data.value;
    }

    public static float setValue(FoodData data, float val) {
      data.value = val;
      return data.value;
    }

    public static float getGoal(FoodData data) {
      return data.goal;
    }

    public static float setGoal(FoodData data, float val) {
      data.goal = val;
      return data.goal;
    }
  }

  /**
   * value starts at -1, while min and max start at 0.
   */
  public static class HeartRateData extends HealthData {
    private float value = UNSET_VALUE;
    private float min;
    private float max;

    private HeartRateData() {
      super();
    }

    @Override
    public String toString() {
      return "HeartRateData{" +
          "value=" + value +
          ", min=" + min +
          ", max=" + max +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getValue(HeartRateData data) {
      return data.value;
    }

    public static float setValue(HeartRateData data, float val) {
      data.value = val;
      return data.value;
    }

    public static float getMin(HeartRateData data) {
      return data.min;
    }

    public static float setMin(HeartRateData data, float val) {
      data.min = val;
      return data.min;
    }

    public static float getMax(HeartRateData data) {
      return data.max;
    }

    public static float setMax(HeartRateData data, float val) {
      data.max = val;
      return data.max;
    }
  }

  //BEGIN of SleepCoachingData Class.
  public static class SleepCoachingData extends HealthData {
    public ArrayList<SleepCoachingMsgData> coaching_msg = new ArrayList<>();
    public int number_of_checked_habit = UNSET_VALUE;
    public int number_total_habit = UNSET_VALUE;
    public int animal_type  = UNSET_VALUE;
    public String deeplink = "";

    private SleepCoachingData() {
      super();
    }

    @Override
    public String toString() {
      return "SleepCoachingData{" +
          "coaching_msg=" + coaching_msg +
          ", number_of_checked_habit=" + number_of_checked_habit +
          ", number_total_habit=" + number_total_habit +
          ", animal_type=" + animal_type +
          ", deeplink='" + deeplink + '\'' +
          '}';
    }
  }
  //END of SleepCoachingData Class.

  //BEGIN of SleepCoachingMsg Class.
  public static class SleepCoachingMsgData extends HealthData {
    public String extra = "";
    public String main = "";
    public SleepCoachingMsgData() {
      super();
    }
    @Override
    public String toString() {
      return "SleepCoachingMsgData{" +
          "extra='" + extra + '\'' +
          ", main='" + main + '\'' +
          '}';
    }
  }
  //END of SleepCoachingMsg Class.

  //BEGIN of SleepData Class.
  public static class SleepData extends HealthData {
    private long value = UNSET_VALUE;
    private ArrayList<RangedLongValue> sessions = new ArrayList<>();
    private long from = UNSET_VALUE;
    private long to = UNSET_VALUE;
    private int score = UNSET_VALUE;
    private int efficiency = UNSET_VALUE;
    private SleepCoachingData sleep_coaching= new SleepCoachingData();

    private SleepData() {
      super();
    }

    @Override
    public String toString() {
      return "SleepData{" +
          "value=" + value +
          ", sessions=" + sessions +
          ", from=" + from +
          ", to=" + to +
          ", score=" + score +
          ", efficiency=" + efficiency +
          ", sleep_coaching=" + sleep_coaching +
          ", error='" + error + '\'' +
          '}';
    }

    public static long getValue(SleepData data) {
      return data.value;
    }

    public static long setValue(SleepData data, long val) {
      data.value = val;
      return data.value;
    }

    public static ArrayList getSessions(SleepData data) {
      return data.sessions;
    }

    public static ArrayList setSessions(SleepData data, ArrayList val) {
      data.sessions = val;
      return data.sessions;
    }

    public static long getFrom(SleepData data) {
      return data.from;
    }

    public static long setFrom(SleepData data, long val) {
      data.from = val;
      return data.from;
    }

    public static long getTo(SleepData data) {
      return data.to;
    }

    public static long setTo(SleepData data, long val) {
      data.to = val;
      return data.to;
    }

    public static SleepCoachingData getSleepCoaching(SleepData data) {
      return data.sleep_coaching;
    }

    public static SleepCoachingData setSleepCoaching(SleepData data, SleepCoachingData val) {
      data.sleep_coaching = val;
      return data.sleep_coaching;
    }

    public static int getScore(SleepData data) {
      return data.score;
    }

    public static int setScore(SleepData data, int val) {
      data.score = val;
      return data.score;
    }

    public static int getEfficiency(SleepData data) {
      return data.efficiency;
    }

    public static int setEfficiency(SleepData data, int val) {
      data.efficiency = val;
      return data.efficiency;
    }
  }
  // END of SleepData Class.

  public static class SleepTodayDetailData extends HealthData {
    private ArrayList<SleepSessionData> sessions = new ArrayList<>();

    private SleepTodayDetailData() {
      super();
    }

    @Override
    public String toString() {
      return "SleepTodayDetailData{" +
          "sessions=" + sessions.toString() +
          "}";
    }

    public static ArrayList getSessions(SleepTodayDetailData data) {
      return data.sessions;
    }

    public static ArrayList setSessions(SleepTodayDetailData data, ArrayList val) {
      data.sessions = val;
      return data.sessions;
    }
  }

  /**
   * value starts at -1, while min and max start at 0.
   */
  public static class StressData extends HealthData {
    private float value = UNSET_VALUE;
    private float min;
    private float max;

    private StressData() {
      super();
    }

    @Override
    public String toString() {
      return "StressData{" +
          "value=" + value +
          ", min=" + min +
          ", max=" + max +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getValue(StressData data) {
      return data.value;
    }

    public static float setValue(StressData data, float val) {
      data.value = val;
      return data.value;
    }

    public static float getMin(StressData data) {
      return data.min;
    }

    public static float setMin(StressData data, float val) {
      data.min = val;
      return data.min;
    }

    public static float getMax(StressData data) {
      return data.max;
    }

    public static float setMax(StressData data, float val) {
      data.max = val;
      return data.max;
    }
  }

  /**
   * value is a string starting as "". getOngoingValue reports it as "none" while it is null or
   * empty.
   */
  public static class OngoingData extends HealthData {
    private String value = "";

    private OngoingData() {
      super();
    }

    @Override
    public String toString() {
      return "OnGoingData{" +
          "value=" + value +
          ", error='" + error + '\'' +
          '}';
    }

    public static String getValue(OngoingData data) {
      return data.value;
    }

    public static String setValue(OngoingData data, String val) {
      data.value = val;
      return data.value;
    }
  }

  /**
   * Holds a single float that starts at -1.
   */
  public static class FloorData extends HealthData {
    private float value = UNSET_VALUE;

    private FloorData() {
      super();
    }

    @Override
    public String toString() {
      return "FloorData{" +
          "value=" + value +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getValue(FloorData data) {
      return data.value;
    }

    public static float setValue(FloorData data, float val) {
      data.value = val;
      return data.value;
    }
  }

  /**
   * steps starts at -1. goal, rank, participant and rival_steps start at 0, and the strings at "".
   */
  public static class TogetherData extends HealthData {
    private String title = "";
    private int steps = UNSET_VALUE;
    private int goal;
    private int rank;
    private int participant;

    private String rival_name = "";
    private int rival_steps;

    private String status = "";

    private TogetherData() {
      super();
    }

    @Override
    public String toString() {
      return "TogetherData{" +
          "title='" + title + '\'' +
          ", steps=" + steps +
          ", goal=" + goal +
          ", rank=" + rank +
          ", participant=" + participant +
          ", rival_name='" + rival_name + '\'' +
          ", rival_steps=" + rival_steps +
          ", status='" + status + '\'' +
          ", error='" + error + '\'' +
          '}';
    }

    public static String getTitle(TogetherData data) {
      return data.title;
    }

    public static String setTitle(TogetherData data, String val) {
      data.title = val;
      return data.title;
    }

    public static int getSteps(TogetherData data) {
      return data.steps;
    }

    public static int setSteps(TogetherData data, int val) {
      data.steps = val;
      return data.steps;
    }

    public static int getGoal(TogetherData data) {
      return data.goal;
    }

    public static int setGoal(TogetherData data, int val) {
      data.goal = val;
      return data.goal;
    }

    public static int getRank(TogetherData data) {
      return data.rank;
    }

    public static int setRank(TogetherData data, int val) {
      data.rank = val;
      return data.rank;
    }

    public static int getParticipant(TogetherData data) {
      return data.participant;
    }

    public static int setParticipant(TogetherData data, int val) {
      data.participant = val;
      return data.participant;
    }

    public static String getRivalName(TogetherData data) {
      return data.rival_name;
    }

    public static String setRivalName(TogetherData data, String val) {
      data.rival_name = val;
      return data.rival_name;
    }

    public static int getRivalSteps(TogetherData data) {
      return data.rival_steps;
    }

    public static int setRivalSteps(TogetherData data, int val) {
      data.rival_steps = val;
      return data.rival_steps;
    }

    public static String getStatus(TogetherData data) {
      return data.status;
    }

    public static String setStatus(TogetherData data, String val) {
      data.status = val;
      return data.status;
    }
  }

  /**
   * equals and hashCode cover only the six counters, which is what applyDailyActivityData relies
   * on to decide whether to notify.
   */
  public static class DailyActivityData extends HealthData {
    private float steps_current = UNSET_VALUE;
    private float steps_goal;
    private float mins_current;
    private float mins_goal;
    private float calories_current;
    private float calories_goal;

    private DailyActivityData() {
      super();
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      // Requires the same class and compares floats exactly. error and link take no part.
      if (o == null || getClass() != o.getClass()) return false;
      DailyActivityData that = (DailyActivityData) o;
      return steps_current == that.steps_current &&
          steps_goal == that.steps_goal &&
          mins_current == that.mins_current &&
          mins_goal == that.mins_goal &&
          calories_current == that.calories_current &&
          calories_goal == that.calories_goal;
    }

    @Override
    public int hashCode() {
      // Hashes the same six fields as equals, so equal objects get equal hashes.
      return Objects.hash(steps_current, steps_goal, mins_current, mins_goal, calories_current, calories_goal);
    }

    @Override
    public String toString() {
      return "DailyActivityData{" +
          "steps_current=" + steps_current +
          ", steps_goal=" + steps_goal +
          ", mins_current=" + mins_current +
          ", mins_goal=" + mins_goal +
          ", calories_current=" + calories_current +
          ", calories_goal=" + calories_goal +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getStepsCurrent(DailyActivityData data) {
      return data.steps_current;
    }

    public static float setStepsCurrent(DailyActivityData data, float val) {
      data.steps_current = val;
      return data.steps_current;
    }

    public static float getStepsGoal(DailyActivityData data) {
      return data.steps_goal;
    }

    public static float setStepsGoal(DailyActivityData data, float val) {
      data.steps_goal = val;
      return data.steps_goal;
    }

    public static float getMinsCurrent(DailyActivityData data) {
      return data.mins_current;
    }

    public static float setMinsCurrent(DailyActivityData data, float val) {
      data.mins_current = val;
      return data.mins_current;
    }

    public static float getMinsGoal(DailyActivityData data) {
      return data.mins_goal;
    }

    public static float setMinsGoal(DailyActivityData data, float val) {
      data.mins_goal = val;
      return data.mins_goal;
    }

    public static float getCaloriesCurrent(DailyActivityData data) {
      return data.calories_current;
    }

    public static float setCaloriesCurrent(DailyActivityData data, float val) {
      data.calories_current = val;
      return data.calories_current;
    }

    public static float getCaloriesGoal(DailyActivityData data) {
      return data.calories_goal;
    }

    public static float setCaloriesGoal(DailyActivityData data, float val) {
      data.calories_goal = val;
      return data.calories_goal;
    }
  }

  /**
   * value and goal are int values. value starts at -1.
   */
  public static class WaterData extends HealthData {
    private int value = UNSET_VALUE;
    private int goal;

    private WaterData() {
      super();
    }

    @Override
    public String toString() {
      return "WaterData{" +
          "value=" + value +
          ", goal=" + goal +
          ", error='" + error + '\'' +
          '}';
    }

    public static int getValue(WaterData data) {
      return data.value;
    }

    public static int setValue(WaterData data, int val) {
      data.value = val;
      return data.value;
    }

    public static int getGoal(WaterData data) {
      return data.goal;
    }

    public static int setGoal(WaterData data, int val) {
      data.goal = val;
      return data.goal;
    }
  }

  /**
   * achieved holds strings. applyStepsData compares it by content and order.
   */
  public static class StepsData extends HealthData {
    private float value = UNSET_VALUE;
    private float goal;
    private ArrayList<String> achieved = new ArrayList<>();

    private StepsData() {
      super();
    }

    @Override
    public String toString() {
      return "StepsData{" +
          "value=" + value +
          ", goal=" + goal +
          ", achieved=" + achieved +
          ", error='" + error + '\'' +
          '}';
    }

    public static float getValue(StepsData data) {
      return data.value;
    }

    public static float setValue(StepsData data, float val) {
      data.value = val;
      return data.value;
    }

    public static float getGoal(StepsData data) {
      return data.goal;
    }

    public static float setGoal(StepsData data, float val) {
      data.goal = val;
      return data.goal;
    }

    public static ArrayList getAchieved(StepsData data) {
      return data.achieved;
    }

    public static ArrayList setAchieved(StepsData data, ArrayList val) {
      data.achieved = val;
      return data.achieved;
    }
  }

  /**
   * value is a list of hourly step bins. It starts empty and is compared by reference in the apply
   * method.
   */
  public static class StepsTodayHourlyData extends HealthData {
    private ArrayList<StepsBinningValue> value = new ArrayList<>();

    private StepsTodayHourlyData() {
      super();
    }

    @Override
    public String toString() {
      return "StepsTodayHourlyData{" +
          "value=" + value.toString() +
          "}";
    }

    public static ArrayList getValue(StepsTodayHourlyData data) {
      return data.value;
    }

    public static ArrayList setValue(StepsTodayHourlyData data, ArrayList val) {
      data.value = val;
      return data.value;
    }
  }

  /**
   * measure_mode is read by getHeartRateMeasureMode. resting_range starts as a fresh instance
   * whose bounds are 0.
   */
  public static class HeartRateTodayDetailData extends HealthData {
    private ArrayList<HeartRateBinningValue> value = new ArrayList<>();
    private String measure_mode = "";
    private HeartRateRestingRange resting_range = new HeartRateRestingRange();

    private HeartRateTodayDetailData() {
      super();
    }

    public static ArrayList getValue(HeartRateTodayDetailData data) {
      return data.value;
    }

    public static ArrayList setValue(HeartRateTodayDetailData data, ArrayList val) {
      data.value = val;
      return data.value;
    }

    public static String getMeasureMode(HeartRateTodayDetailData data) {
      return data.measure_mode;
    }

    public static String setMeasureMode(HeartRateTodayDetailData data, String val) {
      data.measure_mode = val;
      return data.measure_mode;
    }

    public static HeartRateRestingRange getRestingRange(HeartRateTodayDetailData data) {
      return data.resting_range;
    }

    public static HeartRateRestingRange setRestingRange(HeartRateTodayDetailData data, HeartRateRestingRange val) {
      data.resting_range = val;
      return data.resting_range;
    }

    @Override
    public String toString() {
      return "HeartRateTodayDetailData{" +
          "value=" + value +
          ", measure_mode='" + measure_mode + "\'" +
          ", resting_range=" + resting_range +
          "}";
    }
  }

  /**
   * The private constructor is reachable only from classes nested in this file. error and link
   * start as "", so the equals calls in the apply methods have a non-null receiver for default
   * objects.
   */
  public static class HealthData {
    public String error = "";
    public String link = "";

    private HealthData() {
    }
  }

  /**
   * Each constant pairs the provider's method string with a half-open range of DataType keys. The
   * ordinal doubles as the handler message code.
   */
  public enum HealthType {
    /**
     * NONE uses the same DataType for both bounds, so covers matches nothing, and isAvailable is
     * false, so the register and unregister paths skip it.
     */
    NONE("", DataType.NONE, DataType.NONE) {
      @Override
      public boolean isAvailable() {
        return false;
      }
    },
    BODY_COMPOSITION("bia", DataType.HEALTH_BODY_COMPOSITION, DataType.HEALTH_BODY_COMPOSITION_MAX),
    SPO2("spo2", DataType.HEALTH_SPO2, DataType.HEALTH_SPO2_MAX),
    FOOD("food", DataType.HEALTH_FOOD, DataType.HEALTH_FOOD_MAX),
    HEART_RATE("heart_rate", DataType.HEALTH_HEART_RATE, DataType.HEALTH_HEART_RATE_MAX),
    SLEEP("sleep", DataType.HEALTH_SLEEP, DataType.HEALTH_SLEEP_MAX),
    STRESS("stress", DataType.HEALTH_STRESS, DataType.HEALTH_STRESS_MAX),
    STEPS("steps", DataType.HEALTH_STEPS, DataType.HEALTH_STEPS_MAX),
    WATER("water", DataType.HEALTH_WATER, DataType.HEALTH_WATER_MAX),
    DAILY_ACTIVITY("daily_activity", DataType.HEALTH_DAILY_ACTIVITY, DataType.HEALTH_DAILY_ACTIVITY_MAX),
    TOGETHER("together", DataType.HEALTH_TOGETHER, DataType.HEALTH_TOGETHER_MAX),
    FLOOR("floor", DataType.HEALTH_FLOOR, DataType.HEALTH_FLOOR_MAX),
    /**
     * The only passive type. It stays registered in onHidden and is still fetched while hidden.
     */
    ONGOING("ongoing", DataType.HEALTH_ONGOING, DataType.HEALTH_ONGOING_MAX) {
      @Override
      public boolean isPassive() {
        return true;
      }
    },
    STEPS_TODAY_HOURLY("steps.today.hourly", DataType.HEALTH_STEPS_TODAY_HOURLY, DataType.HEALTH_STEPS_TODAY_HOURLY_MAX),
    HEART_RATE_TODAY_DETAIL("heart_rate.today.hourly", DataType.HEALTH_HEART_RATE_TODAY_DETAIL, DataType.HEALTH_HEART_RATE_TODAY_DETAIL_MAX),
    SLEEP_TODAY_DETAIL("sleep.today.detail", DataType.HEALTH_SLEEP_TODAY_DETAIL, DataType.HEALTH_SLEEP_TODAY_DETAIL_MAX),
    LAST_WORKOUT("exercise.last.workout", DataType.HEALTH_LAST_WORKOUT, DataType.HEALTH_LAST_WORKOUT_MAX);

    private final String typeString;
    private final DataType from;
    private final DataType to;

    /**
     * Returns the first constant in declaration order whose range contains the source. A source
     * outside every range logs a warning and returns NONE.
     */
    public static HealthType fromDataType(DataType source) {
      for (HealthType type : HealthType.values()) {
        if (type.covers(source)) {
          return type;
        }
      }

      WatchfaceLogger.warn(TAG, "getType: invalid source: " + source);
      return NONE;
    }

    /**
     * Exact, case-sensitive match on the type string. No match logs a warning and returns NONE.
     */
    public static HealthType fromTypeString(String typeString) {
      for (HealthType type : HealthType.values()) {
        if (type.getTypeString().equals(typeString)) {
          return type;
        }
      }

      WatchfaceLogger.warn(TAG, "getType: invalid typeString: " + typeString);
      return NONE;
    }

    HealthType(String typeString, DataType from, DataType to) {
      this.typeString = typeString;
      this.from = from;
      this.to = to;
    }

    public static DataType getFrom(HealthType type) {
      return type.from;
    }

    public static DataType getTo(HealthType type) {
      return type.to;
    }

    public boolean isAvailable() {
      return true;
    }

    public boolean covers(DataType type) {
      // The lower bound is inclusive and the upper bound exclusive. With a from index of 10 and a
      // to index of 15, indices 10 through 14 are covered and 15 is not.
      return (this.from.toIndex() <= type.toIndex()) && (type.toIndex() < this.to.toIndex());
    }

    public int getIndex() {
      // The ordinal, relied on by the case labels in HealthUpdateDataHandler.
      return this.ordinal();
    }

    public String getTypeString() {
      return this.typeString;
    }

    public boolean isPassive() {
      // false by default. ONGOING overrides it.
      return false;
    }
  }

  public enum HeartRateMeasureMode {
    CONTINUOUS,
    FREQUENT,
    MANUAL
  }

  public HeartRateMeasureMode getHeartRateMeasureMode() {
    // Falls back to CONTINUOUS when the stored string matches none of the three lowercase names.
    // For example, "Manual" or "" gives CONTINUOUS.
    HeartRateMeasureMode measureMode = HeartRateMeasureMode.CONTINUOUS;

    if ("continuous".equals(HeartRateTodayDetailData.getMeasureMode(heartRateTodayDetailData))) {
      measureMode = HeartRateMeasureMode.CONTINUOUS;
    } else if ("frequent".equals(HeartRateTodayDetailData.getMeasureMode(heartRateTodayDetailData))) {
      measureMode = HeartRateMeasureMode.FREQUENT;
    } else if ("manual".equals(HeartRateTodayDetailData.getMeasureMode(heartRateTodayDetailData))) {
      measureMode = HeartRateMeasureMode.MANUAL;
    }

    return measureMode;
  }

  public String getOngoingValue() {
    // An empty or null stored value is reported as "none".
    if (OngoingData.getValue(ongoingData) != null && !OngoingData.getValue(ongoingData).isEmpty()) {
      return OngoingData.getValue(ongoingData);
    }
    return "none";
  }

  public String getOngoingError() {
    return ongoingData.error;
  }

  public float getBodyCompositionValue() {
    return BodyCompositionData.getValue(bodyCompositionData);
  }

  public float getBodyCompositionDiff() {
    return BodyCompositionData.getDiff(bodyCompositionData);
  }

  public float getBodyCompositionMin() {
    return BodyCompositionData.getMin(bodyCompositionData);
  }

  public float getBodyCompositionMax() {
    return BodyCompositionData.getMax(bodyCompositionData);
  }

  public ArrayList<RangedFloatValue> getBodyCompositionRanges() {
    // Returns a shallow copy, so callers cannot change the stored list, but they share its
    // elements.
    return (ArrayList) BodyCompositionData.getRanges(bodyCompositionData).clone();
  }

  public String getBodyCompositionError() {
    return bodyCompositionData.error;
  }

  // active minutes are stored in milliseconds
  public float getDailyActivityMinsCurrent() {
    // For example, 1,800,000 stored milliseconds divided by 60000 gives 30.0.
    return DailyActivityData.getMinsCurrent(dailyActivityData) / 60000.0F;
  }

  public float getDailyActivityMinsGoal() {
    // The goal is returned as stored, without the division applied to the current value.
    return DailyActivityData.getMinsGoal(dailyActivityData);
  }

  public float getDailyActivityCaloriesCurrent() {
    return DailyActivityData.getCaloriesCurrent(dailyActivityData);
  }

  public float getDailyActivityCaloriesGoal() {
    return DailyActivityData.getCaloriesGoal(dailyActivityData);
  }

  public String getDailyActivityError() {
    return dailyActivityData.error;
  }

  public float getDailyActivityStepsCurrent() {
    return DailyActivityData.getStepsCurrent(dailyActivityData);
  }

  public float getDailyActivityStepsGoal() {
    return DailyActivityData.getStepsGoal(dailyActivityData);
  }

  public String getTogetherError() {
    return togetherData.error;
  }

  public int getTogetherGoal() {
    return TogetherData.getGoal(togetherData);
  }

  public int getTogetherParticipant() {
    return TogetherData.getParticipant(togetherData);
  }

  public int getTogetherRank() {
    return TogetherData.getRank(togetherData);
  }

  public String getTogetherRivalName() {
    return TogetherData.getRivalName(togetherData);
  }

  public int getTogetherRivalSteps() {
    return TogetherData.getRivalSteps(togetherData);
  }

  public String getTogetherStatus() {
    return TogetherData.getStatus(togetherData);
  }

  public int getTogetherSteps() {
    return TogetherData.getSteps(togetherData);
  }

  public String getTogetherTitle() {
    return TogetherData.getTitle(togetherData);
  }

  public String getFloorError() {
    return floorData.error;
  }

  public float getFloorValue() {
    return FloorData.getValue(floorData);
  }

  public String getWaterError() {
    return waterData.error;
  }

  public int getWaterGoal() {
    return WaterData.getGoal(waterData);
  }

  public int getWaterValue() {
    return WaterData.getValue(waterData);
  }

  public String getFoodError() {
    return foodData.error;
  }

  public float getFoodGoal() {
    return FoodData.getGoal(foodData);
  }

  public float getFoodValue() {
    return FoodData.getValue(foodData);
  }

  public ArrayList<HeartRateBinningValue> getHeartRateTodayDetail() {
    // Shallow copy of the hourly heart rate bins.
    return (ArrayList) HeartRateTodayDetailData.getValue(heartRateTodayDetailData).clone();
  }

  public RangedLongValue getHeartRateRestingRange() {
    // Builds a new RangedLongValue on each call from the stored resting bounds, with 0.0F as the
    // third argument.
    return new RangedLongValue(HeartRateTodayDetailData.getRestingRange(heartRateTodayDetailData).min,
        HeartRateTodayDetailData.getRestingRange(heartRateTodayDetailData).max, 0.0F);
  }

  public String getHeartRateError() {
    return heartRateData.error;
  }

  public float getHeartRateMax() {
    return HeartRateData.getMax(heartRateData);
  }

  public float getHeartRateMin() {
    return HeartRateData.getMin(heartRateData);
  }

  public float getHeartRateValue() {
    return HeartRateData.getValue(heartRateData);
  }

  public int getSleepAnimalType() {
    // The coaching getters read from whichever coaching object applySleepData assigned last.
    return SleepData.getSleepCoaching(sleepData).animal_type;
  }

  public String getSleepCoachingLink() {
    return SleepData.getSleepCoaching(sleepData).deeplink;
  }

  public ArrayList<SleepCoachingMsgData> getSleepCoachingMessages() {
    // Shallow copy of the coaching message list.
    return (ArrayList) SleepData.getSleepCoaching(sleepData).coaching_msg.clone();
  }

  public int getSleepEfficiency() {
    return SleepData.getEfficiency(sleepData);
  }

  public long getSleepEndTime() {
    return SleepData.getTo(sleepData);
  }

  public String getSleepError() {
    return sleepData.error;
  }

  public int getSleepCheckedHabitCount() {
    return SleepData.getSleepCoaching(sleepData).number_of_checked_habit;
  }

  public int getSleepTotalHabitCount() {
    return SleepData.getSleepCoaching(sleepData).number_total_habit;
  }

  public ArrayList<RangedLongValue> getSleepSessions() {
    // Shallow copy of the sorted session list.
    return (ArrayList) SleepData.getSessions(sleepData).clone();
  }

  public int getSleepScore() {
    return SleepData.getScore(sleepData);
  }

  public long getSleepStartTime() {
    return SleepData.getFrom(sleepData);
  }

  public ArrayList<SleepSessionData> getSleepTodayDetail() {
    // Shallow copy of the detailed sleep sessions.
    return (ArrayList) SleepTodayDetailData.getSessions(sleepTodayDetailData).clone();
  }

  public long getSleepValue() {
    return SleepData.getValue(sleepData);
  }

  public String getSpO2Error() {
    return spO2Data.error;
  }

  public float getSpO2Max() {
    return SpO2Data.getMax(spO2Data);
  }

  public float getSpO2Min() {
    return SpO2Data.getMin(spO2Data);
  }

  public ArrayList<RangedFloatValue> getSpO2Ranges() {
    // Shallow copy of the sorted SpO2 ranges.
    return (ArrayList) SpO2Data.getRanges(spO2Data).clone();
  }

  public float getSpO2Value() {
    return SpO2Data.getValue(spO2Data);
  }

  public ArrayList<String> getStepsAchieved() {
    // Shallow copy of the achieved strings.
    return (ArrayList) StepsData.getAchieved(stepsData).clone();
  }

  public String getStepsError() {
    return stepsData.error;
  }

  public float getStepsGoal() {
    return StepsData.getGoal(stepsData);
  }

  public ArrayList<StepsBinningValue> getStepsTodayHourly() {
    // Shallow copy of the hourly step bins.
    return (ArrayList) StepsTodayHourlyData.getValue(stepsTodayHourlyData).clone();
  }

  public float getStepsValue() {
    return StepsData.getValue(stepsData);
  }

  public String getStressError() {
    return stressData.error;
  }

  public float getStressMax() {
    return StressData.getMax(stressData);
  }

  public float getStressMin() {
    return StressData.getMin(stressData);
  }

  public float getStressValue() {
    return StressData.getValue(stressData);
  }

  /**
   * Inner class, so each wrapper is tied to the model that created it and forwards to that model's
   * synchronized registration set. The private constructor leaves creation to the model's field
   * initializer.
   */
  public class RegisteredHealthTypeWrapper {
    private RegisteredHealthTypeWrapper() {
    }

    public boolean isRegistered(HealthType type) {
      return isRegisteredType(ModelHealth.this, type);
    }

    public void updateRegistered(HealthType type, boolean registeredType) {
      setRegistered(ModelHealth.this, type, registeredType);
    }
  }

  /**
   * One detailed sleep session with public fields. The constructor keeps the given bin list
   * reference as it is.
   */
  public static class SleepSessionData {
    public long bedTime;
    public long wakeupTime;
    public long duration;
    public int level;
    public int score;
    public int efficiency;
    public long timeOffset;
    public ArrayList<SleepBinningValue> binningData;

    public SleepSessionData(long bedTime,
                            long wakeupTime,
                            long duration,
                            int level,
                            int score,
                            int efficiency,
                            long timeOffset,
                            ArrayList<SleepBinningValue> binningValues) {
      this.bedTime = bedTime;
      this.wakeupTime = wakeupTime;
      this.duration = duration;
      this.level = level;
      this.score = score;
      this.efficiency = efficiency;
      this.timeOffset = timeOffset;
      this.binningData = binningValues;
    }

    public String toString() {
      // Prints every field, including the bin list through its own toString.
      return "SleepSessionData{" +
          "bedTime=" + bedTime +
          ", wakeupTime=" + wakeupTime +
          ", duration=" + duration +
          ", level=" + level +
          ", score=" + score +
          ", efficiency=" + efficiency +
          ", timeOffset=" + timeOffset +
          ", binningData=" + binningData.toString() +
          "}";
    }
  }

  /**
   * One sleep bin: a category number and a from/to pair, all public.
   */
  public static class SleepBinningValue {
    public int category;
    public long from;
    public long to;

    public SleepBinningValue(int category,
                             long from,
                             long to) {
      this.category = category;
      this.from = from;
      this.to = to;
    }

    public String toString() {
      return "SleepBinningValue{" +
          "category=" + category +
          ", from=" + from +
          ", to=" + to +
          "}";
    }
  }

  /**
   * One hourly step bin: a count, a time and a time offset.
   */
  public static class StepsBinningValue {
    public int stepCount;
    public long time;
    public long timeOffset;

    public StepsBinningValue(int stepCount,
                             long time,
                             long timeOffset) {
      this.stepCount = stepCount;
      this.time = time;
      this.timeOffset = timeOffset;
    }
  }

  /**
   * One heart rate bin holding the average, min and max together with a time and a time offset.
   */
  public static class HeartRateBinningValue {
    public int average;
    public int min;
    public int max;
    public long time;
    public long timeOffset;

    public HeartRateBinningValue(int average,
                                 int min,
                                 int max,
                                 long time,
                                 long timeOffset) {
      this.average = average;
      this.min = min;
      this.max = max;
      this.time = time;
      this.timeOffset = timeOffset;
    }
  }

  /**
   * Private constructor with both bounds starting at 0. getHeartRateRestingRange copies them into
   * a new value on each call.
   */
  public static class HeartRateRestingRange {
    public int min;
    public int max;

    private HeartRateRestingRange() {
    }
  }

  /**
   * No explicit constructor. The implicit one calls HealthData(), so strings and lists start null
   * and numbers at 0. applyLastWorkoutData stores the parsed object as it is.
   */
  public static class LastWorkoutData extends HealthData {
    public int workout_icon_r_id;
    public String workout_name;
    public ArrayList<String> data_type_priorities;

    public String chart_data_type;

    public ArrayList<SpeedChartData> speed_chart;
    public ArrayList<HeartRateChartData> heart_rate_chart;
    public ArrayList<ElevationChartData> elevation_chart;

    public long start_time;
    public long time_offset;
    public long duration;
    public float calorie;
    public String distance_unit;

    public HeartRateZoneData hr_zone1;
    public HeartRateZoneData hr_zone2;
    public HeartRateZoneData hr_zone3;
    public HeartRateZoneData hr_zone4;
    public HeartRateZoneData hr_zone5;

    public float distance;
    public float avg_speed;
    public int avg_pace;
    public int step_count;
    public float max_elevation;

    @Override
    public String toString() {
      return "LastWorkoutData{" +
          "workout_icon_r_id='" + workout_icon_r_id + '\'' +
          ", workout_name='" + workout_name + '\'' +
          ", data_type_priorities=" + data_type_priorities +
          ", chart_data_type='" + chart_data_type + '\'' +
          ", start_time=" + start_time +
          ", time_offset=" + time_offset +
          ", duration=" + duration +
          ", calorie=" + calorie +
          ", distance_unit='" + distance_unit + '\'' +
          ", hr_zone1=" + hr_zone1 +
          ", hr_zone2=" + hr_zone2 +
          ", hr_zone3=" + hr_zone3 +
          ", hr_zone4=" + hr_zone4 +
          ", hr_zone5=" + hr_zone5 +
          ", distance=" + distance +
          ", avg_speed=" + avg_speed +
          ", avg_pace=" + avg_pace +
          ", step_count=" + step_count +
          ", max_elevation=" + max_elevation +
          ", link=" + link +
          '}';
    }
  }

  /**
   * One speed chart point with a dur field and a spd field.
   */
  public static class SpeedChartData {
    public int dur;
    public float spd;

    @Override
    public String toString() {
      return "SpeedChartData{" +
          "dur=" + dur +
          ", spd=" + spd +
          '}';
    }
  }

  /**
   * One heart rate chart point with a dur field and an hr field.
   */
  public static class HeartRateChartData {
    public int dur;
    public int hr;

    @Override
    public String toString() {
      return "HeartRateChartData{" +
          "dur=" + dur +
          ", hr=" + hr +
          '}';
    }
  }

  /**
   * One elevation chart point with a dur field and an elv field.
   */
  public static class ElevationChartData {
    public int dur;
    public float elv;

    @Override
    public String toString() {
      return "SpeedChartData{" +
          "dur=" + dur +
          ", elv=" + elv +
          '}';
    }
  }

  /**
   * Lower and upper bound of one heart rate zone. LastWorkoutData holds five of these.
   */
  public static class HeartRateZoneData {
    public int lower_bound;
    public int upper_bound;

    @Override
    public String toString() {
      return "HeartRateZoneData{" +
          "lower_bound=" + lower_bound +
          ", upper_bound=" + upper_bound +
          '}';
    }
  }
}
