package watchface.stylizer;

import com.samsung.android.watch.watchface.WatchfaceView;

import app.renderer.Controller;

public interface WatchfaceHost {
    WatchfaceView getWatchfaceView();
    Controller getController();
}
