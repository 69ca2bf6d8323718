/*
 * Names two drawable resource ids as constants.
 */
package app.renderer;

public final class DrawableResIds {
    public static final int ICON_PRIMARY = R.drawable.icon_primary;
    public static final int ICON_SECONDARY = R.drawable.icon_secondary;
}
