/*
 * Reads the theme's elevation-overlay flag, overlay color and surface color, plus the display
 * density, once at construction. It then tints any color equal to the surface color by blending in
 * the overlay color. The blend alpha grows logarithmically with a value given in pixels.
 * tintIfMatch is the entry point: it calls blendTint, which gets its alpha from computeAlphaScale.
 */
package app.ambient;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class AmbientColorTint {
    public final boolean ambientEnabled;
    public final int tintColor;
    public final int baseColor;
    public final float density;

    public AmbientColorTint(Context context) {
        this.ambientEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.tintColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.baseColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts pixels to dp, then alpha = (2 + 4.5·ln(1+dp)) / 100, capped at 1. For example,
     * value 8 at density 2 gives dp 4, ln 5 ≈ 1.609, and alpha ≈ 0.092. A zero or negative value
     * or density returns 0, which means no tint.
     */
    public float computeAlphaScale(float value) {
        if (density <= 0 || value <= 0) {
            return 0.0f;
        }
        float dp = value / density;
        float curve = (float) Math.log1p(dp);
        return Math.min((2.0f + 4.5f * curve) / 100.0f, 1.0f);
    }

    public int blendTint(int color, float value) {
        float alpha = computeAlphaScale(value);
        int baseAlpha = Color.alpha(color);
        // The overlay is layered onto an opaque copy so the input's own alpha does not skew the
        // blend; the original alpha is put back on the result afterwards.
        int colorAtFullAlpha = ColorUtils.setAlphaComponent(color, 255);
        int blended = MaterialColors.layer(colorAtFullAlpha, tintColor, alpha);
        return ColorUtils.setAlphaComponent(blended, baseAlpha);
    }

    public int tintIfMatch(int color, float value) {
        if (ambientEnabled && matchesBaseColor(color)) {
            return blendTint(color, value);
        }
        return color;
    }

    public boolean isEnabled() {
        return ambientEnabled;
    }

    public final boolean matchesBaseColor(int color) {
        // Only the input's alpha is forced to 255; baseColor is compared exactly as resolved from
        // the theme.
        return ColorUtils.setAlphaComponent(color, 255) == baseColor;
    }
}
