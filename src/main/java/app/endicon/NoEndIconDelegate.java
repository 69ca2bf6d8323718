/*
 * An end-icon delegate for a text input layout that shows no icon; tearing it down clears the
 * layout's end-icon click listener, drawable and description.
 */
package app.endicon;

import com.google.android.material.textfield.TextInputLayout;

public class NoEndIconDelegate extends EndIconDelegate {
    @Override
    public void tearDown() {
        this.textInputLayout.setEndIconOnClickListener(null);
        this.textInputLayout.setEndIconDrawable(null);
        this.textInputLayout.setEndIconContentDescription(null);
    }

    public NoEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }
}
