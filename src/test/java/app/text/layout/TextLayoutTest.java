/*
 * Checks text layout over a list of nodes, cutting a two-node text to a width limit, and checks a
 * typeface lookup that falls back to a cached family. The layout test measures each node and the
 * limit with one paint, rounding every width up, so the expected numbers line up with what the
 * layout reports.
 */
package app.text.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayoutTest {
    @Test
    public void tooLongTextIsCutInTheOverflowingNodeWithRoomForTheEllipsis() {
        StyledPaint paint = new StyledPaint();
        paint.setTextSize(20);
        TextLayout layout = new TextLayout();
        RawTextNode first = new RawTextNode("Hello ");
        RawTextNode second = new RawTextNode("wonderful world");
        layout.nodes.add(first);
        layout.nodes.add(second);
        // The full width adds each node's rounded-up width separately, and getBounds is expected
        // to match this sum.
        int full = (int) Math.ceil(paint.measureText("Hello ")) + (int) Math.ceil(paint.measureText("wonderful world"));
        // There is room for "Hello wonderful" only, so the text overflows inside the second node.
        int limit = (int) Math.ceil(paint.measureText("Hello wonderful"));

        Rect limited = layout.getBoundsLimited(paint, limit, true);
        // Even with a limit passed, getBounds still reports the full unlimited width.
        assertEquals(full, layout.getBounds(paint, limit, true).width());
        // Index 1 means the second node is where the text overflows.
        assertEquals(1, layout.overflowIndex);
        assertTrue(limited.right <= limit);
        // The second node keeps a non-empty prefix of its own text.
        assertTrue(second.limitedText.length() > 0 && "wonderful world".startsWith(second.limitedText));
    }

    @Test
    public void missingFontFilesFallBackToTheCachedSystemFamily() {
        // The lookup returns the same object cached under roboto-bold, so no new typeface is
        // created.
        assertSame(TypefaceUtil.getTypeface(RuntimeEnvironment.getApplication(), TypefaceUtil.FontType.ROBOTO_BOLD),
                TypefaceUtil.TYPEFACE_CACHE.get("roboto-bold"));
    }
}
