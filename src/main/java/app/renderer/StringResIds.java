/*
 * Names one string resource id as a constant.
 */
package app.renderer;

public final class StringResIds {
    public static final int STRING_TITLE = R.string.title;
}
