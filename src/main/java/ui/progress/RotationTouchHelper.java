/*
 * Turns circular finger motion around the screen centre into vertical scrolling of a RecyclerView.
 * attach stores the view, derives a radius and a pixels-per-radian scale from the size, and
 * obtains a VelocityTracker. onTouchEvent needs that state, so it must run between attach and
 * detach. A touch far enough from the centre starts tracking, the first move fixes a start angle,
 * and later moves scroll by the angle swept. Lifting the finger may turn the tracked vertical
 * velocity into a fling.
 */
package ui.progress;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;

public class RotationTouchHelper {
    // wraps an angle in radians into the range [-PI, PI]
    public static float normalizeAngle(float angle) {
        // Only one period is added or removed, which is enough for the difference of two atan2
        // results, since that difference lies within plus or minus two PI.
        if (angle < -Math.PI) {
            angle += Math.PI * 2;
        }
        if (angle > Math.PI) {
            angle -= Math.PI * 2;
        }
        return angle;
    }

    public float radius;
    public float radiusSquared;
    public float pixelsPerRadian;

    public float decay = 0.0f;
    /**
     * Computed once from the initial decay of 0; setDecay keeps the two fields in step.
     */
    public float decaySquared = decay * decay;

    public float currentAngle;
    public boolean isTracking;
    public boolean isRotating;

    public RecyclerView recyclerView;
    public VelocityTracker velocityTracker;

    public float maxAngleDegrees = 180.0f;
    /**
     * setMaxAngle keeps this in step with maxAngleDegrees, but pixelsPerRadian is derived only in
     * attach, so a later setMaxAngle takes effect on the next attach.
     */
    public float maxAngleRadians = (float) Math.toRadians(maxAngleDegrees);

    public void attach(RecyclerView recyclerView, int width, int height) {
        this.recyclerView = recyclerView;
        // onTouchEvent treats (radius, radius) in raw screen coordinates as the centre, using the
        // larger of the two dimensions.
        radius = Math.max(width, height) / 2f;
        radiusSquared = radius * radius;
        // Sweeping maxAngle radians scrolls one view height. With height 400 and 180 degrees that
        // is about 127 pixels per radian.
        pixelsPerRadian = height / maxAngleRadians;
        // Any tracker from an earlier attach is recycled before a new one is obtained.
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
    }

    public void detach() {
        recyclerView = null;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public float getProgress() {
        // setDecay stores 1 minus its argument, so this returns the last value passed to setDecay,
        // or 1 before any call.
        return 1 - decay;
    }

    public void setDecay(float decay) {
        // The stored value is the fraction of the radius inside which touches are ignored.
        // setDecay(0.8) stores 0.2, so touches closer than 20% of the radius to the centre are
        // ignored.
        this.decay = 1 - decay;
        decaySquared = this.decay * this.decay;
    }

    public float getMaxAngle() {
        return maxAngleDegrees;
    }

    public void setMaxAngle(float maxAngle) {
        maxAngleDegrees = maxAngle;
        maxAngleRadians = (float) Math.toRadians(maxAngleDegrees);
    }

    public boolean onTouchEvent(MotionEvent event) {

        float dX = event.getRawX() - radius;
        float dY = event.getRawY() - radius;

        float touchRadiusSquared = dX * dX + dY * dY;

        // The tracker gets a copy that is recycled right after, so the caller's event is not
        // handed to it.
        MotionEvent twin = MotionEvent.obtain(event);
        velocityTracker.addMovement(twin);
        twin.recycle();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Squared values avoid a square root. With the default decay of 0, any touch
                // except the exact centre starts tracking.
                if (touchRadiusSquared / radiusSquared > decaySquared) {
                    isTracking = true;
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (isRotating) {
                    float pos = (float) Math.atan2(dY, dX);
                    // Normalising picks the short way round, so crossing the seam at plus or minus
                    // PI on the left gives a small delta instead of nearly a full turn.
                    float delta = normalizeAngle(pos - currentAngle);

                    int distance = Math.round(delta * pixelsPerRadian);
                    if (distance != 0) {
                        recyclerView.scrollBy(0, distance);

                        // The angle advances by the rounded pixel distance, not the raw delta, so
                        // rounding remainders carry into the next move. At 127 pixels per radian a
                        // delta of 0.01 rounds to 1 pixel, and the angle advances about 0.0079.
                        float angle = distance / pixelsPerRadian;
                        currentAngle += angle;
                        currentAngle = normalizeAngle(currentAngle);
                    }
                    return true;

                } else if (isTracking) {
                    dX = event.getRawX() - radius;
                    dY = event.getRawY() - radius;

                    // A move exactly at the centre has no direction, so rotation waits for a later
                    // move.
                    float hypotenuse = (float) Math.hypot(dX, dY);
                    if (hypotenuse != 0) {
                        // This move only fixes the start angle; scrolling begins with the next
                        // move.
                        isRotating = true;
                        recyclerView.invalidate();

                        dX /= hypotenuse;
                        dY /= hypotenuse;

                        currentAngle = (float) Math.atan2(dY, dX);
                        return true;
                    }

                } else if (touchRadiusSquared / radiusSquared > decaySquared) {
                    isTracking = true;
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                if (isTracking) {
                    isTracking = false;
                    isRotating = false;
                    recyclerView.invalidate();
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                isTracking = false;
                isRotating = false;

                final int MAX_SPEED = 1000;

                // A unit of 1000 gives velocity in pixels per second, capped at the view's maximum
                // fling velocity.
                velocityTracker.computeCurrentVelocity(MAX_SPEED, recyclerView.getMaxFlingVelocity());
                int velocity = (int) velocityTracker.getYVelocity();
                // Flips the sign for touches whose view x is below 1.5 times the radius, for
                // example below 300 when the radius is 200.
                if (event.getX() < radius * 1.5f) {
                    velocity = -velocity;
                }
                velocityTracker.clear();
                if (Math.abs(velocity) > recyclerView.getMinFlingVelocity()) {
                    // The fling uses 1.5 times the measured speed. Slower lifts fall through and
                    // return false, but tracking has already ended above.
                    return recyclerView.fling(0, (int) (velocity * 1.5f));
                }
            }
        }
        return false;
    }
}
