/*
 * Runs the face controller through WatchHost with a fixed clock and checks hand angles, frame
 * pixels, the ambient look and the headless preview. runUntil sets the clock two seconds before
 * the target, builds the host, makes it visible unless headless and advances 2000 ms so the hands
 * reach the target time. Each test keeps its host in a field, which tearDown destroys.
 */
package intrepid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import example.WatchHost;

import java.time.LocalTime;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {WatchHost.INSTRUMENTED_RENDERER, WatchHost.INSTRUMENTED_DATA, WatchHost.INSTRUMENTED_HOST})
public class IntrepidControllerTest {
    WatchHost host;

    /** The face made and shown, run until the hands sit at the given time. */
    IntrepidController runUntil(String time, boolean headless) throws Exception {
        // Starting two seconds early lets advance(2000) below land exactly on the requested time.
        WatchHost.setClock(LocalTime.parse(time).minusSeconds(2));
        host = new WatchHost(headless, "wfId-1");
        host.setVisible(!headless);
        host.advance(2000);
        return (IntrepidController) host.renderer.engine;
    }

    HandsItem hands(IntrepidController face) {
        // Item 1 is taken as the hands; item 0 is read as the background in
        // repeatedAmbientKeepsTheAmbientDial.
        return (HandsItem) face.items.get(1);
    }

    /** The pixel 60 px from the centre along a hand at that angle. */
    static int pixelAlong(Bitmap frame, float degrees) {
        // Angles run clockwise from twelve o'clock: 90 degrees gives x = 180 + 60 = 240, y = 180,
        // right of centre.
        double a = Math.toRadians(degrees);
        return frame.getPixel((int) Math.round(180 + 60 * Math.sin(a)), (int) Math.round(180 - 60 * Math.cos(a)));
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void frameShowsTheTime() throws Exception {
        IntrepidController face = runUntil("03:40:15", false);
        HandsItem hands = hands(face);
        // At 03:40:15 the hour hand is 3 * 30 + 40 * 0.5 = 110, the minute hand 40 * 6 + 15 * 0.1
        // = 241.5 and the second hand 15 * 6 = 90.
        assertEquals(110f, hands.hourHand.getOrientation(), 0.01f);
        assertEquals(241.5f, hands.minuteHand.getOrientation(), 0.01f);
        assertEquals(90f, hands.secondHand.getOrientation(), 0.01f);
        assertEquals(ColorManager.colors[0], pixelAlong(host.frame(), 110f));
    }

    @Test
    public void colorTintsTheHands() throws Exception {
        IntrepidController face = runUntil("10:10:30", false);
        face.setCustomStyle(IntrepidController.STYLE_COLOR, "2");
        int pixel = pixelAlong(host.frame(), hands(face).hourHand.getOrientation());
        assertEquals(0xFFFDD835, pixel);
    }

    @Test
    public void ambientShowsTheAmbientLook() throws Exception {
        IntrepidController face = runUntil("03:40:15", false);
        host.setAmbient(true);
        HandsItem hands = hands(face);
        Bitmap frame = host.frame();
        assertFalse(hands.secondHand.getVisible());
        assertTrue(hands.pivot.getVisible());
        assertEquals(0xFF1A1A1A, frame.getPixel(180, 100)); // the ambient dial
        assertEquals(ColorManager.ambientColors[0], hands.hourHand.getColor());
    }

    @Test
    public void headlessShowsThePreviewTime() throws Exception {
        IntrepidController face = runUntil("03:40:15", true);
        HandsItem hands = hands(face);
        // Under the same rules these angles correspond to 10:08:30, not the 03:40:15 clock, so the
        // headless face shows a fixed preview time.
        assertEquals(304f, hands.hourHand.getOrientation(), 0.01f);
        assertEquals(51f, hands.minuteHand.getOrientation(), 0.01f);
        assertEquals(180f, hands.secondHand.getOrientation(), 0.01f);
    }

    @Test
    public void repeatedAmbientKeepsTheAmbientDial() throws Exception {
        IntrepidController face = runUntil("03:40:15", false);
        BackgroundItem background = (BackgroundItem) face.items.get(0);
        // Applying ambient twice must still leave the background image on the ambient bitmap.
        background.applyAmbient(true, false, new ArrayList<>());
        background.applyAmbient(true, false, new ArrayList<>());
        assertSame(background.ambientBitmap, background.image.bitmap);
    }
}
