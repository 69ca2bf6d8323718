package ui.progress;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Curves of the progress animations.
 */
public final class ProgressInterpolators {
    /** Ease-in-out S-curve of the arc's sweep: slow at both ends, fastest in the middle. */
    public static final TimeInterpolator SWEEP = new AccelerateDecelerateInterpolator();
}
