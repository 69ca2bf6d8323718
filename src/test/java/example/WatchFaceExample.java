package example;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import intrepid.HandsItem;
import intrepid.IntrepidController;

import java.io.File;
import java.time.LocalTime;

/**
 * Start: the watch makes the face and draws one frame.
 * mvn -q test -Dtest=WatchFaceExample -Dtime=10:10:30 -Dcolor=2 -Dambient=false -Dheadless=false
 * Writes target/example/watchface.png and prints the time, colour and hand angles drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {WatchHost.INSTRUMENTED_RENDERER, WatchHost.INSTRUMENTED_DATA, WatchHost.INSTRUMENTED_HOST})
public class WatchFaceExample {
    /** How long the face runs before the frame: the preview ends and the hands settle. */
    static final long SETTLE_MILLIS = 2000;

    @Test
    public void run() throws Exception {
        LocalTime time = LocalTime.parse(System.getProperty("time", "10:10:30"));
        String color = System.getProperty("color", "0");
        boolean ambient = Boolean.parseBoolean(System.getProperty("ambient", "false"));
        boolean headless = Boolean.parseBoolean(System.getProperty("headless", "false"));

        WatchHost.setClock(time.minusNanos(SETTLE_MILLIS * 1_000_000));
        WatchHost host = new WatchHost(headless, "wfId-1");
        IntrepidController face = (IntrepidController) host.renderer.engine;
        face.setCustomStyle(IntrepidController.STYLE_COLOR, color);
        if (!headless) {
            host.setVisible(true);
        }
        host.advance(SETTLE_MILLIS - 100);
        if (ambient) {
            host.setAmbient(true);
        }
        host.advance(100);
        Bitmap frame = host.frame();
        File file = new File("target/example/watchface.png");
        WatchHost.save(frame, file);

        HandsItem hands = (HandsItem) face.items.get(1);
        float hour = hands.hourHand.getOrientation();
        float minute = hands.minuteHand.getOrientation();
        float second = hands.secondHand.getOrientation();
        System.out.printf("clock=%s shows=%02d:%02d:%02d color=%d (#%08X) ambient=%s headless=%s"
                        + " hour=%.1f minute=%.1f second=%.1f%s -> %s%n",
                WatchHost.now().toLocalTime().withNano(0), (int) (hour / 30), (int) (minute / 6),
                Math.round(second / 6) % 60, face.colorManager.getColorIndex(), face.colorManager.getColor(),
                ambient, headless, hour, minute, second, hands.secondHand.getVisible() ? "" : " (hidden)", file);
        host.destroy();
        assertNotNull(frame);
    }
}
