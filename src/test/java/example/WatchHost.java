package example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import com.google.common.util.concurrent.ListenableFuture;
import com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystem;

import app.renderer.CanvasWatchFaceRenderer;
import app.watchface.TapInputs;
import b2.b0_2;
import b2.l0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * The watch's part, under Robolectric: binds the face service, makes one face (K on a worker
 * thread), runs the main looper, sets visible and ambient, delivers taps and takes frames.
 */
public class WatchHost {
    /**
     * A test or start that sets the watch's clock lists these in @Config(instrumentedPackages):
     * their System.currentTimeMillis() then reads Robolectric's clock.
     */
    public static final String INSTRUMENTED_RENDERER = "app.renderer";
    public static final String INSTRUMENTED_DATA = "com.samsung.android.watch.watchface.data";
    public static final String INSTRUMENTED_HOST = "b2";

    public final IntrepidWatchFaceService service;
    public final l0_2 watchState;
    public final j2.a_2 userStyle;
    public final BitmapSurfaceHolder surface = new BitmapSurfaceHolder(360, 360);
    public final b0_2 watchFace;
    public final CanvasWatchFaceRenderer renderer;

    public WatchHost(boolean headless, String instanceId) throws Exception {
        service = Robolectric.setupService(IntrepidWatchFaceService.class);
        watchState = new l0_2(headless, instanceId);
        userStyle = new j2.a_2(service.h());
        ListenableFuture<b0_2> future = service.createWatchFace(surface, watchState, userStyle);
        // K() waits for its task on the main looper; time moves on only if the face is slow to
        // get ready (its 5 s fallback).
        for (int i = 0; !future.isDone(); i++) {
            if (i < 1000) {
                idle();
            } else {
                advance(100);
            }
            Thread.sleep(1);
        }
        watchFace = future.get();
        renderer = (CanvasWatchFaceRenderer) watchFace.getRenderer();
        renderer.init();
        idle();
    }

    /** Sets the watch's clock to that time of day today (default zone). */
    public static void setClock(LocalTime time) {
        SystemClock.setCurrentTimeMillis(ZonedDateTime.of(LocalDate.now(), time, ZoneId.systemDefault())
                .toInstant().toEpochMilli());
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the watch. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void setVisible(boolean visible) {
        watchState.setVisible(visible);
        idle();
    }

    public void setAmbient(boolean ambient) {
        watchState.setAmbient(ambient);
        idle();
    }

    public void tap(int x, int y) {
        watchFace.tap(TapInputs.TAP_TYPE_DOWN, x, y);
        watchFace.tap(TapInputs.TAP_TYPE_UP, x, y);
        idle();
    }

    /** The watch's clock: the app's System.currentTimeMillis() under INSTRUMENTED. */
    public static ZonedDateTime now() {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()), ZoneId.systemDefault());
    }

    /** A frame at the watch's current time. */
    public Bitmap frame() {
        return renderer.takeScreenshot(now());
    }

    public static void save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void destroy() {
        renderer.destroy();
        idle();
    }
}
