/*
 * Tests FaceWidget trees without drawing anything. The checks cover world matrix, scale and tint
 * combined from parents; sibling reordering; tap routing to the topmost visible widget under a
 * point; readiness rising from leaves, with its listeners; and the text dump. The tests idle the
 * main looper before reading results so that posted work has run.
 */
package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.watch.TreePrinter;

@RunWith(RobolectricTestRunner.class)
public class FaceWidgetTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Children are added in order, so index i starts at sibling position i, with index 0 at the
     * bottom.
     */
    private static FaceWidget[] children(FaceWidget parent, int count) {
        FaceWidget[] widgets = new FaceWidget[count];
        for (int i = 0; i < count; i++) {
            widgets[i] = new FaceWidget();
            parent.add(widgets[i]);
        }
        return widgets;
    }

    @Test
    public void transformAndTintCombineWithParent() {
        FaceWidget root = new FaceWidget();
        FaceWidget group = new FaceWidget();
        FaceWidget child = new FaceWidget();
        root.add(group);
        group.add(child);
        // The group sits at (10,20) with its pivot at its origin, is scaled 2x and turned 90
        // degrees, and runs at half alpha; the child inherits all of these.
        group.setGeometry(10, 20, 100, 100);
        group.setPivot(0, 0);
        group.setScale(2f);
        group.setOrientation(90f);
        group.setAlpha(0.5f);
        child.setGeometry(5, 0, 10, 10);
        idle();
        // The child's green tint is combined with the group's 0.5 alpha: 0xFF times 0.5 gives
        // 0x7F, so the filter colour is 0x7F00FF00.
        child.setColor(0xFF00FF00);

        float[] point = {0, 0};
        child.getWorldMatrix().mapPoints(point);
        // (5,0) turned 90 degrees clockwise is (0,5), scaled by 2 (0,10), moved to (10,30).
        assertArrayEquals(new float[] {10, 30}, point, 0.001f);
        assertEquals(2f, child.getWorldScale(), 0f);
        assertEquals(0x7F00FF00, child.getFilterColor());
    }

    @Test
    public void zOrderMoves() {
        FaceWidget parent = new FaceWidget();
        FaceWidget[] w = children(parent, 4);
        // The list runs bottom to top. lowerBelow puts w3 directly before w1, giving [w0, w3, w1,
        // w2].
        w[3].lowerBelow(w[1]);
        assertEquals(List.of(w[0], w[3], w[1], w[2]), parent.getChildren());
        w[0].raiseToTop();
        assertEquals(List.of(w[2], w[3], w[1], w[0]), parent.getChildren());
        // moveBelow puts w1 directly before w3: [w2, w3, w1, w0] becomes [w2, w1, w3, w0].
        w[1].moveBelow(w[3]);
        assertEquals(List.of(w[2], w[1], w[3], w[0]), parent.getChildren());
    }

    @Test
    public void bottomWidgetTakesSiblingOrder() {
        FaceWidget parent = new FaceWidget();
        FaceWidget[] w = children(parent, 4);
        // Setting order 2 on the bottom widget moves it to index 2 and shifts w1 and w2 down: [w1,
        // w2, w0, w3].
        w[0].setSiblingOrder(2);
        assertEquals(2, w[0].getSiblingOrder());
        assertEquals(List.of(w[1], w[2], w[0], w[3]), parent.getChildren());
    }

    @Test
    public void tapGoesToTopmostWidgetUnderPoint() {
        FaceWidget root = new FaceWidget();
        FaceWidget[] w = children(root, 2);
        // w0 spans 0 to 60 and w1 spans 40 to 100, so they overlap from 40 to 60. (50,50) goes to
        // w1, which lies on top; (20,20) hits only w0; (80,20) hits nothing and returns false.
        // Once w1 is hidden, (50,51) falls to w0. Listeners receive x as passed to the root, not
        // shifted into their own box.
        w[0].setGeometry(0, 0, 60, 60);
        w[1].setGeometry(40, 40, 60, 60);
        List<String> taps = new ArrayList<>();
        w[0].addTapListener((action, x, y, time) -> taps.add("bottom " + x));
        w[1].addTapListener((action, x, y, time) -> taps.add("top " + x));
        idle();

        assertTrue(root.onTapCommand(0, 50, 50, 0));
        assertTrue(root.onTapCommand(0, 20, 20, 0));
        assertFalse(root.onTapCommand(0, 80, 20, 0));
        w[1].setVisible(false);
        assertTrue(root.onTapCommand(0, 50, 51, 0));
        assertEquals(List.of("top 50", "bottom 20", "bottom 50"), taps);
    }

    @Test
    public void readinessFollowsPendingChildren() {
        FaceWidget root = new FaceWidget();
        FaceWidget group = new FaceWidget();
        FaceWidget leaf = new FaceWidget();
        root.add(group);
        group.add(leaf);
        List<Object> events = new ArrayList<>();
        leaf.addResourceReadyListener(events::add);
        leaf.addWorldScaleChangeListener(events::add);

        // A pending leaf makes the whole chain not ready; marking it ready lets root become ready
        // again through group.
        leaf.setResourceReady(false);
        assertFalse(root.isReady());
        leaf.setResourceReady(true);
        assertTrue(root.isReady());
        // Scaling the root changes the leaf's world scale. The events list holds only one
        // readiness event (the leaf) and then the new scale 0.5, delivered after idle.
        root.setScale(0.5f);
        idle();
        assertEquals(List.of(leaf, 0.5f), events);
    }

    @Test
    public void dumpPrintsTree() {
        FaceWidget root = new FaceWidget();
        ImageWidget image = new ImageWidget();
        image.setName("hand");
        image.setGeometry(1, 2, 3, 4);
        image.setColor(Color.RED);
        root.add(image);
        StringWriter out = new StringWriter();
        // The root has no geometry and prints at (0,0) size 0x0. The image line adds scale and hex
        // colour, the name is printed on its own, and "bitmap is null!" appears because no image
        // was set.
        root.dump(new TreePrinter(new PrintWriter(out)));
        String text = out.toString();

        assertTrue(text, text.contains("[FaceWidget][" + root.getId() + "] at (0,0) size:0x0"));
        assertTrue(text, text.contains("[ImageWidget][" + image.getId() + "] at (1,2) size:3x4 scale:1.0 color:0xffff0000"));
        assertTrue(text, text.contains("widgetName:hand"));
        assertTrue(text, text.contains("bitmap is null!"));
    }
}
