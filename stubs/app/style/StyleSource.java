/*
 * Stand-in for the watch face host library's UserStyle: the chosen option of each setting, by id.
 */
package app.style;

import j2.h_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class StyleSource {
    public final Map<String, StyleProtocol.StyleResponse> options;

    public StyleSource(Map<String, StyleProtocol.StyleResponse> options) {
        this.options = Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }

    /** get(setting): the option chosen for the setting with that id, or null. */
    public StyleProtocol.StyleResponse fetch(h_2 setting) {
        return options.get(setting.getId());
    }
}
