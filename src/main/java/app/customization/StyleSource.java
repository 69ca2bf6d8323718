/*
 * Looks up string style values by key, with a default, and lists the keys.
 */
package app.customization;

import java.util.List;

public interface StyleSource {
    String getString(String key, String defaultValue);
    List<String> getKeys();
}
