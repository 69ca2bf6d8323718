/*
 * Exposes dimension resource ids from R.dimen as constants. Each value is a resource id, not a
 * size, so it must still be resolved through Resources to get pixels.
 */
package watchface.stylizer;

public final class DimenIds {
    public static final int watchface_size = R.dimen.watchface_size;
    public static final int effect_size = R.dimen.effect_size;
    public static final int ITEM_SPACING = R.dimen.text_indicator_item_spacing;
    public static final int chipMaxWidth = R.dimen.chip_max_width;
    public static final int chipMaxHeight = R.dimen.chip_max_height;
    public static final int edgeMargin = R.dimen.chip_edge_margin;
    public static final int chipMargin = R.dimen.chip_margin;
}
