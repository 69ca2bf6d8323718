package animation;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves the second hand between the time model's updates, one beat at a time (24000 beats an
 * hour, 150 ms each), for at most one second after the last update.
 */
public class MillisecondController {
    public static final long BEAT_MILLIS = 150;
    public static final long MAX_MILLIS = 1000;

    public interface Listener {
        /**
         * The second hand's angle in degrees.
         */
        void onTick(float degrees);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable beat = this::onBeat;
    public Listener listener;
    public long baseMillis;
    public long elapsedMillis;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts the beats from the given position in the minute, in milliseconds.
     */
    public void update(long millisInMinute) {
        reset();
        baseMillis = millisInMinute;
        elapsedMillis = 0;
        handler.postDelayed(beat, BEAT_MILLIS);
    }

    public void reset() {
        handler.removeCallbacks(beat);
    }

    public final void onBeat() {
        elapsedMillis += BEAT_MILLIS;
        if (listener != null) {
            listener.onTick((baseMillis + elapsedMillis) * 6.0F / 1000.0F);
        }
        if (elapsedMillis + BEAT_MILLIS < MAX_MILLIS) {
            handler.postDelayed(beat, BEAT_MILLIS);
        }
    }
}
