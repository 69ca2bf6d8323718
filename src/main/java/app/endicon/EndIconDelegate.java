package app.endicon;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Behaviour of one end-icon mode of a {@link TextInputLayout}.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    /** Removes what this mode set on the layout. */
    public abstract void tearDown();
}
