/*
 * Builds a styled copy of a string with the first occurrence of a substring set in bold, or a
 * plain copy when the substring is absent.
 */
package app.watch;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

public class SpanUtils
{
    public static SpannableStringBuilder boldSubstring(String str, String substring)
    {
        SpannableStringBuilder result = new SpannableStringBuilder(str);
        int idx = str.indexOf(substring);
        if (idx < 0)
            return result;

        result.setSpan(new StyleSpan(Typeface.BOLD), idx, idx + substring.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
