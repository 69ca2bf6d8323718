/*
 * Shared time curves built from AndroidX and platform interpolator classes, plus helpers that map
 * a fraction or an input range onto an output range.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
    public static final TimeInterpolator ACCELERATE_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator bounceInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator overshootInterpolator = new FastOutLinearInInterpolator();
    /** Curve of fade-out animations: starts slowly and leaves at full speed. */
    public static final TimeInterpolator fadeOut = overshootInterpolator;

    /**
     * Linear blend of the two ends: lerp(10, 20, 0.25) gives 10 + 10 × 0.25 = 12.5. Fractions
     * outside 0–1 extrapolate past the ends.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return ((endValue - startValue) * fraction) + startValue;
    }

    /**
     * Maps value from the range inMin–inMax onto outMin–outMax and pins it to the ends outside
     * that range. With outputs 0–1 and inputs 100–200, a value of 150 gives 0.5, 250 gives 1 and
     * 50 gives 0.
     */
    public static float interpolateClamped(
            float outMin, float outMax, float inMin, float inMax, float value) {
        return value < inMin ? outMin : value > inMax ? outMax : lerp(outMin, outMax, (value - inMin) / (inMax - inMin));
    }
}
