package app.res.ids;

import com.google.android.material.R;

/**
 * The checkbox's styleable: its attribute set and the indices of its attributes in it.
 */
public final class CheckBoxAttrs {
    public static final int[] MaterialCheckBox = R.styleable.MaterialCheckBox;
    public static final int MaterialCheckBox_buttonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static final int MaterialCheckBox_useMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
