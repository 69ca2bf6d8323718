/*
 * Exposes a single shared InstanceSource object through a static field and a getter that returns
 * that same object.
 */
package app.provider;

/**
 * Singleton shared instance source
 */
public class SharedInstanceSource implements InstanceSource {
    public static final SharedInstanceSource INSTANCE = new SharedInstanceSource();

    public static InstanceSource getInstance() {
        return INSTANCE;
    }
}
