/*
 * Draws widget trees into a 100x100 bitmap with native graphics and checks single pixels. render()
 * adds widgets to a shared RenderRedirectWidget root, idles the main looper, and paints through
 * drawDirect. fill() and circle() build square fills and circular paths. The tests expect base
 * tracks in GRAY and active parts in white, also when the options set no colours. The last two
 * tests cover cached replay after a child changes, and the redirect root merging invalidations
 * until it draws directly.
 */
package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import example.WidgetExample;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetDrawTest {
    /**
     * The colour the graph tests expect for the base track.
     */
    private static final int GRAY = 0xff888888;

    private int invalidations;
    /**
     * Each invalidation request from the root increments the counter, which the redirect test
     * reads to prove that requests are merged.
     */
    private final RenderRedirectWidget root = new RenderRedirectWidget(() -> invalidations++);

    private Bitmap render(FaceWidget... widgets) {
        for (FaceWidget widget : widgets) root.add(widget);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // drawDirect paints at once; the redirect test shows that plain draw() leaves the bitmap
        // untouched.
        root.drawDirect(new Canvas(bitmap));
        return bitmap;
    }

    private static FillColorWidget fill(int left, int top, int size, int color) {
        FillColorWidget fill = new FillColorWidget();
        fill.setGeometry(left, top, size, size);
        fill.setColor(color);
        return fill;
    }

    private static Path circle(float x, float y, float radius) {
        Path path = new Path();
        path.addCircle(x, y, radius, Path.Direction.CW);
        return path;
    }

    @Test
    public void imageIsStretchedRotatedAndTinted() {
        // The 2x5 white bitmap is stretched to 20x50 at (40,0). Pivot (10,50) is (50,50) in the
        // root, so turning it 90 degrees swings the hand to cover x from 50 to 100 around y=50.
        // That lights (80,50) green and leaves (50,20) empty.
        Bitmap hand = Bitmap.createBitmap(2, 5, Bitmap.Config.ARGB_8888);
        hand.eraseColor(Color.WHITE);
        ImageWidget image = new ImageWidget();
        image.setImage(hand);
        image.setGeometry(40, 0, 20, 50);
        image.setPivot(10, 50);
        image.setOrientation(90f);
        image.setColor(0xFF00FF00);
        Bitmap bitmap = render(image);

        // The hand that pointed up from (50,50) now points right.
        assertEquals(0xFF00FF00, bitmap.getPixel(80, 50));
        assertEquals(0, bitmap.getPixel(50, 20));
    }

    @Test
    public void canvasCallbackDrawsInWidgetCoordinates() {
        Paint paint = new Paint();
        // The callback draws 0..10 in widget units. Scaled 2x from (60,10), that covers 60 to 80
        // and 10 to 30, so (78,28) is black and (58,28) is outside.
        CanvasWidget square = new CanvasWidget(canvas -> canvas.drawRect(0, 0, 10, 10, paint));
        square.setGeometry(60, 10, 10, 10);
        square.setScale(2f);
        square.setPivot(0, 0);
        Bitmap bitmap = render(square);

        assertEquals(Color.BLACK, bitmap.getPixel(78, 28));
        assertEquals(0, bitmap.getPixel(58, 28));
    }

    @Test
    public void fillDrawsSolidPathAndVerticalGradient() {
        // A half-alpha red circle of radius 20 at the box centre: (25,25) has alpha 0x80, while
        // the corner (2,2) lies outside the circle. The gradient replaces the white colour,
        // running red at the top of its box (y=50) to blue at the bottom (y=100).
        FillColorWidget solid = fill(0, 0, 50, 0x80FF0000);
        solid.setPath(circle(25, 25, 20));
        FillColorWidget gradient = fill(50, 50, 50, Color.WHITE);
        gradient.setVerticalLinearGradientColors(new int[] {Color.RED, Color.BLUE});
        Bitmap bitmap = render(solid, gradient);

        assertEquals(0x80, Color.alpha(bitmap.getPixel(25, 25)));
        assertEquals(0, bitmap.getPixel(2, 2));
        assertTrue(Color.red(bitmap.getPixel(75, 52)) > 240);
        assertTrue(Color.blue(bitmap.getPixel(75, 98)) > 240);
    }

    @Test
    public void graphFillsItsValueRange() {
        GraphWidget graph = new GraphWidget();
        // A line from x=10 to x=90 is 80 long, so values 0.25 to 0.5 light x=30 to 50. (40,50) is
        // white, while (20,50) and (80,50) show the base track.
        graph.setOptions(new GraphWidget.Options(GraphWidget.GraphType.NORMAL_FILL, new PointF(10, 50),
                new PointF(90, 50), 10, 0, null, new int[] {GRAY}, new int[] {Color.WHITE}, true));
        graph.setValue(0.25f, 0.5f);
        Bitmap bitmap = render(graph);

        assertEquals(GRAY, bitmap.getPixel(20, 50));
        assertEquals(Color.WHITE, bitmap.getPixel(40, 50));
        assertEquals(GRAY, bitmap.getPixel(80, 50));
    }

    @Test
    public void gradientGraphWithOneActiveColourFillsItSolid() {
        GraphWidget graph = new GraphWidget();
        // With only one active colour, the gradient type falls back to a solid fill.
        graph.setOptions(new GraphWidget.Options(GraphWidget.GraphType.NORMAL_FILL_GRADIENT, new PointF(10, 50),
                new PointF(90, 50), 10, 0, null, new int[] {GRAY}, new int[] {Color.WHITE}, true));
        graph.setValue(0.25f, 0.5f);
        Bitmap bitmap = render(graph);

        assertEquals(Color.WHITE, bitmap.getPixel(40, 50));
        assertEquals(GRAY, bitmap.getPixel(80, 50));
    }

    @Test
    public void curvedGraphFillsArcToValue() {
        CurvedGraphWidget arc = new CurvedGraphWidget();
        CurvedGraphWidget.Options options = new CurvedGraphWidget.Options();
        // The arc is centred at (50,50) with radius 40, and half of its 180-degree sweep is
        // active. (78,78) lies about 45 degrees round, (22,78) at 135, and (50,10) at 270, outside
        // the sweep.
        options.graphType = CurvedGraphWidget.GraphType.NORMAL_FILL;
        options.center = new Point(50, 50);
        options.radius = 40;
        options.sweepAngle = 180;
        options.width = 8;
        arc.setOptions(options);
        arc.setValue(0.5f);
        Bitmap bitmap = render(arc);

        // Angles run clockwise from the right: 45 degrees is active, 135 is the base track.
        assertEquals(Color.WHITE, bitmap.getPixel(78, 78));
        assertEquals(GRAY, bitmap.getPixel(22, 78));
        assertEquals(0, bitmap.getPixel(50, 10));
    }

    @Test
    public void polygonalGraphFollowsNewOptions() {
        PolygonalGraphWidget graph = new PolygonalGraphWidget(PolygonalGraphWidget.GraphType.NORMAL_FILL);
        PolygonalGraphWidget.Options options = new PolygonalGraphWidget.Options();
        // The same Options object is set, changed, and set again; only the second path is drawn.
        // That path runs (10,90) to (90,90) to (90,10), 160 long, so 0.25 lights 40 of it, up to
        // x=50. (40,90) is white, (90,40) is base track, and the old top line at (30,10) is gone.
        options.vertexPoints = List.of(new Point(10, 10), new Point(90, 10));
        options.width = 6;
        graph.setOptions(options);
        options.vertexPoints = List.of(new Point(10, 90), new Point(90, 90), new Point(90, 10));
        graph.setOptions(options);
        graph.setValue(0.25f);
        Bitmap bitmap = render(graph);

        assertEquals(Color.WHITE, bitmap.getPixel(40, 90));
        assertEquals(GRAY, bitmap.getPixel(90, 40));
        assertEquals(0, bitmap.getPixel(30, 10));
    }

    @Test
    public void punchClearsWhatWasDrawnBefore() {
        PunchAreaWidget punch = new PunchAreaWidget();
        // The circle is local to the widget box at (30,30), so its centre lands on (50,50) with
        // radius 20. (32,32) is about 25 away from that centre and keeps the red fill drawn
        // earlier.
        punch.setPunchPath(circle(20, 20, 20));
        punch.setGeometry(30, 30, 40, 40);
        Bitmap bitmap = render(fill(0, 0, 100, Color.RED), punch);

        assertEquals(0, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(32, 32));
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
    }

    @Test
    public void clipLimitsChildren() {
        RenderClipWidget clip = new RenderClipWidget();
        // Children only show inside radius 30 round (50,50); (25,25) is about 35 away and stays
        // clear.
        clip.setClipPath(circle(50, 50, 30));
        clip.add(fill(0, 0, 100, Color.RED));
        Bitmap bitmap = render(clip);

        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(0, bitmap.getPixel(25, 25));
    }

    @Test
    public void cacheReplaysChildrenUntilInvalidated() {
        // The first hardware draw replays the cache as red. Changing the child's colour makes the
        // next hardware draw show blue, so child changes refresh the cache.
        RenderCacheWidget cache = new RenderCacheWidget("cache");
        cache.setGeometry(0, 0, 100, 100);
        FillColorWidget child = fill(10, 10, 20, Color.RED);
        cache.add(child);
        render(cache);

        assertEquals(Color.RED, WidgetExample.drawHardware(root).getPixel(15, 15));
        child.setColor(Color.BLUE);
        assertEquals(Color.BLUE, WidgetExample.drawHardware(root).getPixel(15, 15));
    }

    @Test
    public void redirectDrawsOnRequestAndMergesInvalidations() {
        FillColorWidget child = fill(0, 0, 10, Color.RED);
        render(child);
        // The counter is reset after the first render. Two colour changes then cause a single
        // invalidation request, and after a direct draw the next change requests again, bringing
        // the count to 2.
        invalidations = 0;
        child.setColor(Color.GREEN);
        child.setColor(Color.BLUE);
        assertEquals(1, invalidations);

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        assertEquals(0, bitmap.getPixel(5, 5));
        root.drawDirect(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(5, 5));
        child.setColor(Color.RED);
        assertEquals(2, invalidations);
    }
}
