/*
 * Robolectric tests for small helpers, each with inline input and exact checks: a property that
 * reads and writes the alpha of a view group's children, clamped interpolation, the last element
 * of an iterator, empty-to-null strings, and a null check that keeps its message.
 */
package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.collections.IteratorUtils;
import app.util.Preconditions;
import app.util.StringHelper;

@RunWith(RobolectricTestRunner.class)
public class SmallLibsTest {
    @Test
    public void childrenAlphaFadesEveryChildAndIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout group = new FrameLayout(context);
        View first = new View(context);
        View second = new View(context);
        group.addView(first);
        group.addView(second);
        // A fresh group whose children still have the default alpha reads back as 1.
        assertEquals(1f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.25f);
        assertEquals(0.25f, first.getAlpha(), 0f);
        assertEquals(0.25f, second.getAlpha(), 0f);
        // Only the children change; the group's own alpha stays at 1.
        assertEquals(1f, group.getAlpha(), 0f);
        assertEquals(0.25f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
    }

    @Test
    public void interpolateClampedHoldsTheEnds() {
        // Maps the input range 100..200 onto 0..1. An input of 150 is halfway and gives 0.5; 50
        // and 250 fall outside the range and are held at 0 and 1.
        assertEquals(0.5f, Interpolators.interpolateClamped(0, 1, 100, 200, 150), 0f);
        assertEquals(0f, Interpolators.interpolateClamped(0, 1, 100, 200, 50), 0f);
        assertEquals(1f, Interpolators.interpolateClamped(0, 1, 100, 200, 250), 0f);
    }

    @Test
    public void lastElementOrDefault() {
        assertEquals("c", IteratorUtils.lastOrDefault(Arrays.asList("a", "b", "c").iterator(), "none"));
        // An empty iterator yields the given default.
        assertEquals("none", IteratorUtils.lastOrDefault(Collections.<String>emptyIterator(), "none"));
    }

    @Test
    public void emptyStringsBecomeNullAndNullChecksCarryTheirMessage() {
        assertNull(StringHelper.nullIfEmpty(""));
        // Only the empty string becomes null; a single space is returned unchanged.
        assertEquals(" ", StringHelper.nullIfEmpty(" "));
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> Preconditions.requireNonNullWithMessage(null, "no context"));
        assertEquals("no context", e.getMessage());
    }
}
