package animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.anim.Interpolators;

import com.samsung.android.watch.watchface.data.PreviewTimeModel;
import com.samsung.android.watch.watchface.data.TimeModel;

/**
 * Brings the hands to the time they must show. For the preview they are set to the preview time.
 * For the live time they sweep forward from where the preview left them to the live time in
 * SWEEP_MILLIS, then onTimeSync hands them back to the live updates.
 */
public class SmoothSecondsController {
    public static final long SWEEP_MILLIS = 500;
    public static final long FRAME_MILLIS = 16;

    public interface Listener {
        void onHourTick(float hours);

        void onMinuteTick(float minutes);

        void onSecondTick(float seconds);

        void onTimeSync();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable frame = this::onFrame;
    public Listener listener;
    public TimeModel live;
    public boolean smoothing = false;
    public long startMillis;
    /**
     * The hands' preview position (hours, minutes, seconds) while they show it; null otherwise.
     */
    public float[] from;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(TimeModel live, PreviewTimeModel preview, boolean inAmbient) {
        handler.removeCallbacks(frame);
        smoothing = false;
        this.live = live;
        if (inAmbient) {
            from = new float[] {preview.getHourFraction(), preview.getMinuteFraction(), preview.getSecondFraction()};
            if (listener != null) {
                listener.onHourTick(from[0]);
                listener.onMinuteTick(from[1]);
                listener.onSecondTick(from[2]);
            }
        } else if (from == null) {
            finish();
        } else {
            smoothing = true;
            startMillis = SystemClock.uptimeMillis();
            handler.post(frame);
        }
    }

    public void stop() {
        handler.removeCallbacks(frame);
        smoothing = false;
        from = null;
    }

    public boolean isSmoothing() {
        return smoothing;
    }

    public final void onFrame() {
        float t = (SystemClock.uptimeMillis() - startMillis) / (float) SWEEP_MILLIS;
        if (t >= 1.0F) {
            finish();
            return;
        }
        float eased = Interpolators.DECELERATE_INTERPOLATOR.getInterpolation(t);
        if (listener != null) {
            listener.onHourTick(sweep(from[0], live.getHour0To11WithMinute(), 12.0F, eased));
            listener.onMinuteTick(sweep(from[1], live.getMinuteWithSecond(), 60.0F, eased));
            listener.onSecondTick(sweep(from[2], live.getSecondWithMillis(), 60.0F, eased));
        }
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public final void finish() {
        smoothing = false;
        from = null;
        if (listener != null) {
            listener.onTimeSync();
        }
    }

    /**
     * Clockwise from a to b on a dial of the given period, the fraction t of the way.
     */
    public static float sweep(float a, float b, float period, float t) {
        float distance = ((b - a) % period + period) % period;
        return (a + distance * t) % period;
    }
}
