/*
 * Keeps a map from complication slot ids to provider component names and mirrors it to a private
 * SharedPreferences file. Each slot is stored under a key of the form slot_id_<n> that holds the
 * flattened component name. Callers change the map with setSlot or setSlotFlattened, then persist
 * it with saveSlots. loadSlots reads the file back at construction. While a listener is set, any
 * preference change rebuilds the map from storage and then calls that listener.
 */
package app.watch;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import app.logging.WatchfaceLogger;

import java.util.HashMap;
import java.util.Map;

public class ComplicationStorage implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public interface ChangeListener {
        void onChanged();
    }

    private static final String PREFERENCE_NAME = "PublicComplicationStorage";
    private static final String KEY_SLOT_ID_PREFIX = "slot_id_";
    private static final String TAG = "PublicComplicationStorage";

    public Context appContext;
    public SharedPreferences preferences;
    public ChangeListener listener = null;
    public Map<String, ComponentName> componentNames = new HashMap<>();

    public ComplicationStorage(Context ctx) {
        this(ctx, null);
    }

    public ComplicationStorage(Context context, ChangeListener listener) {
        appContext = context.getApplicationContext();
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        setListener(listener);
        loadSlots();
    }

    /**
     * Nulls every value but keeps the keys, so a following saveSlots removes each of those keys
     * from storage instead of leaving stale entries.
     */
    public void clearAll() {
        for (Map.Entry<String, ComponentName> entry : componentNames.entrySet()) {
            WatchfaceLogger.info(TAG, "set key:" + entry.getKey() + " to null!!");
            entry.setValue(null);
        }
    }

    /**
     * For example, slot 3 maps to the key slot_id_3.
     */
    public final String slotKey(int slotId) {
        return KEY_SLOT_ID_PREFIX + Integer.toString(slotId);
    }

    public final boolean isSlotKey(String key) {
        return key.startsWith(KEY_SLOT_ID_PREFIX);
    }

    public void setSlot(int slotId, ComponentName compName) {
        String key = slotKey(slotId);
        componentNames.put(key, compName);
    }

    public void setSlotFlattened(int slotId, String componentNameString) {
        // A null string clears the slot. ComponentName.unflattenFromString also yields null for a
        // string without a '/' separator, so such a string clears the slot too.
        ComponentName cn = componentNameString == null ? null : ComponentName.unflattenFromString(componentNameString);
        setSlot(slotId, cn);
    }

    /**
     * Merges stored slots into the map without emptying it first, so slots absent from storage
     * keep their current values. Only keys with the slot_id_ prefix are read.
     */
    public final void loadSlots() {
        Map<String, ?> all = preferences.getAll();
        if (all != null) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                String key = entry.getKey();
                if (isSlotKey(key)) {
                    String flattened = (entry.getValue().toString());
                    WatchfaceLogger.secInfo(TAG, "key:" + key + " value:" + flattened);
                    ComponentName name = flattened == null ? null : ComponentName.unflattenFromString(flattened);
                    componentNames.put(key, name);
                }
            }
        }
    }

    public void saveSlots() {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ComponentName> entry : componentNames.entrySet()) {
            String key = entry.getKey();
            ComponentName value = entry.getValue();
            WatchfaceLogger.secInfo(TAG, "key:" + key + " value:" + value);
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value.flattenToString());
            }
        }
        editor.apply();
    }

    /**
     * Registers with the preferences only on a null to non-null change and unregisters only on the
     * reverse, so swapping one listener for another keeps a single registration.
     */
    public void setListener(ChangeListener listener)
    {
        if (this.listener != null && listener == null) {
            WatchfaceLogger.info(TAG, "unregisterOnSharedPreferenceChangeListener");
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        } else if (this.listener == null && listener != null) {
            WatchfaceLogger.info(TAG, "registerOnSharedPreferenceChangeListener");
            preferences.registerOnSharedPreferenceChangeListener(this);
        }
        this.listener = listener;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The changed key is ignored: all values are nulled, then stored slots are reloaded. Slots
        // deleted from storage stay in the map as null, while present ones are refreshed.
        clearAll();
        loadSlots();
        if (listener != null) {
            listener.onChanged();
        }
    }
}
