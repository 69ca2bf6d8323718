/*
 * Stand-in for the watch face host library's CurrentUserStyleRepository: the user style flow, which
 * starts at the schema's defaults. The host (the companion's path, a start or a test) sets it.
 */
package j2;

import app.style.StyleProtocol;
import app.style.StyleSource;
import app.watch.ValueStore;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    public final g_2 schema;
    public final ValueStore.MutableValue<StyleSource> userStyle;

    public a_2(g_2 schema) {
        this.schema = schema;
        Map<String, StyleProtocol.StyleResponse> defaults = new LinkedHashMap<>();
        for (h_2 setting : schema.settings) {
            defaults.put(setting.getId(), setting.getDefaultOption());
        }
        userStyle = new ValueStore.MutableValue<>(new StyleSource(defaults));
    }

    /** userStyle */
    public ValueStore<StyleSource> getSourceLiveData() {
        return userStyle;
    }

    /** Host side: updateUserStyle. */
    public void updateUserStyle(StyleSource style) {
        userStyle.setValue(style);
    }
}
