/*
 * Checks a checkbox's theme tint, how StyleResolver wraps a context in a style's theme overlay,
 * AmbientColorTint's surface blending and NoEndIconDelegate's clean-up, all under Robolectric.
 * themed() wraps the application in a given theme, and materialActivity() gives a started activity
 * that uses the Material light theme.
 */
package material.checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ambient.AmbientColorTint;
import app.endicon.NoEndIconDelegate;
import app.ui.style.StyleResolver;

@RunWith(RobolectricTestRunner.class)
public class MaterialThemeLibsTest {
    /**
     * State sets used to look up the checked and unchecked colours in the button tint list.
     */
    private static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] UNCHECKED = {android.R.attr.state_enabled};

    @Test
    public void checkboxTintsItselfFromTheThemeWhenAttached() {
        Activity activity = materialActivity();
        MaterialCheckBox checkBox = new MaterialCheckBox(activity, null);
        activity.setContentView(checkBox);
        // Theme.MaterialComponents.Light: colorControlActivated is the secondary colour #03DAC6; unchecked is
        // black at 54% over the white surface.
        assertEquals(0xFF03DAC6, CompoundButtonCompat.getButtonTintList(checkBox).getColorForState(CHECKED, 0));
        // Black at 54% over white: 255 * (1 - 0.54) is about 117, which is 0x75 in each channel.
        assertEquals(0xFF757575, CompoundButtonCompat.getButtonTintList(checkBox).getColorForState(UNCHECKED, 0));
    }

    @Test
    public void explicitButtonTintIsKept() {
        Activity activity = materialActivity();
        MaterialCheckBox checkBox = new MaterialCheckBox(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#FF00FF00").build());
        activity.setContentView(checkBox);
        assertEquals(Color.GREEN, CompoundButtonCompat.getButtonTintList(checkBox).getColorForState(CHECKED, 0));
    }

    @Test
    public void styleWithThemeOverlayWrapsTheContextOnce() {
        Context context = themed(R.style.Theme_MaterialComponents_Light);
        Context wrapped = StyleResolver.wrapWithStyle(context, null, 0, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox);
        // A style with a theme overlay yields a new wrapper whose theme is that overlay.
        assertNotSame(context, wrapped);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox,
                ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping an already wrapped context with the same style returns it unchanged, so the
        // overlay is applied once.
        assertSame(wrapped, StyleResolver.wrapWithStyle(wrapped, null, 0, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox));
        // The checkbox style brings no overlay, so the original context comes back as is.
        assertSame(context, StyleResolver.wrapWithStyle(context, null, 0, R.style.Widget_MaterialComponents_CompoundButton_CheckBox));
    }

    @Test
    public void ambientTintBlendsOnlyTheSurfaceColourOfADarkTheme() {
        AmbientColorTint dark = new AmbientColorTint(themed(R.style.Theme_MaterialComponents));
        AmbientColorTint light = new AmbientColorTint(themed(R.style.Theme_MaterialComponents_Light));
        // Dark surface #121212 with the white overlay at 8 px (density 1): alpha (2 + 4.5 ln 9) / 100.
        assertEquals(0xFF2D2D2D, dark.tintIfMatch(0xFF121212, 8));
        // A colour that is not the theme's surface colour is returned unchanged.
        assertEquals(Color.RED, dark.tintIfMatch(Color.RED, 8));
        // The light theme gets no blend, even for its own white surface.
        assertEquals(Color.WHITE, light.tintIfMatch(Color.WHITE, 8));
    }

    @Test
    public void noEndIconModeClearsTheEndIcon() {
        TextInputLayout layout = new TextInputLayout(themed(R.style.Theme_MaterialComponents_Light));
        layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        // Sets a password-toggle icon first, so the test shows tearDown clearing an icon that was
        // really present.
        new NoEndIconDelegate(layout).tearDown();
        assertNull(layout.getEndIconDrawable());
        assertNull(layout.getEndIconContentDescription());
    }

    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    private static Activity materialActivity() {
        // The theme is set before setup() runs the activity through create, start and resume, so
        // views added later resolve attributes from it.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light);
        return controller.setup().get();
    }
}
