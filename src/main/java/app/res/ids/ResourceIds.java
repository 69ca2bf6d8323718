/*
 * Holds two fixed integer resource ids, one for a theme and one for a style.
 */
package app.res.ids;

public final class ResourceIds {
    public static final int themeResId = 2131492866;
    public static final int styleResId = 2131492888;
}
