package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceConfigActivity;

import editor.EditorRequest;

import intrepid.IntrepidController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Opens the face's configuration screen as the system's watch face editor does and saves it as
 * target/example/config.png. Inputs: -Dinstance=<watch face instance id> (default wfId-1),
 * -Dtutorial=true|false (false: the screen was opened and its tutorial dismissed once before),
 * -Dpick=<candidate index> (with the instance's face running, turn the bezel to that colour, press
 * Back, save target/example/config-picked.png, print the saved result file, save the running face
 * as target/example/watchface-picked.png and print the colour a later face of the instance starts with).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h360dp-round-mdpi",
        instrumentedPackages = {WatchHost.INSTRUMENTED_RENDERER, WatchHost.INSTRUMENTED_DATA, WatchHost.INSTRUMENTED_HOST})
public class ConfigExample {
    private static final String RESULT_XML = "com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService_result.xml";

    @Test
    public void run() throws Exception {
        String instance = System.getProperty("instance", "wfId-1");
        String pick = System.getProperty("pick");
        CompanionHelperApp.install();
        // With -Dpick, the instance's face is running while the user edits it.
        WatchHost runningFace = pick == null ? null : new WatchHost(false, instance);
        if (runningFace != null) {
            runningFace.setVisible(true);
        }
        if (!Boolean.parseBoolean(System.getProperty("tutorial", "true"))) {
            // The earlier opening: the user taps the tutorial away and leaves with Back.
            ActivityController<IntrepidWatchFaceConfigActivity> first = open(instance);
            first.get().pickerFragment.tutorialView.performClick();
            pressBack(first);
        }
        ActivityController<IntrepidWatchFaceConfigActivity> controller = open(instance);
        IntrepidWatchFaceConfigActivity activity = controller.get();
        System.out.println("screen: " + StylizerScreenshot.save(activity.getWindow().getDecorView(), "config.png"));
        if (pick == null) {
            return;
        }
        if (activity.pickerFragment.tutorialView != null) {
            activity.pickerFragment.tutorialView.performClick();
        }
        int target = Integer.parseInt(pick);
        int candidates = activity.pickerFragment.candidateList.getAdapter().getItemCount();
        if (target < 0 || target >= candidates) {
            System.out.println(target + " is not a candidate: pick 0 to " + (candidates - 1));
            runningFace.destroy();
            return;
        }
        while (activity.pickerFragment.selectedItemIndex != target) {
            turnBezel(activity, target > activity.pickerFragment.selectedItemIndex ? -1f : 1f);
        }
        System.out.println("picked: " + StylizerScreenshot.save(activity.getWindow().getDecorView(), "config-picked.png"));
        pressBack(controller);
        File result = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), instance), RESULT_XML);
        System.out.println("saved " + result + ":\n" + new String(Files.readAllBytes(result.toPath())));

        runningFace.settle();
        WatchHost.save(runningFace.frame(), new File("target/example/watchface-picked.png"));
        System.out.println("running face: colour " + colorOf(runningFace) + " -> target/example/watchface-picked.png");
        runningFace.destroy();
        WatchHost laterFace = new WatchHost(false, instance);
        System.out.println("a later face of " + instance + ": colour " + colorOf(laterFace));
        laterFace.destroy();
    }

    private static int colorOf(WatchHost host) {
        return ((IntrepidController) host.renderer.engine).colorManager.getColorIndex();
    }

    private static ActivityController<IntrepidWatchFaceConfigActivity> open(String instance) {
        Intent intent = new Intent("androidx.wear.watchface.editor.action.WATCH_FACE_EDITOR")
                .setClass(RuntimeEnvironment.getApplication(), IntrepidWatchFaceConfigActivity.class)
                .putExtra(EditorRequest.EXTRA_WATCH_FACE_ID, instance);
        ActivityController<IntrepidWatchFaceConfigActivity> controller =
                Robolectric.buildActivity(IntrepidWatchFaceConfigActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /** One detent of the rotating bezel, sent to the focused view as the system does. */
    public static void turnBezel(IntrepidWatchFaceConfigActivity activity, float scroll) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_SCROLL, scroll);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, properties, coords,
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_ROTARY_ENCODER, 0);
        activity.getWindow().getDecorView().dispatchGenericMotionEvent(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Back, then the system ends the finished activity. */
    private static void pressBack(ActivityController<IntrepidWatchFaceConfigActivity> controller) {
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop().destroy();
    }
}
