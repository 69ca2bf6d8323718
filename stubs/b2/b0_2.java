/*
 * Stand-in for the watch face host library's WatchFace: the face type, its renderer and its tap
 * listener. tap() is the host delivering a tap, as the watch does.
 */
package b2;

import app.watchface.TapEvent;
import app.watchface.TapInputs;

import java.time.Instant;

public class b0_2 {
    public final int watchFaceType;
    public final u_2 renderer;
    public TapInputs.Listener tapListener;

    public b0_2(int watchFaceType, u_2 renderer) {
        this.watchFaceType = watchFaceType;
        this.renderer = renderer;
    }

    /** setTapListener */
    public b0_2 o(TapInputs.Listener listener) {
        tapListener = listener;
        return this;
    }

    public u_2 getRenderer() {
        return renderer;
    }

    /** Host side: a tap of the given type at (x, y), now; ignored without a tap listener. */
    public void tap(int tapType, int x, int y) {
        if (tapListener != null) {
            tapListener.onTap(tapType, new TapEvent(x, y, Instant.now()), null);
        }
    }
}
