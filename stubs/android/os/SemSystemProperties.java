/*
 * Stand-in for the device maker's system-properties class (not served). Values live in a map that a
 * start or a test fills with set(); an unset key reads as its default.
 */
package android.os;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SemSystemProperties {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        return values.getOrDefault(key, def);
    }

    public static int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key, null));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Host side: sets (or, with null, clears) a property. */
    public static void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
