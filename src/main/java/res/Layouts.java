/*
 * Holds the resource id of the indicator layout as a constant.
 */
package res;

import watchface.stylizer.R;

public final class Layouts {
    public static final int indicator = R.layout.indicator;
}
