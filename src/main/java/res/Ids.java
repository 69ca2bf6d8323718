/*
 * Holds the view ids of the anchor and the dot container as constants.
 */
package res;

import watchface.stylizer.R;

public final class Ids {
    public static final int anchor = R.id.anchor;
    public static final int dotContainer = R.id.dotContainer;
}
