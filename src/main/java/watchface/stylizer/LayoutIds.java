/*
 * Exposes three layout resource ids from R.layout under the names used by other code.
 */
package watchface.stylizer;

public final class LayoutIds {
    public static final int fragment_stylizer_main = R.layout.fragment_stylizer_main;
    public static final int colorChip = R.layout.color_chip;
    public static final int textListItem = R.layout.text_list_item;
}
