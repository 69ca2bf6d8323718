/*
 * Holds the material library's default checkbox style under a short name.
 */
package app.res.ids;

import com.google.android.material.R;

/**
 * Default style ids.
 */
public final class StyleRes {
    public static final int defaultCheckBoxStyle = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
