/*
 * Draws a spinning arc whose length grows and shrinks, with all animation state held in the
 * drawable level. An ObjectAnimator drives the level from 0 to 10000 over six seconds, repeating
 * forever, through a property whose setter also invalidates the drawable. draw derives both the
 * rotation and the sweep from the current level. start and stop control that animator, and the
 * stroke colour and width are plain fields read on every draw.
 */
package ui.progress;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate circular progress indicator animated through the drawable level.
 */
public class CircularProgressDrawable extends Drawable {
    /**
     * Lets ObjectAnimator write the level as an int property; the setter requests a redraw after
     * each update.
     */
    public static final Property<CircularProgressDrawable, Integer> LEVEL_PROPERTY =
            new Property<CircularProgressDrawable, Integer>(Integer.class, "level") {
                @Override
                public Integer get(CircularProgressDrawable d) {
                    return d.getLevel();
                }

                @Override
                public void set(CircularProgressDrawable d, Integer value) {
                    d.setLevel(value);
                    d.invalidateSelf();
                }
            };

    public static final TimeInterpolator SWEEP_INTERPOLATOR = ProgressInterpolators.SWEEP;

    public final ObjectAnimator rotationAnimator;

    public final RectF arcBounds = new RectF();
    public final Paint paint = new Paint();

    public int strokeColor;
    public float strokeWidth;

    public CircularProgressDrawable() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        // One run covers levels 0 to 10000, which draw splits into five 2000-level iterations, so
        // each grow-and-shrink cycle lasts 1.2 seconds.
        rotationAnimator = ObjectAnimator.ofInt(this, LEVEL_PROPERTY, 0, 10000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setDuration(6000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        arcBounds.set(getBounds());
        // The stroke is centred on the arc path, so insetting by half its width keeps the whole
        // stroke inside the bounds.
        arcBounds.inset(strokeWidth / 2, strokeWidth / 2);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);

        int level = getLevel();
        // For level 5000, currentIteration is 2 and progress is (5000 - 4000) / 2000 = 0.5, which
        // is the start of the second half of the third iteration.
        int currentIteration = level / 2000;
        float progress = (level - 2000 * currentIteration) / 2000f;

        boolean firstHalf = progress < 0.5f;
        float rotation = 54 * progress;
        // The base angle makes two full turns per animator run, plus up to 54 degrees within each
        // iteration. At level 5000 it is -90 + 360 + 27 = 297.
        float startAngle = -90 + 2 * 360 * (level * 0.0001f) + rotation;

        // sweep grows during the first half of each iteration and shrinks during the second
        float animSweep = firstHalf
                ? SWEEP_INTERPOLATOR.getInterpolation(inverseLerp(0, 0.5f, progress))
                : 1 - SWEEP_INTERPOLATOR.getInterpolation(inverseLerp(0.5f, 1.0f, progress));
        // Scales the interpolated 0 to 1 value to at most 306 degrees. The floor of 1 keeps a
        // visible dot when the sweep would reach zero.
        animSweep *= 306;
        animSweep = Math.max(1.0f, animSweep);

        canvas.rotate(startAngle, arcBounds.centerX(), arcBounds.centerY());
        // In the first half the arc starts at 0 and grows forward. In the second half it starts at
        // 306 - sweep, so its end stays fixed at 306 while its start catches up.
        canvas.drawArc(arcBounds, firstHalf ? 0 : 306 - animSweep, animSweep, false,
                paint);
        canvas.restore();
    }

    @Override
    public boolean onLevelChange(int level) {
        // Returning true reports that a level change affects what is drawn.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Set the colour of the progress indicator.
     *
     * @param strokeColor The new stroke colour.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Set the width of the progress indicator stroke.
     *
     * @param strokeWidth The stroke width.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Starts the circular progress animation.
     */
    public void start() {
        // The guard stops start from restarting a running animator, which would jump the level
        // back to 0.
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    /**
     * Stops the circular progress animation.
     */
    public void stop() {
        rotationAnimator.cancel();
    }

    public static float inverseLerp(float a, float b, float value) {
        // Maps a to 0 and b to 1 linearly, and equal endpoints return 0 instead of dividing by
        // zero. For a 0.5, b 1.0 and value 0.75 the result is 0.5.
        return a != b ? (value - a) / (b - a) : 0;
    }
}
