/*
 * Holds integer constants named as dimension resource ids, so other code can refer to them by
 * name.
 */
package app.res;

public final class DimenIds {
    public static final int iconSize = 2131165356;
    public static final int marginSmall = 2131165357;
    public static final int marginMedium = 2131165358;
    public static final int marginLarge = 2131165738;
}
