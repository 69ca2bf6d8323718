/*
 * Names two color resource ids as constants.
 */
package app.renderer;

public final class ColorResIds {
    public static final int COLOR_PRIMARY = R.color.color_primary;
    public static final int COLOR_SECONDARY = R.color.color_secondary;
}
