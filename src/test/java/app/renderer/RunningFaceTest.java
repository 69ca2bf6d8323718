/*
 * Tests a hosted watch face end to end: the start-up preview giving way to live time, the second
 * hand, favorite-list broadcasts, display state, taps, the dump, the ticking sound, the time zone
 * and teardown. show() fixes the clock, builds a non-ambient host, keeps the hands item and makes
 * the face visible. advance, idle and settle then move time forward and drain queued work.
 * tearDown destroys whatever host is in the field when the test ends.
 */
package app.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Display;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import example.WatchHost;
import intrepid.HandsItem;
import intrepid.IntrepidController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {WatchHost.INSTRUMENTED_RENDERER, WatchHost.INSTRUMENTED_DATA, WatchHost.INSTRUMENTED_HOST})
public class RunningFaceTest {
    // Hour-hand angles in degrees: the one held during the start-up preview, and the one at the
    // live time.
    static final float PREVIEW_HOUR = 304f;
    static final float LIVE_HOUR = 110f;
    // Broadcast actions for entering and leaving the favorite list, sent through the application
    // context by broadcast().
    static final String ENTER = "com.samsung.android.wearable.sysui.action.ACTION_ENTER_FAVORITE_LIST";
    static final String EXIT = "com.samsung.android.wearable.sysui.action.ACTION_EXIT_FAVORITE_LIST";
    WatchHost host;
    HandsItem hands;

    /** The face at 03:40:15 minus two seconds, shown. */
    IntrepidController show() throws Exception {
        WatchHost.setClock(LocalTime.of(3, 40, 13));
        host = new WatchHost(false, "wfId-1");
        IntrepidController face = (IntrepidController) host.renderer.engine;
        hands = (HandsItem) face.items.get(1);
        host.setVisible(true);
        return face;
    }

    void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        host.idle();
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void visibleFaceEndsPreviewThenTicksEverySecond() throws Exception {
        show();
        host.advance(400);
        // At 400 ms the face still shows the preview angle.
        assertEquals(PREVIEW_HOUR, hands.hourHand.getOrientation(), 0.01f);
        host.advance(1600);
        assertEquals(LIVE_HOUR, hands.hourHand.getOrientation(), 0.01f);
        // At 15 s past the minute, 15 × 6° per second puts the second hand at 90°.
        assertEquals(90f, hands.secondHand.getOrientation(), 0.01f);
        host.advance(1000);
        assertEquals(96f, hands.secondHand.getOrientation(), 0.01f);
        host.setVisible(false);
        host.advance(3000);
        // While hidden the face stops moving: three more seconds leave the second hand at 96°.
        assertEquals(96f, hands.secondHand.getOrientation(), 0.01f);
    }

    @Test
    public void handsSweepToTheLiveTimeThenBeat() throws Exception {
        show();
        host.advance(750);
        float hour = hands.hourHand.getOrientation();
        // At 750 ms the hand is still moving: it is above 304° or below 110°, on the arc that runs
        // forward through 0°.
        assertTrue(hour > PREVIEW_HOUR || hour < LIVE_HOUR);
        assertNotEquals(PREVIEW_HOUR, hour, 0.5f);
        host.advance(1250);
        assertEquals(LIVE_HOUR, hands.hourHand.getOrientation(), 0.01f);
        host.advance(450);
        // 0.45 s past 15 s adds 6° × 0.45 = 2.7°, giving 92.7°, so the hand moves within the
        // second as well as on the tick.
        assertEquals(90f + 6 * 0.45f, hands.secondHand.getOrientation(), 0.01f);
    }

