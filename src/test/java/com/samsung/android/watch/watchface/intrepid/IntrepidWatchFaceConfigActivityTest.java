/*
 * Robolectric tests of IntrepidWatchFaceConfigActivity on a 360dp round screen, started for
 * instance wfId-3. idle() runs the main looper one second ahead so delayed work finishes. face()
 * builds a separate IntrepidController for the same instance to stand in for the running face, and
 * saved() reads that instance's result XML. Edits made with the bezel or a tap only show in the
 * activity's editor until back or home saves them. An edge swipe closes the activity without
 * saving. Other tests cover the one-time tutorial, the shared-element reveal, and a configuration
 * change that comes before setup.
 */
package com.samsung.android.watch.watchface.intrepid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.instance.InstanceContext;

import editor.EditorRequest;

import example.ConfigExample;

import intrepid.IntrepidController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import tutorialcheck.TutorialChecker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h360dp-round-mdpi")
public class IntrepidWatchFaceConfigActivityTest {
    /**
     * A relative path; saved() resolves it against the application's files dir.
     */
    private static final File RESULT = new File("wfId-3", "com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService_result.xml");

    /**
     * Returns the controller without running the lifecycle, so a test can stop after create().
     */
    private static ActivityController<IntrepidWatchFaceConfigActivity> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntrepidWatchFaceConfigActivity.class)
                .putExtra(EditorRequest.EXTRA_WATCH_FACE_ID, "wfId-3");
        return Robolectric.buildActivity(IntrepidWatchFaceConfigActivity.class, intent);
    }

    private static IntrepidWatchFaceConfigActivity open() {
        IntrepidWatchFaceConfigActivity activity = build().setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // idleFor also runs tasks scheduled up to one second ahead, which plain idle() would leave
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static IntrepidController face() {
        InstanceContext context = new InstanceContext(RuntimeEnvironment.getApplication(), "wfId-3",
                InstanceContext.InstanceType.NORMAL);
        IntrepidController face = new IntrepidController(context, InstanceContext.InstanceType.NORMAL, null);
        // initialize must run before getOrderFor is read.
        face.initialize();
        return face;
    }

    private static String saved() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), RESULT.getPath());
        // Returns an empty string when nothing is saved, so the contains checks fail instead of
        // throwing.
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    @Test
    public void opensWithCandidatesChipsAndTheTutorialOnlyOnce() {
        IntrepidWatchFaceConfigActivity activity = open();
        assertEquals(6, activity.pickerFragment.candidateList.getAdapter().getItemCount());
        assertEquals(6, activity.pickerFragment.colorChip.items.size());
        assertEquals(View.VISIBLE, activity.pickerFragment.tutorialView.getVisibility());
        // Clicking hides the tutorial and records it as shown. The second open() therefore creates
        // no tutorial view at all (null, not just hidden).
        activity.pickerFragment.tutorialView.performClick();
        assertEquals(View.GONE, activity.pickerFragment.tutorialView.getVisibility());
        TutorialChecker checker = new TutorialChecker(activity);
        checker.load();
        assertTrue(checker.isTutorialShown());
        assertNull(open().pickerFragment.tutorialView);
    }

    @Test
    public void bezelPickShowsOnThePreviewAndBackSavesItForTheFace() throws Exception {
        IntrepidController runningFace = face();
        IntrepidWatchFaceConfigActivity activity = open();
        // After one detent the editor is on order 1 for group 0, while the running face still
        // shows 0: the pick is only a preview so far.
        ConfigExample.turnBezel(activity, -1f); // one detent towards the next candidate
        assertEquals(1, activity.editor.getOrderFor(0));
        assertEquals(0, runningFace.getOrderFor(0));
        // Back saves the pick. The running face moves to 1, and a controller built afresh reads 1
        // from the saved file.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(saved().contains("id=\"Blue\""));
        assertEquals(1, runningFace.getOrderFor(0));
        assertEquals(1, face().getOrderFor(0));
    }

    @Test
    public void homeKeyFinishesAndSaves() throws Exception {
        IntrepidWatchFaceConfigActivity activity = open();
        ConfigExample.turnBezel(activity, -1f); // one detent towards the next candidate
        // The close-system-dialogs broadcast with reason "homekey" takes the same save path as
        // back.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(saved().contains("id=\"Blue\""));
    }

    @Test
    public void tapOnThePagerPicksTheNextColourWithATick() {
        // Haptics are enabled so the tap path vibrates and logs "vibrated".
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "haptic_feedback_enabled", 1);
        IntrepidWatchFaceConfigActivity activity = open();
        View pager = activity.pickerFragment.groupPager.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A tap at the centre of the 360dp screen, held 100 ms without moving, advances group 0 to
        // the next colour.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 180f, 180f, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 180f, 180f, 0));
        idle();
        assertEquals(1, activity.editor.getOrderFor(0));
        assertTrue(ShadowLog.getLogsForTag("Watchface").stream()
                .anyMatch(item -> item.msg.equals("[StylizerMainFragment] vibrated")));
    }

    @Test
    public void edgeSwipeCancelsWithoutSaving() throws Exception {
        IntrepidWatchFaceConfigActivity activity = open();
        ConfigExample.turnBezel(activity, -1f); // one detent towards the next candidate
        View pager = activity.pickerFragment.groupPager.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Starting at x=10 near the left edge and ending at x=200 after 400 ms is treated as an
        // edge swipe. The activity finishes and the bezel pick is not written.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 180f, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 200f, 180f, 0));
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(!saved().contains("id=\"Blue\""));
    }

    @Test
    public void sharedElementEnterRevealsTheFrameAndUpdatesThePickerList() {
        // Only a preview extra is passed. The frame stays hidden until the shared-element enter
        // transition runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntrepidWatchFaceConfigActivity.class)
                .putExtra("watchface_preview_left", new byte[] {1});
        IntrepidWatchFaceConfigActivity activity = Robolectric.buildActivity(IntrepidWatchFaceConfigActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.frameLayout.getVisibility());
        // The system runs the window's shared element enter transition.
        TransitionManager.beginDelayedTransition((ViewGroup) activity.getWindow().getDecorView(),
                activity.getWindow().getSharedElementEnterTransition());
        // Changing a view inside the delayed transition makes it run. Once it ends, the frame is
        // visible and the picker-list update has been broadcast to the sysui package.
        activity.findViewById(R.id.leftPreview).setTranslationX(1f);
        idle();
        assertEquals(View.VISIBLE, activity.frameLayout.getVisibility());
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.samsung.android.wearable.sysui.action.UPDATE_WATCH_FACE_PICKER_LIST", update.getAction());
        assertEquals("com.samsung.android.wearable.sysui", update.getPackage());
    }

    @Test
    public void configurationChangeBeforeTheSessionIsHarmless() {
        // The activity is created but never started, and onConfigurationChanged must cope with no
        // transition controller, which stays null.
        IntrepidWatchFaceConfigActivity activity = build().create().get();
        activity.onConfigurationChanged(new Configuration());
        assertNull(activity.transitionController);
    }
}
