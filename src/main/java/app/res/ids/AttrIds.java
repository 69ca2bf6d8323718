package app.res.ids;

import com.google.android.material.R;

/**
 * Theme attribute ids (appcompat and material attributes, as aapt links them into the app).
 */
public final class AttrIds {
    public static final int themeStyle = R.attr.theme;
    public static final int style = R.attr.materialThemeOverlay;
    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int colorOnSurface = R.attr.colorOnSurface;
}
