/*
 * Runs one watch face through WatchHost. It optionally installs the ticking-sound app, sets the
 * clock SETTLE_MILLIS before the requested time, builds the face and sets its colour style. It
 * then advances the watch in two steps so that zone, favourite-list and ambient changes land
 * before the last 100 ms. After an optional tap it takes a frame, saves it, prints the clock, the
 * time read back from the hand angles and the ticking state, and destroys the host.
 */
package example;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import intrepid.HandsItem;
import intrepid.IntrepidController;

import java.io.File;
import java.io.PrintWriter;
import java.time.LocalTime;

/**
 * Start: the watch makes the face, runs it and draws one frame.
 * mvn -q test -Dtest=WatchFaceExample -Dtime=10:10:30 -Dcolor=2 -Dambient=false -Dheadless=false
 * Also: -Dvisible=false (never shown), -Dfavorite=true (the system's favourite list opens just before
 * the frame), -Dtap=x,y, -Ddump=true, -Dzone=<time zone id> (changes after the face runs),
 * -Dticking=true|false (the ticking-sound app installed with that setting).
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
        // Headless always means not visible, whatever -Dvisible says.
        boolean visible = Boolean.parseBoolean(System.getProperty("visible", "true")) && !headless;
        String ticking = System.getProperty("ticking");
        String zone = System.getProperty("zone");
        String tap = System.getProperty("tap");

        if (ticking != null) {
            WatchHost.installTickingSoundApp(ticking);
        }
        // Starting 2000 ms early makes the two advances (1900 + 100 ms) end on the requested time:
        // 10:10:30 starts at 10:10:28, reaches 10:10:29.9 and then 10:10:30.
        WatchHost.setClock(time.minusNanos(SETTLE_MILLIS * 1_000_000));
        WatchHost host = new WatchHost(headless, "wfId-1");
        IntrepidController face = (IntrepidController) host.renderer.engine;
        // The cast relies on the face's second item being the hands; the first item is the one
        // whose root takes the tap listener below.
        HandsItem hands = (HandsItem) face.items.get(1);
        face.setCustomStyle(IntrepidController.STYLE_COLOR, color);
        host.setVisible(visible);
        host.settle();
        host.advance(SETTLE_MILLIS - 100);
        // The simulated load happens only when the ticking app was installed and the tick driver
        // has slots; the first slot's sound id is reported loaded with status 0.
        if (ticking != null && hands.tickDriver.slots != null) {
            // The audio system reports the sound loaded.
            hands.tickDriver.loadListener.onLoadComplete(hands.tickDriver.soundPool, hands.tickDriver.slots[0].soundId, 0);
        }
        if (zone != null) {
            host.setTimeZone(zone);
        }
        if (Boolean.getBoolean("favorite")) {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("com.samsung.android.wearable.sysui.action.ACTION_ENTER_FAVORITE_LIST"));
        }
        if (ambient) {
            host.setAmbient(true);
        }
        // The zone, favourite-list and ambient changes above all come before this last 100 ms, so
        // the frame reflects them.
        host.advance(100);
        if (tap != null) {
            String[] xy = tap.split(",");
            // The listener only prints; each coordinate is trimmed, so "180, 200" parses.
            face.items.get(0).root.addTapListener((action, x, y, eventTime) -> {
                System.out.println("tap type " + action + " reached the widgets at " + x + "," + y);
                return false;
            });
            host.tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
        }
        Bitmap frame = host.frame();
        File file = new File("target/example/watchface.png");
        WatchHost.save(frame, file);

        float hour = hands.hourHand.getOrientation();
        float minute = hands.minuteHand.getOrientation();
        float second = hands.secondHand.getOrientation();
        // Hand angles are turned back into a time at 30 degrees per hour and 6 degrees per minute
        // and second: hour 305.0 gives 10, minute 61.0 gives 10 and second 180.0 rounds to 30,
        // while 357.0 rounds to 60 and the modulo prints 00; ticking reads "playing" only when the
        // first slot has a nonzero stream id.
        System.out.printf("clock=%s shows=%02d:%02d:%02d color=%d (#%08X) ambient=%s headless=%s"
                        + " hour=%.1f minute=%.1f second=%.1f%s%s -> %s%n",
                WatchHost.now().toLocalTime().withNano(0), (int) (hour / 30), (int) (minute / 6),
                Math.round(second / 6) % 60, face.colorManager.getColorIndex(), face.colorManager.getColor(),
                ambient, headless, hour, minute, second, hands.secondHand.getVisible() ? "" : " (hidden)",
                hands.tickDriver == null ? "" : " ticking=" + (hands.tickDriver.slots != null
                        && hands.tickDriver.slots[0].streamId != 0 ? "playing" : "silent"), file);
        // The dump is written only when -Ddump=true is set.
        if (Boolean.getBoolean("dump")) {
            PrintWriter out = new PrintWriter(System.out, true);
            host.renderer.C(out);
        }
        // Destroying before the assertion clears the static model manager and system-ready monitor
        // for the next run, even when the frame is null.
        host.destroy();
        assertNotNull(frame);
    }
}
