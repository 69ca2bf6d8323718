package app.renderer;

import app.logging.WatchfaceLogger;
import app.watchface.TapDetails;
import app.watchface.TapEvent;
import app.watchface.TapInputs;

/**
 * Delegates the TapEvent to another TapListener set
 * via {@code setTapListener()}.  If no listener is set,
 * the TapEvent is ignored.
 */
public class TapListenerDelegator implements TapInputs.Listener {
    @Override
    public void onTap(int sourceId, TapEvent e, TapDetails tapDetails) {
        // The local copy lets the null check and the call use the same listener even if it is
        // replaced in between.
        TapInputs.Listener listener = tapListener;
        if (listener != null) {
            listener.onTap(sourceId, e, tapDetails);
        }
    }

    /**
     * Passing null stops delivery. Setting the same listener again is not logged.
     */
    public void setTapListener(TapInputs.Listener l) {
        if(tapListener != l) {
            WatchfaceLogger.info("TapListenerDelegator", "tapListener changed!! [" + tapListener + "]->[" + l + "]");
            tapListener = l;
        }
    }

    public TapInputs.Listener tapListener = null;
}
