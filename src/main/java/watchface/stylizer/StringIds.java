/*
 * Exposes one string resource id from the Android R class as a constant.
 */
package watchface.stylizer;

public final class StringIds {
    public static final int stringId = R.string.stringId;

}
