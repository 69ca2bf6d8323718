/*
 * Animator listener that forwards an end event to onAnimationEndIfNotCancelled only when no cancel
 * has arrived since the last start.
 */
package ui.progress;

import android.animation.Animator;

public class AnimatorEndGuard implements Animator.AnimatorListener {
    public boolean wasCancelled;

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset on each start so that a cancel from an earlier run does not suppress the end of
        // this run.
        wasCancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!wasCancelled) {
            onAnimationEndIfNotCancelled(animation);
        }
    }

    public void onAnimationEndIfNotCancelled(Animator animation) {
        throw null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd right after onAnimationCancel, and this flag turns that end
        // into a no-op.
        wasCancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
