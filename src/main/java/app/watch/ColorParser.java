package app.watch;

import android.graphics.Color;

/**
 * Color strings: "#RRGGBB", "#AARRGGBB", and "#RRGGBBnn%" where nn is the alpha in percent.
 */
public final class ColorParser {
    private ColorParser() {
    }

    public static String format(int color) {
        return String.format("#%08X", color);
    }

    public static int parse(String colorCode) {
        if (colorCode.endsWith("%")) {
            int rgb = Color.parseColor(colorCode.substring(0, 7));
            int percent = Integer.parseInt(colorCode.substring(7, colorCode.length() - 1));
            return (rgb & 0x00FFFFFF) | (Math.round(percent * 255 / 100f) << 24);
        }
        return Color.parseColor(colorCode);
    }
}
