package json;

import com.google.gson.Gson;

/**
 * Gives the Gson instance that turns the health provider's JSON replies into data objects.
 */
public class JsonConverter {
    private static final Gson GSON = new Gson();

    public Gson getGson() {
        return GSON;
    }
}
