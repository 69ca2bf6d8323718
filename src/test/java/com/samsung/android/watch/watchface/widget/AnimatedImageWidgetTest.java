/*
 * The first test decodes a two-frame GIF into AnimatedImageWidget inside a FaceWidget root.
 * Because decoding finishes off the main thread, the root stays not ready until results are
 * delivered through the main looper. It then draws the first frame cropped into the widget's box
 * and stops the animation. The second test checks that stop() cancels a scheduled workaround so
 * the widget is never invalidated.
 */
package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedImageWidgetTest {

    @Test
    public void decodesOffThreadThenPlaysCropped() throws Exception {
        // A 20x20 GIF with a red and a blue frame.
        byte[] gif = getClass().getResourceAsStream("/widget/two_frames.gif").readAllBytes();
        FaceWidget root = new FaceWidget();
        AnimatedImageWidget widget = new AnimatedImageWidget(RuntimeEnvironment.getApplication());
        root.add(widget);
        // The widget covers rows 10 to 29 of the 40x40 bitmap drawn below. Pixel (20,20) therefore
        // falls inside it and shows the first, red frame, while (20,5) lies above it and stays
        // transparent.
        widget.setGeometry(0, 10, 40, 20);
        widget.setScaleType(AnimatedImageWidget.ScaleType.CENTER_CROP);
        // Started before the source is set, so the widget is already running once decoding
        // completes.
        widget.start();
        widget.setSource(ImageDecoder.createSource(ByteBuffer.wrap(gif)));
        assertFalse(root.isReady());
        // Polls at most 100 times, 20 ms apart (about 2 s), idling the main looper each time so
        // the decoded result is delivered.
        for (int i = 0; i < 100 && !root.isReady(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(widget.isRunning());

        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        assertEquals(0, bitmap.getPixel(20, 5));
        widget.stop();
        assertFalse(widget.isRunning());
    }

    @Test
    public void stopCancelsPendingWorkaround() {
        AnimatedImageWidget widget = new AnimatedImageWidget(RuntimeEnvironment.getApplication());
        // A fallback drawable renderer is used, and one draw happens before the workaround is
        // scheduled.
        widget.setRenderer(new AnimatedImageWidget.FallbackDrawableRenderer(new ColorDrawable(Color.RED)));
        widget.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Due 100 ms ahead. The 200 ms idle passes that time, so only stop()'s cancellation keeps
        // invalidated false.
        widget.scheduleWorkaround(SystemClock.uptimeMillis() + 100);
        widget.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The workaround would invalidate the drawable and so the widget.
        assertFalse(widget.invalidated);
    }
}
