/*
 * Parses a JSON string into one required main key/value entry and an optional list of further
 * entries, and records in valid whether parsing got through. The constructor parses at once, so
 * callers check isValid before trusting getMain or getStyles. getStyles hands out a read-only view
 * of the same list that parse fills.
 */
package app.customization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.WatchfaceLogger;

public class CustomUserStyleData {
    public final List<StyleEntry> styles = new ArrayList<>();
    public StyleEntry main;
    public boolean valid;

    public CustomUserStyleData(String data) {
        parse(data);
    }

    /**
     * Example: {"i":{"k":"a","v":"b"},"si":[{"k":"c","v":"d"}]} gives main (a, b) and styles [(c,
     * d)]. A missing "i", "k" or "v" throws JSONException, and then valid is false. Even so, main
     * and any entries added before the failure remain.
     */
    public final void parse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            JSONObject mainObject = jsonObject.getJSONObject("i");
            main = new StyleEntry(mainObject.getString("k"), mainObject.getString("v"));

            JSONArray styleArray = null;
            // "si" is optional: without it styles stays empty and the data still counts as valid.
            if (jsonObject.has("si")) {
                styleArray = jsonObject.getJSONArray("si");
            }
            if (styleArray != null) {
                for (int i = 0; i < styleArray.length(); i++) {
                    JSONObject styleObject = styleArray.getJSONObject(i);
                    StyleEntry entry = new StyleEntry(styleObject.getString("k"), styleObject.getString("v"));
                    styles.add(entry);
                }
            }
            valid = true;
        } catch (JSONException e) {
            WatchfaceLogger.error("CustomUserStyleData", "failed to parse data!! e:"+e);
            valid = false;
        }
    }

    public StyleEntry getMain() {
        return main;
    }

    public List<StyleEntry> getStyles() {
        return Collections.unmodifiableList(styles);
    }

    public boolean isValid() {
        return valid;
    }

    public static class StyleEntry {
        public final String key;
        public final String value;

        public StyleEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
