/*
 * Gives access to the watch face view and to a WatchFaceEngine returned as the controller.
 */
package watchface.stylizer;

import com.samsung.android.watch.watchface.WatchfaceView;

import app.renderer.WatchFaceEngine;

public interface WatchfaceHost {
    WatchfaceView getWatchfaceView();
    WatchFaceEngine getController();
}
