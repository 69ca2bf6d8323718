/*
 * Stand-in for the watch face host library's tap types and WatchFace.TapListener.
 */
package app.watchface;

public final class TapInputs {
    public static final int TAP_TYPE_DOWN = 0;
    public static final int TAP_TYPE_CANCEL = 1;
    public static final int TAP_TYPE_UP = 2;

    private TapInputs() {
    }

    public interface Listener {
        void onTap(int tapType, TapEvent tapEvent, TapDetails tapDetails);
    }
}
