package util;

/**
 * Math helpers. Note the argument order of clamp: the bounds come first, the value last.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
}
