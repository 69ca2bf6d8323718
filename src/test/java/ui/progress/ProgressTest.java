/*
 * Covers three progress-related helpers: CircularProgressDrawable drawing its arc at a given
 * level, RotationTouchHelper turning a circular drag into list scrolling, and AnimatorEndGuard
 * passing on only the ends of animations that were not cancelled.
 */
package ui.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {
    @Test
    public void circularProgressDrawsItsArcAtTheLevel() {
        CircularProgressDrawable drawable = new CircularProgressDrawable();
        drawable.setStrokeColor(Color.RED);
        drawable.setStrokeWidth(10);
        drawable.setBounds(0, 0, 100, 100);
        // Level 5000: the arc runs 306 degrees from 297 degrees, leaving a gap around the top.
        drawable.setLevel(5000);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // With the arc from 297 through 603, that is 243 degrees, the bottom (90) and left (180)
        // of the ring are covered, the top (270) falls in the gap and the centre stays
        // transparent.
        assertEquals(Color.RED, bitmap.getPixel(50, 95));
        assertEquals(Color.RED, bitmap.getPixel(5, 50));
        assertEquals(0, bitmap.getPixel(50, 5));
        assertEquals(0, bitmap.getPixel(50, 50));
    }

    @Test
    public void rotationAtTheEdgeScrollsTheList() {
        int[] scrolled = {0};
        Context context = RuntimeEnvironment.getApplication();
        // scrollBy is overridden to add up the requested vertical scroll instead of scrolling, so
        // the test can read the total.
        RecyclerView list = new RecyclerView(context) {
            @Override
            public void scrollBy(int x, int y) {
                scrolled[0] += y;
            }
        };
        RotationTouchHelper helper = new RotationTouchHelper();
        helper.attach(list, 400, 400);
        // The down event lands on the right edge of the 400x400 area, and the helper must report
        // it as handled.
        assertTrue(helper.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 200)));
        helper.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400, 200));
        // A quarter turn clockwise is 400 / pi * pi / 2 = 200 px.
        helper.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 400));
        assertEquals(200, scrolled[0]);
    }

    @Test
    public void endGuardSkipsCancelledEnds() {
        int[] ends = {0};
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // Only onAnimationEndIfNotCancelled is overridden, so the counter counts the ends the
        // guard lets through.
        animator.addListener(new AnimatorEndGuard() {
            @Override
            public void onAnimationEndIfNotCancelled(Animator animation) {
                ends[0]++;
            }
        });
        animator.start();
        // end() finishes the first run without a cancel, so its end is counted.
        animator.end();
        animator.start();
        // cancel() ends the second run after a cancel, so its end is skipped, leaving the count at
        // 1.
        animator.cancel();
        assertEquals(1, ends[0]);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
