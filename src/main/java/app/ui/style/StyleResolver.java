/*
 * Reads a style resource id from view attributes and wraps a context in a ContextThemeWrapper
 * built from it. wrapWithStyle calls resolveStyleResId to pick the base style and then
 * resolveThemeStyle to find an optional overlay, which it applies on top of the wrapper's theme.
 */
package app.ui.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.res.ids.AttrIds;

public class StyleResolver {
    /**
     * Values are read back by position, so index 0 must stay android:theme and index 1 themeStyle.
     */
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, AttrIds.themeStyle};
    public static final int[] styleAttrs = new int[]{AttrIds.style};

    public static int resolveThemeStyle(final Context context,
                                        final AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeResId = a.getResourceId(0, 0);
        int styleResId = a.getResourceId(1, 0);
        a.recycle();
        // android:theme wins over themeStyle; the result is 0 when neither is set.
        return themeResId == 0 ? styleResId : themeResId;
    }

    public static int resolveStyleResId(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyleAttr,
                                        final int defStyleRes) {
        // Follows the standard lookup: attributes set on the view, then the theme's defStyleAttr,
        // then defStyleRes.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                styleAttrs,
                defStyleAttr,
                defStyleRes
        );
        int styleResId = a.getResourceId(0, 0);
        a.recycle();
        return styleResId;
    }

    public static Context wrapWithStyle(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyleAttr,
                                        final int defStyleRes) {
        int styleResId = resolveStyleResId(context, attrs, defStyleAttr, defStyleRes);
        // Avoids stacking a second wrapper when the context already wraps exactly this style.
        boolean isAlreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == styleResId;
        if (styleResId == 0 || isAlreadyWrapped) {
            return context;
        }
        Context wrappedContext = new ContextThemeWrapper(context, styleResId);
        // The overlay is read from the original context and attributes, and force=true lets it
        // override values the base style set.
        int themeResId = resolveThemeStyle(context, attrs);
        if (themeResId != 0) {
            wrappedContext.getTheme().applyStyle(themeResId, true);
        }
        return wrappedContext;
    }
}
