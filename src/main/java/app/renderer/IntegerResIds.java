/*
 * Names one integer resource id as a constant.
 */
package app.renderer;

public final class IntegerResIds {
    public static final int INT_DEFAULT_LIMIT = R.integer.default_minutes;
}