    @Test
    public void favoriteListLocksThePreview() throws Exception {
        show();
        host.advance(2000);
        broadcast(ENTER);
        // Entering the favorite list puts the hands back on the preview angle at once.
        assertEquals(PREVIEW_HOUR, hands.hourHand.getOrientation(), 0.01f);
        broadcast(EXIT);
        host.advance(600);
        // After leaving the list, 600 ms is enough to return to the live angle; the looser
        // tolerance allows for the time that has passed.
        assertEquals(LIVE_HOUR, hands.hourHand.getOrientation(), 0.1f);
        broadcast(ENTER);
        host.advance(1000);
        // One second after entering again, the preview angle still holds.
        assertEquals(PREVIEW_HOUR, hands.hourHand.getOrientation(), 0.01f);
        host.advance(1600);
        // After 1.6 s more, the hands show live time again without any exit broadcast.
        assertEquals(LIVE_HOUR, hands.hourHand.getOrientation(), 0.1f);
    }

    @Test
    public void displayOnRedraws() throws Exception {
        show();
        host.advance(2000);
        host.setAmbient(true);
        host.frame();
        // Frame requests are counted after the ambient frame is drawn, so only the requests caused
        // by the display change add to the count.
        int requests = host.renderer.frameRequests;
        ShadowDisplay display = org.robolectric.Shadows.shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setState(Display.STATE_ON);
        host.idle();
        assertTrue(host.renderer.frameRequests > requests);
    }

    @Test
    public void tapReachesTheWidgets() throws Exception {
        IntrepidController face = show();
        List<String> taps = new ArrayList<>();
        face.items.get(0).root.addTapListener((action, x, y, time) -> taps.add(action + "@" + x + "," + y));
        host.tap(100, 120);
        // A single tap reports two events at the tapped point, with actions 0 and 2.
        assertEquals(List.of("0@100,120", "2@100,120"), taps);
    }

    @Test
    public void dumpPrintsRendererManagerEngineModelsAndWidgets() throws Exception {
        show();
        StringWriter out = new StringWriter();
        // C writes into a StringWriter through an autoflushing PrintWriter, so the whole text is
        // there to search.
        host.renderer.C(new PrintWriter(out, true));
        String dump = out.toString();
        for (String part : new String[] {"CanvasWatchFaceRenderer:", "RendererEventManager:", "IntrepidController",
                "InstanceState:", "ModelManager:", "ModelType:TIME", "[ImageWidget]"}) {
            // The missing part doubles as the failure message, so a failed check names the absent
            // section.
            assertTrue(part, dump.contains(part));
        }
    }

    @Test
    public void tickingSoundPlaysWhileActive() throws Exception {
        // Must run before show(), so the face is built with the ticking sound app already present.
        WatchHost.installTickingSoundApp("true");
        show();
        host.settle();
        host.advance(2000);
        host.settle();
        // The audio system reports the sound loaded.
        hands.tickDriver.loadListener.onLoadComplete(hands.tickDriver.soundPool, hands.tickDriver.slots[0].soundId, 0);
        host.advance(1000);
        // Once the sound has loaded and a second has passed, the first slot holds a nonzero stream
        // id.
        assertNotEquals(0, hands.tickDriver.slots[0].streamId);
        host.setVisible(false);
        // Hiding the face clears the stream id at once, without any time advancing.
        assertEquals(0, hands.tickDriver.slots[0].streamId);
    }

    @Test
    public void timeZoneChangeMovesTheHands() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Going from UTC to GMT+02:00 moves the hour hand two hours ahead: 2 × 30° = 60°.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            show();
            host.advance(2000);
            host.setTimeZone("GMT+02:00");
            assertEquals(LIVE_HOUR + 60, hands.hourHand.getOrientation(), 0.1f);
        } finally {
            // Restores the original zone even if an assertion fails, so later tests run in the
            // usual zone.
            host.setTimeZone(zone.getID());
        }
    }

    @Test
    public void destroyDropsTheFavoriteListMessages() throws Exception {
        show();
        host.advance(2000);
        broadcast(ENTER);
        // The event manager is kept so its handler can still be checked after destroy.
        RendererEventManager manager = host.renderer.controller;
        host.destroy();
        assertFalse(manager.handler.hasMessagesOrCallbacks());
        // A new host is assigned because tearDown destroys the field again and the first host is
        // already gone.
        host = new WatchHost(true, "wfId-2");
    }
}
