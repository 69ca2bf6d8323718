/*
 * A CheckBox that can tint its button with colors taken from the current theme. The constructor
 * reads an explicit buttonTint and a useMaterialThemeColors flag from XML attributes. When the
 * flag is on and no tint was set, onAttachedToWindow applies a four-state tint list.
 * getMaterialThemeColorsTintList builds that list once and caches it in materialTintList.
 * setUseMaterialThemeColors switches the theme tint on or off at any later time.
 */
package material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.res.ids.AttrIds;
import app.res.ids.CheckBoxAttrs;
import app.res.ids.StyleRes;

import app.theme.ColorAttrs;
import app.ui.style.StyleResolver;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

import androidx.core.widget.CompoundButtonCompat;

public class MaterialCheckBox extends AppCompatCheckBox {

    public static final int DEF_STYLE_RES = StyleRes.defaultCheckBoxStyle;

    /**
     * Rows pair by index with the colors array in getMaterialThemeColorsTintList. A negative
     * attribute id means the state must be absent, and ColorStateList returns the first matching
     * row, so each enabled/checked combination hits exactly one row.
     */
    public static final int[][] CHECKED_STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before it reaches the superclass so the default style applies;
        // getContext below then returns the wrapped context, which is used for attribute lookups.
        super(
                StyleResolver.wrapWithStyle(context, attrs, defStyleAttr, DEF_STYLE_RES),
                attrs,
                defStyleAttr);
        Context themedContext = getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                    themedContext,
                    attrs,
                    CheckBoxAttrs.MaterialCheckBox,
                    defStyleAttr,
                    DEF_STYLE_RES);
        if (a.hasValue(CheckBoxAttrs.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    MaterialResources.getColorStateList(themedContext, a, CheckBoxAttrs.MaterialCheckBox_buttonTint));
        }
        useMaterialThemeColors = a.getBoolean(CheckBoxAttrs.MaterialCheckBox_useMaterialThemeColors, false);
        // The TypedArray is recycled only after both attributes have been read, because it must
        // not be read afterwards.
        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A buttonTint from XML leaves the tint list non-null, so the theme colors are not applied
        // in that case even when the flag is true.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built on first use only; later theme changes do not rebuild it, because the
        // cached list is returned as is.
        if (materialTintList == null) {
            int[][] states = CHECKED_STATES;
            int[] colors = new int[states.length];
            int baseColor = ColorAttrs.resolveViewColor(this, AttrIds.colorControlActivated);
            // Every entry passes the colorSurface value first. Only the enabled-checked entry uses
            // colorControlActivated; the others use colorOnSurface with alpha factors of 0.54 or
            // 0.38.
            int checkedColor = ColorAttrs.resolveViewColor(this, AttrIds.colorSurface);
            int defaultColor = ColorAttrs.resolveViewColor(this, AttrIds.colorOnSurface);
            // Enabled and checked: full alpha.
            colors[0] = ColorAttrs.blendAlpha(checkedColor, baseColor, 1f);
            // Enabled and unchecked
            colors[1] = ColorAttrs.blendAlpha(checkedColor, defaultColor, 0.54f);
            // Disabled and checked
            colors[2] = ColorAttrs.blendAlpha(checkedColor, defaultColor, 0.38f);
            // Disabled and unchecked
            colors[3] = ColorAttrs.blendAlpha(checkedColor, defaultColor, 0.38f);
            materialTintList = new ColorStateList(states, colors);
        }
        return materialTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes any tint, including one that came from the buttonTint
            // attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

}
