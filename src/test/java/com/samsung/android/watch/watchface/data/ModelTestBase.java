/*
 * Base for the model tests: before each test it clears the static singletons, the shared executor
 * and provider state, so each test starts as in a fresh process, and then creates the
 * ModelManager. Subclasses call start to get a retained, listened-to, visible default model and
 * settle to let queued background and main-thread work finish. recorder keeps the latest value
 * published for each data type in published.
 */
package com.samsung.android.watch.watchface.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SemSystemProperties;
import android.provider.Settings;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.watch.SystemReadyWatcher;
import app.watch.TimeChangeWatcher;

import com.samsung.android.watch.watchface.companionhelper.StylizerTutorialProvider;

/**
 * Drives ModelManager the way the engine does, and records what a model publishes.
 */
public abstract class ModelTestBase {
    protected Application app;
    protected ModelManager manager;
    /**
     * Keyed by data type, so a later publication of the same type replaces the earlier value.
     */
    protected final Map<DataType, DataValue> published = new EnumMap<>(DataType.class);
    protected final DataListener recorder = (key, value) -> published.put(key.getType(), value);

    @Before
    public void newProcess() {
        // The registry and the watchers are per-process singletons; each test is a new process.
        ModelManager.instance = null;
        SystemReadyWatcher.SystemReadyMonitor.instance = null;
        TimeChangeWatcher.TimeChangedMonitor.instance = null;
        BaseModel.sharedExecutor = null;
        BaseModel.executorUsers = 0;
        ModelCalendar.complicationManager = null;
        ModelCalendar.eventsUri = null;
        // Clears the boot flag that systemReady sets.
        SemSystemProperties.set("sys.boot_completed", null);
        app = RuntimeEnvironment.getApplication();
        // Created only after the statics above are cleared, so no state from an earlier test
        // reaches the new manager.
        ModelManager.create(app);
        manager = ModelManager.getInstance();
        Robolectric.setupContentProvider(StylizerTutorialProvider.class, StylizerTutorialProvider.AUTHORITY);
    }

    protected void systemReady() {
        SemSystemProperties.set("sys.boot_completed", "1");
        Settings.System.putInt(app.getContentResolver(), "setup_wizard_has_run", 1);
    }

    /** Gets the default model of type, retains it, listens to types and makes the models visible. */
    protected <T extends BaseModel> T start(ModelType type, DataType... types) {
        @SuppressWarnings("unchecked")
        T model = (T) manager.getDefaultModel(type);
        model.retainNotify();
        for (DataType dataType : types) {
            model.addListener(dataType, recorder);
        }
        manager.resume();
        // Advancing the main looper's clock by 200 ms lets delayed posts made by resume run before
        // the first settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        return model;
    }

    /** Lets the models' background queries and the main-thread work they post run to the end. */
    protected void settle() {
        // Four rounds, because background work can post main-thread work that queues more
        // background work; each round drains both executors and then idles the main looper.
        for (int i = 0; i < 4; i++) {
            drain(BaseModel.sharedExecutor);
            SystemReadyWatcher.SystemReadyMonitor monitor = SystemReadyWatcher.SystemReadyMonitor.instance;
            // The monitor may not exist yet, in which case there is nothing to drain.
            drain(monitor == null ? null : monitor.executor);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void drain(ExecutorService executor) {
        if (executor != null && !executor.isShutdown()) {
            try {
                // Waiting for an empty task returns once the executor has reached it; a null or
                // shut-down executor is skipped, and any failure fails the test as an
                // AssertionError.
                executor.submit(() -> { }).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }
}
