/*
 * Tests complication slot storage kept in a shared preferences file, and a helper that bolds part
 * of a string. A storage built with a listener picks up slots saved by another instance on the
 * same context, and a new instance reads them back by slot key. boldSubstring styles only the
 * first match and adds no span when there is no match.
 */
package app.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComplicationStorageTest {
    @Test
    public void savedSlotsReachAnotherStorageAndItsListener() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName steps = new ComponentName("com.example.health", "com.example.health.Steps");
        int[] changes = {0};
        // This instance gets a change callback; the editor built next has none.
        ComplicationStorage watching = new ComplicationStorage(context, () -> changes[0]++);
        ComplicationStorage editor = new ComplicationStorage(context);
        editor.setSlot(3, steps);
        editor.saveSlots();
        // A newly built storage reads the saved slot back under the key slot_id_3.
        assertEquals(steps, new ComplicationStorage(context).componentNames.get("slot_id_3"));
        assertEquals(steps, watching.componentNames.get("slot_id_3"));
        // The watching instance sees the saved slot without being rebuilt, and its listener has
        // run at least once.
        assertTrue(changes[0] > 0);

        // A cleared slot is removed from the file on the next save.
        editor.setSlot(3, null);
        editor.saveSlots();
        // Checks the raw PublicComplicationStorage preferences file directly, not a storage
        // object.
        assertFalse(context.getSharedPreferences("PublicComplicationStorage", Context.MODE_PRIVATE).contains("slot_id_3"));
    }

    @Test
    public void boldSubstringStylesTheFirstMatchOnly() {
        SpannableStringBuilder text = SpanUtils.boldSubstring("12:30 PM", "PM");
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        // "PM" starts at index 6 of "12:30 PM".
        assertEquals(6, text.getSpanStart(spans[0]));
        // With no match the text carries no style spans.
        assertEquals(0, SpanUtils.boldSubstring("12:30", "PM").getSpans(0, 5, StyleSpan.class).length);
    }
}
