/*
 * Holds the resource id of the indicator dot's drawable as a constant.
 */
package res;

import watchface.stylizer.R;

public final class Drawables {
    public static final int dot = R.drawable.indicator_dot;
}
