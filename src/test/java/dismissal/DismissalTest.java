/*
 * Checks that a touch on the bar pauses its timed dismissal and that lifting the finger starts a
 * fresh wait. The test puts a timed record into the SnackbarManager singleton, sends down and up
 * events through SwipeDismissHelper, and moves the main looper's clock forward to see when the
 * shared callback fires.
 */
package dismissal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DismissalTest {
    @Test
    public void touchPausesTheTimeoutAndReleaseRestartsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Stays -1 until the callback stores the event code it receives, so the asserts can tell
        // "not dismissed" apart from a dismissal.
        int[] dismissedBy = {-1};
        SnackbarManager.Callback callback = event -> dismissedBy[0] = event;
        SnackbarManager manager = SnackbarManager.getInstance();
        SnackbarManager.SnackbarRecord record = new SnackbarManager.SnackbarRecord();
        // The record holds the callback only weakly; the local variable and helper.callback keep
        // it reachable for the whole test.
        record.callbackRef = new WeakReference<>(callback);
        record.duration = -1;
        manager.current = record;
        manager.scheduleTimeout(record);

        CoordinatorLayout parent = new CoordinatorLayout(context);
        DismissView bar = new DismissView(context);
        parent.addView(bar);
        // The bar's bounds contain the point (10, 10) where event() places every touch.
        bar.layout(0, 0, 100, 50);
        SwipeDismissHelper helper = new SwipeDismissHelper(new SwipeDismissBehavior<View>());
        helper.callback = callback;
        assertTrue(helper.canSwipeDismiss(bar));
        assertFalse(helper.canSwipeDismiss(new View(context)));

        helper.onInterceptTouch(parent, bar, event(MotionEvent.ACTION_DOWN));
        // The finger stays down for 2000 ms, longer than the 1500 ms wait shown below, so no
        // dismissal here means the timeout was paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(-1, dismissedBy[0]);
        helper.onInterceptTouch(parent, bar, event(MotionEvent.ACTION_UP));
        // 1400 ms after release is still short of the timeout; the next 100 ms reaches 1500 ms and
        // brings event 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(-1, dismissedBy[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, dismissedBy[0]);
    }

    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
