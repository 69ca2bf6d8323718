/*
 * Wraps the application context for one watch face instance, holding its instance id in a mutable
 * value store, its type, a tagged logger and a state holder. The constructor reads the id once and
 * takes a number from its digits to tag the logger. It sets the initial lock state from the
 * keyguard only for NORMAL instances. When built from params, startObserving attaches a forever
 * observer to a LiveData built from the params' instance id flow, so later ids reach the store
 * through setInstanceId. stopObserving detaches that observer, and both methods return early when
 * no params were given.
 */
package app.instance;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.i_2;

import app.logging.WatchfaceLogger;

import app.watch.TreePrinter;
import app.watch.ValueStore;

import b2.l0_2;

import java.io.File;

/**
 * Context Object for Watchfaces Instances.
 */
public class InstanceContext extends ContextWrapper {
    /**
     * Keeps only the digits of the id and parses them, so "abc12x3" becomes 123. An id with no
     * digits, or with more digits than an int holds, fails to parse and yields 0 after logging.
     */
    public static int parseInstanceId(String instanceId) {
        String instanceIdNumeric = instanceId.replaceAll("[^0-9]", "");
        int instanceIdInt = 0;
        try {
            instanceIdInt = Integer.parseInt(instanceIdNumeric);
            WatchfaceLogger.info("InstanceContext", "instanceId:" + instanceId + " favoriteId:" + instanceIdInt);
        } catch (Exception e) {
            // ignore any error
            WatchfaceLogger.info("InstanceContext", "failed to parseInt(" + instanceIdNumeric + ")");
        }
        return instanceIdInt;
    }

    /**
     * The constructor passes these one-letter codes to InstanceLogger, which puts the first
     * character into every log tag.
     */
    public enum InstanceType {
        NORMAL {
            @Override
            public String getCode() {
                return "N";
            }
        },
        ANDROID_HEADLESS {
            @Override
            public String getCode() {
                return "H";
            }
        },
        CUSTOMIZATION {
            @Override
            public String getCode() {
                return "C";
            }
        },
        COMPANION_CUSTOMIZATION {
            @Override
            public String getCode() {
                return "G";
            }
        },
        BACKUP_RESTORE {
            @Override
            public String getCode() {
                return "B";
            }
        },
        UNKNOWN {
            @Override
            public String getCode() {
                return "?";
            }
        };

        public abstract String getCode();
    }

    /**
     * getInstanceDir, getInstanceNumber and dump all read this value, and setInstanceId writes to
     * it only when the id actually changes.
     */
    public final ValueStore.MutableValue<String> instanceIdStore = new ValueStore.MutableValue<>(null);

    public final InstanceType type;
    public final InstanceLogger logger;
    public final InstanceState state;

    /**
     * Held in a field so that stopObserving removes the same observer object that startObserving
     * added.
     */
    public final Observer<String> instanceIdObserver = this::onInstanceIdChanged;

    /**
     * Set only by the params constructor; while it is null, startObserving and stopObserving do
     * nothing.
     */
    public l0_2 params = null;
    public LiveData<String> liveInstanceId;

    public InstanceContext(Context context, l0_2 params) {
        // Uses the id the flow holds at construction time and picks ANDROID_HEADLESS or NORMAL
        // from the params. params is assigned afterwards because this() must be the first
        // statement.
        this(context, params.getInstanceIdFlow().getValue(), params.isHeadless() ? InstanceType.ANDROID_HEADLESS : InstanceType.NORMAL);
        this.params = params;
    }

    public InstanceContext(Context base, String instanceId, InstanceType type) {
        // The base is the application context of the given context, not the given context itself.
        super(base.getApplicationContext());
        this.type = type;
        instanceIdStore.setValue(instanceId);
        // The logger's number is parsed from the id stored just above, so the store must be filled
        // before this line.
        logger = new InstanceLogger(type.getCode(), getInstanceNumber());
        WatchfaceLogger.error("InstanceContext", "created, instanceId:" + instanceId + " type:" + type);
        // Non-NORMAL instances start UNLOCKED. Only NORMAL ones query the keyguard, and a missing
        // KeyguardManager also counts as unlocked.
        InstanceState.DeviceLockState deviceLocked = InstanceState.DeviceLockState.UNLOCKED;
        if (type == InstanceType.NORMAL) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            deviceLocked = km != null && km.isDeviceLocked() ? InstanceState.DeviceLockState.LOCKED : InstanceState.DeviceLockState.UNLOCKED;
            state = new InstanceState(logger, deviceLocked);
        } else {
            state = new InstanceState(logger, deviceLocked);
        }
    }

    private void onInstanceIdChanged(String s) {
        setInstanceId(s);
    }

    public void dump(TreePrinter dumper) {
        dumper.println("InstanceContext:");
        dumper.pushIndent();
        dumper.println("instanceId:" + instanceIdStore.getValue());
        dumper.println("type:" + type);
        dumper.popIndent();
    }

    public File getInstanceDir() {
        // The directory is a child of the app files dir, named by the current instance id, and is
        // created along with its parents on first access.
        File instanceDir = new File(getFilesDir(), instanceIdStore.getValue());
        if (!instanceDir.exists()) {
            WatchfaceLogger.info("InstanceContext", "created instance dir, instanceId:" + instanceIdStore.getValue());
            instanceDir.mkdirs();
        }
        return instanceDir;
    }

    public String getInstanceId() {
        WatchfaceLogger.info("InstanceContext", "instanceId:" + instanceIdStore.getValue());
        return instanceIdStore.getValue();
    }

    public void setInstanceId(String instanceId) {
        // Comparing with the stored id means repeated values from the observed flow do not rewrite
        // the store or log.
        if (!instanceIdStore.getValue().equals(instanceId)) {
            WatchfaceLogger.info("InstanceContext", "instanceIdChanged [" + instanceIdStore.getValue() + "] -> [" + instanceId + "]");
            instanceIdStore.setValue(instanceId);
        }
    }

    public int getInstanceNumber() {
        return parseInstanceId(instanceIdStore.getValue());
    }

    public InstanceLogger getLogger() {
        return logger;
    }

    public InstanceState getState() {
        return state;
    }

    public ValueStore<String> getInstanceIdStore() {
        return instanceIdStore;
    }

    public void startObserving() {
        if (params == null) {
            return;
        }
        if (liveInstanceId == null) {
            // Built once and then reused, so repeated start and stop cycles observe the same
            // LiveData.
            liveInstanceId = i_2.a(params.getInstanceIdFlow());
        }
        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // stopObserving removes it.
        liveInstanceId.observeForever(instanceIdObserver);

    }

    public void stopObserving() {
        if (params == null) {
            return;
        }
        // Requires an earlier startObserving call, since that is what assigns liveInstanceId.
        liveInstanceId.removeObserver(instanceIdObserver);

    }
}
