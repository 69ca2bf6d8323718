/*
 * Holds the resource id of the indicator's selected-dot colour as a constant.
 */
package res;

import watchface.stylizer.R;

public final class Colors {
    public static final int selectedDot = R.color.indicator_selected_dot;
}
