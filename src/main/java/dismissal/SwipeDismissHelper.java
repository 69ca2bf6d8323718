/*
 * Pauses the shared SnackbarManager timeout while a touch goes down inside the child, and resumes
 * it on release or cancel. The constructor sets the swipe behavior's alpha fade range and its
 * direction.
 */
package dismissal;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissHelper {
    public SnackbarManager.Callback callback;

    public boolean canSwipeDismiss(View view) {
        return view instanceof DismissView;
    }

    public void onInterceptTouch(CoordinatorLayout coordinatorLayout, View child, MotionEvent event) {
        int actionMasked = event.getActionMasked();
        // Masked actions 0, 1 and 3 are MotionEvent down, up and cancel. Up and cancel resume
        // wherever the pointer is; resumeTimeout ignores the call unless this callback's record is
        // current and paused. Other actions are ignored.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                SnackbarManager.getInstance().resumeTimeout(callback);
                return;
            }
            return;
        }

        if (coordinatorLayout.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
            SnackbarManager.getInstance().pauseTimeout(callback);
        }

    }

    public SwipeDismissHelper(SwipeDismissBehavior<?> behavior) {
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        // Direction 0 is SwipeDismissBehavior's start-to-end setting.
        behavior.setSwipeDirection(0);
    }
}
