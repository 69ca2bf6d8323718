/*
 * Renders one face widget, chosen and configured through system properties, into a 360x360 bitmap
 * under Robolectric's native graphics, then prints the widget tree and a one-line summary. draw()
 * builds a RenderRedirectWidget root whose callback counts invalidations, and asks create() for
 * the named widget already attached under that root. It then applies the shared alpha,
 * orientation, scale and debug settings, idles the main looper and renders through drawSoftware or
 * drawHardware. create() positions most widgets through place() and builds fill children through
 * fill(); both create() and fill() read the same color and colors fields.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.HardwareRenderer;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;

import com.samsung.android.watch.watchface.widget.AnimatedImageWidget;
import com.samsung.android.watch.watchface.widget.CanvasWidget;
import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;
import com.samsung.android.watch.watchface.widget.FaceWidget;
import com.samsung.android.watch.watchface.widget.FillColorWidget;
import com.samsung.android.watch.watchface.widget.GraphWidget;
import com.samsung.android.watch.watchface.widget.ImageWidget;
import com.samsung.android.watch.watchface.widget.PolygonalGraphWidget;
import com.samsung.android.watch.watchface.widget.PunchAreaWidget;
import com.samsung.android.watch.watchface.widget.RenderCacheWidget;
import com.samsung.android.watch.watchface.widget.RenderClipWidget;
import com.samsung.android.watch.watchface.widget.RenderRedirectWidget;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.watch.ColorParser;
import app.watch.TreePrinter;

/**
 * Draws one widget of the library on a 360x360 face, as a watch face's renderer would: the widget
 * hangs under a RenderRedirectWidget root, and each frame is drawn with drawDirect.
 *
 * <pre>
 * mvn -q test -Dtest=WidgetExample -Dwidget=Graph -Dvalue=0.4 [-Dstart=0.1] [-Dtype=DOT]
 *     [-Dcolor=#FF8800] [-Dcolors=#FF0000,#0000FF] [-Dalpha=0.5] [-Dorientation=30] [-Dscale=0.8]
 *     [-Dimage=file.png|file.gif] [-DscaleType=CENTER_CROP] [-Dshape=circle] [-Dhardware=true]
 *     [-Ddebug=true]
 * </pre>
 * widget: Graph, CurvedGraph, PolygonalGraph, FillColor, Image, AnimatedImage, Canvas, PunchArea,
 * RenderClip, RenderCache. Writes target/example/widget.png and prints the widget tree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExample {
    /**
     * Side of the square face in pixels, used for the bitmaps, the root geometry and the full-face
     * geometry of graph widgets.
     */
    private static final int SIZE = 360;

    /**
     * These fields read system properties when each test instance is built, so the properties must
     * be set before the run starts.
     */
    private final String widgetName = System.getProperty("widget", "Graph");
    /**
     * A malformed -Dvalue makes Float.parseFloat throw NumberFormatException, which fails instance
     * creation before any drawing.
     */
    private final float value = Float.parseFloat(System.getProperty("value", "0.6"));
    private final int color = ColorParser.parse(System.getProperty("color", "#FFFFFF"));
    /**
     * Stays null when -Dcolors is absent; activeColors and fill test for null to choose one colour
     * over a list or gradient.
     */
    private final int[] colors = parseColors(System.getProperty("colors"));
    /**
     * Passed to the graph types' valueOf; null selects NORMAL_FILL, and a name that is not a
     * constant throws IllegalArgumentException.
     */
    private final String type = System.getProperty("type");
    /**
     * Incremented by the root's callback each time the tree asks to be redrawn, and reported in
     * the summary line.
     */
    private int invalidations;

    /**
     * Splits on commas and parses each entry with ColorParser, so "#FF0000,#0000FF" yields a
     * two-element array; a null list returns null.
     */
    private static int[] parseColors(String list) {
        return list == null ? null : Arrays.stream(list.split(",")).mapToInt(ColorParser::parse).toArray();
    }

    /**
     * Graph colours: the -Dcolors array when given, otherwise a one-element array holding color.
     */
    private int[] activeColors() {
        return colors != null ? colors : new int[] {color};
    }

    @Test
    public void draw() throws Exception {
        RenderRedirectWidget root = new RenderRedirectWidget(() -> invalidations++);
        root.setGeometry(0, 0, SIZE, SIZE);
        // create() adds the widget under root itself, so only the shared settings are applied
        // here.
        FaceWidget widget = create(root);
        widget.setAlpha(Float.parseFloat(System.getProperty("alpha", "1")));
        widget.setOrientation(Float.parseFloat(System.getProperty("orientation", "0")));
        widget.setScale(Float.parseFloat(System.getProperty("scale", "1")));
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case.
        widget.setDebug(Boolean.getBoolean("debug"));
        // Runs work posted to the main looper during setup, so the frame is drawn from the settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();

        // A RenderCacheWidget always takes the hardware path, whatever -Dhardware says.
        Bitmap bitmap = Boolean.getBoolean("hardware") || widget instanceof RenderCacheWidget
                ? drawHardware(root) : drawSoftware(root);
        File out = new File("target/example/widget.png");
        WatchHost.save(bitmap, out);
        PrintWriter writer = new PrintWriter(System.out, true);
        // The writer flushes automatically on println, and the explicit flush pushes out any
        // remaining text before the summary line is printed.
        root.dump(new TreePrinter(writer));
        writer.flush();
        System.out.println("widget=" + widgetName + " value=" + value + " ready=" + root.isReady()
                + " invalidations=" + invalidations + " -> " + out.getAbsolutePath());
    }

    /**
     * Returns the configured widget after attaching it under root; an unknown -Dwidget name throws
     * IllegalArgumentException.
     */
    private FaceWidget create(FaceWidget root) throws Exception {
        switch (widgetName) {
            case "Graph": {
                GraphWidget graph = new GraphWidget();
                GraphWidget.DotShadowOption shadow = new GraphWidget.DotShadowOption();
                shadow.radius = 6;
                shadow.color = Color.BLACK;
                // The graph runs along a horizontal line from (60, 180) to (300, 180) through the
                // face centre; the inactive colour is fixed grey and the active colours come from
                // activeColors().
                graph.setOptions(new GraphWidget.Options(
                        GraphWidget.GraphType.valueOf(type == null ? "NORMAL_FILL" : type),
                        new PointF(60, 180), new PointF(300, 180), 24, 16, shadow,
                        new int[] {0xff888888}, activeColors(), true));
                // -Dstart (default 0) sets the start of the filled range and -Dvalue sets its end.
                graph.setValue(Float.parseFloat(System.getProperty("start", "0")), value);
                return place(root, graph);
            }
            case "CurvedGraph": {
                CurvedGraphWidget arc = new CurvedGraphWidget();
                CurvedGraphWidget.Options options = new CurvedGraphWidget.Options();
                options.graphType = CurvedGraphWidget.GraphType.valueOf(type == null ? "NORMAL_FILL" : type);
                options.center = new Point(180, 180);
                options.radius = 150;
                // The arc starts at 135 degrees and sweeps 270, ending at 405, that is 45, so 90
                // degrees of the circle stay uncovered.
                options.startAngle = 135;
                options.sweepAngle = 270;
                options.width = 20;
                options.dotRadius = 14;
                options.activeColor = activeColors();
                // The gradient rotation matches startAngle, so the gradient starts where the arc
                // starts.
                options.gradientRotationAngle = options.startAngle;
                arc.setOptions(options);
                arc.setValue(value);
                return place(root, arc);
            }
            case "PolygonalGraph": {
                PolygonalGraphWidget graph = new PolygonalGraphWidget(PolygonalGraphWidget.GraphType.NORMAL_FILL);
                PolygonalGraphWidget.Options options = new PolygonalGraphWidget.Options();
                // Six vertices trace the square from 60 to 300, starting at the top middle (180,
                // 60) and ending at (170, 60), 10 px short of the start, so the path nearly
                // closes.
                options.vertexPoints = List.of(new Point(180, 60), new Point(300, 60), new Point(300, 300),
                        new Point(60, 300), new Point(60, 60), new Point(170, 60));
                options.width = 16;
                options.cornerRadius = 30;
                // Takes the single color, not activeColors(), so -Dcolors has no effect on this
                // graph.
                options.activeColor = color;
                graph.setOptions(options);
                graph.setValue(value);
                return place(root, graph);
            }
            case "FillColor":
                // fill(60, 240) already sets 60, 60, 240, 240, and place() sets that same box
                // again.
                return place(root, fill(60, 240));
            case "Image": {
                ImageWidget image = new ImageWidget();
                image.setImage(loadBitmap());
                image.setColor(color);
                // Bypasses place(): the 24x180 hand spans x 168 to 192, centred on x 180, from the
                // top edge down to the face centre. Its pivot (12, 180) is the face centre, so
                // orientation turns it like a clock hand.
                image.setGeometry(168, 0, 24, 180);
                image.setPivot(12, 180);
                root.add(image);
                return image;
            }
            case "AnimatedImage": {
                AnimatedImageWidget animated = new AnimatedImageWidget(RuntimeEnvironment.getApplication());
                // The scale type comes from -DscaleType, default FILL; an unknown name throws
                // IllegalArgumentException.
                animated.setScaleType(AnimatedImageWidget.ScaleType.valueOf(System.getProperty("scaleType", "FILL")));
                place(root, animated);
                String path = System.getProperty("image");
                // Reads the -Dimage file when given, otherwise the two_frames.gif resource from
                // the test classpath.
                byte[] bytes = path != null ? Files.readAllBytes(new File(path).toPath())
                        : getClass().getResourceAsStream("/widget/two_frames.gif").readAllBytes();
                animated.start();
                animated.setSource(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
                // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time
                // so decoding results reach the widget. If the root never reports ready, the frame
                // is drawn anyway and the summary shows ready=false.
                for (int i = 0; i < 250 && !root.isReady(); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return animated;
            }
            case "Canvas": {
                // White paint, so the widget's tint filter gives its color and alpha.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                // The one-element array lets the drawing lambda reach the widget built in the same
                // statement, which a plain local could not do from its own initializer.
                CanvasWidget[] holder = new CanvasWidget[1];
                holder[0] = new CanvasWidget(canvas -> {
                    // The colour filter is fetched on every draw, so it reflects the setColor call
                    // made after construction.
                    paint.setColorFilter(holder[0].getColorFilter());
                    // The radius scales with value: at 0.6 the circle is 72 px around (120, 120),
                    // the centre of the 240x240 widget.
                    canvas.drawCircle(120, 120, 120 * value, paint);
                    canvas.drawRect(0, 0, 40, 40, paint);
                });
                holder[0].setColor(color);
                return place(root, holder[0]);
            }
            case "PunchArea": {
                // A full-face fill is added first, so it lies under the punch widget added next.
                root.add(fill(0, SIZE));
                PunchAreaWidget punch = new PunchAreaWidget();
                // The punch path is a circle about the widget centre with radius 120 * value,
                // reaching the box edges only at value 1.
                punch.setPunchPath(circle(120, 120 * value));
                return place(root, punch);
            }
            case "RenderClip": {
                RenderClipWidget clip = new RenderClipWidget();
                clip.setClipPath(circle(120, 120 * value));
                // The fill spans -60 to 300 on each axis, which contains every clip circle (0 to
                // 240 at value 1), so only the clip path limits what shows.
                clip.add(fill(-60, SIZE));
                return place(root, clip);
            }
            case "RenderCache": {
                RenderCacheWidget cache = new RenderCacheWidget("example");
                cache.add(fill(0, 240));
                return place(root, cache);
            }
            default:
                throw new IllegalArgumentException("unknown -Dwidget=" + widgetName);
        }
    }

    /** A 240x240 widget in the middle of the face, turned and scaled about its centre. */
    private static FaceWidget place(FaceWidget root, FaceWidget widget) {
        // Graph options use face coordinates such as (180, 180), so graphs get the full face;
        // other widgets get a 240 px box at (60, 60). Either way the pivot lies at face point
        // (180, 180), so orientation and scale act about the face centre.
        if (!(widget instanceof GraphWidget || widget instanceof CurvedGraphWidget
                || widget instanceof PolygonalGraphWidget)) {
            widget.setGeometry(60, 60, 240, 240);
            widget.setPivot(120, 120);
        } else {
            widget.setGeometry(0, 0, SIZE, SIZE);
            widget.setPivot(SIZE / 2, SIZE / 2);
        }
        root.add(widget);
        return widget;
    }

    /**
     * Builds a size-by-size fill at (offset, offset) in the caller's colours; the caller attaches
     * it.
     */
    private FillColorWidget fill(int offset, int size) {
        FillColorWidget fill = new FillColorWidget();
        fill.setGeometry(offset, offset, size, size);
        fill.setColor(color);
        // With -Dshape=circle the fill is cut to its inscribed circle: size 240 gives centre (120,
        // 120) and radius 120.
        if ("circle".equals(System.getProperty("shape"))) fill.setPath(circle(size / 2f, size / 2f));
        // With -Dcolors set, a vertical gradient is applied after setColor.
        if (colors != null) fill.setVerticalLinearGradientColors(colors);
        return fill;
    }

    /**
     * The circle's centre uses the same value for x and y, so it always lies on the diagonal.
     */
    private static Path circle(float center, float radius) {
        Path path = new Path();
        path.addCircle(center, center, radius, Path.Direction.CW);
        return path;
    }

    private static Bitmap loadBitmap() throws IOException {
        String path = System.getProperty("image");
        if (path != null) {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // A plain white hand, so the tint shows as it is.
        Bitmap hand = Bitmap.createBitmap(24, 180, Bitmap.Config.ARGB_8888);
        hand.eraseColor(Color.WHITE);
        return hand;
    }

    private static Bitmap drawSoftware(RenderRedirectWidget root) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // An opaque black background goes in first, so transparent parts of the widget come out
        // black in the PNG.
        canvas.drawColor(Color.BLACK);
        root.drawDirect(canvas);
        return bitmap;
    }

    /** Draws the frame into a RenderNode and renders it, as a hardware-accelerated surface would. */
    public static Bitmap drawHardware(RenderRedirectWidget root) {
        // Records the root into a RenderNode, renders that node into an ImageReader surface with
        // HardwareRenderer, and copies the result into a software bitmap.
        RenderNode node = new RenderNode("frame");
        node.setPosition(0, 0, SIZE, SIZE);
        RecordingCanvas canvas = node.beginRecording();
        canvas.drawColor(Color.BLACK);
        root.drawDirect(canvas);
        node.endRecording();
        // The reader holds at most one image, which is enough because exactly one frame is
        // rendered.
        ImageReader reader = ImageReader.newInstance(SIZE, SIZE, PixelFormat.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
        HardwareRenderer renderer = new HardwareRenderer();
        renderer.setSurface(reader.getSurface());
        renderer.setContentRoot(node);
        // setWaitForPresent(true) makes syncAndDraw wait until the frame reaches the surface, so
        // acquireNextImage has the frame to return.
        renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();
        Image image = reader.acquireNextImage();
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // Copies the RGBA bytes of the single plane straight into the ARGB_8888 bitmap.
        bitmap.copyPixelsFromBuffer(image.getPlanes()[0].getBuffer());
        renderer.destroy();
        return bitmap;
    }
}
