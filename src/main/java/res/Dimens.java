/*
 * Gathers the indicator's dimension resource ids (dot size, top margin, spacing and circle inset)
 * as constants.
 */
package res;

import watchface.stylizer.R;

public final class Dimens {
    public static final int dotSize = R.dimen.indicator_dot_size;
    public static final int dotTopMargin = R.dimen.indicator_dot_top_margin;
    public static final int dotSpacing = R.dimen.indicator_dot_spacing;
    public static final int circleInset = R.dimen.indicator_circle_inset;
}
