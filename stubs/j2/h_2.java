/*
 * Stand-in for the watch face host library's UserStyleSetting, with the one kind this face uses:
 * d_2, the CustomValueUserStyleSetting (id "CustomValue", one option holding bytes).
 */
package j2;

import app.style.StyleProtocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class h_2 {
    public final String id;
    public final List<j_2> affectedLayers;

    protected h_2(String id, Collection<j_2> affectedLayers) {
        this.id = id;
        this.affectedLayers = new ArrayList<>(affectedLayers);
    }

    public String getId() {
        return id;
    }

    public abstract StyleProtocol.StyleResponse getDefaultOption();

    public static class d_2 extends h_2 {
        public static final String CUSTOM_VALUE_USER_STYLE_SETTING_ID = "CustomValue";
        public final StyleProtocol.StyleResponse defaultOption;

        public d_2(Collection<j_2> affectedLayers, byte[] defaultValue) {
            super(CUSTOM_VALUE_USER_STYLE_SETTING_ID, affectedLayers);
            defaultOption = new StyleProtocol.StyleResponse(defaultValue);
        }

        @Override
        public StyleProtocol.StyleResponse getDefaultOption() {
            return defaultOption;
        }
    }
}
