/*
 * Helpers that resolve theme color attributes and blend colors with ColorUtils.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public class ColorAttrs {
    public static int resolveAttr(Context context, int attrId, int defaultColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrId);
        // A missing attribute falls back to defaultColor; otherwise the raw data field is
        // returned, which is the ARGB value for a color attribute.
        return typedValue != null ? typedValue.data : defaultColor;
    }

    public static int resolveViewAttr(View view, int attrId, int defaultColor) {
        return resolveAttr(view.getContext(), attrId, defaultColor);
    }

    public static int compositeColor(int base, int overlay) {
        // compositeColors takes foreground first, so overlay is drawn over base.
        return ColorUtils.compositeColors(overlay, base);
    }

    public static int blendAlpha(int bg, int fg, float alpha) {
        // The foreground's own alpha is scaled, not replaced: alpha 255 with factor 0.5 becomes
        // Math.round(127.5) = 128.
        int newAlpha = Math.round(Color.alpha(fg) * alpha);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(fg, newAlpha), bg);
    }

    public static int blendViewAlpha(View view, int attrIdBg, int attrIdFg, float alpha) {
        int bg = resolveViewColor(view, attrIdBg);
        int fg = resolveViewColor(view, attrIdFg);
        return blendAlpha(bg, fg, alpha);
    }

    public static int resolveColorByName(Context context, int attrId, String colorName) {
        // Throws if the attribute is missing; colorName only goes into the error message.
        return MaterialAttributes.resolveOrThrow(context, attrId, colorName);
    }

    public static int resolveViewColor(View view, int attrId) {
        return MaterialAttributes.resolveOrThrow(view, attrId);
    }
}
