/*
 * Shared ViewModel that publishes view messages through LiveData, wrapping each one in an Event so
 * observers consume it only once.
 */
package watchface.stylizer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.WatchfaceLogger;

public class StylizerSharedViewModel extends ViewModel {
    public MutableLiveData<Event<String>> viewMsg
            = new MutableLiveData<Event<String>>();

    public void requestViewMsg(String msg) {
        WatchfaceLogger.debug("[StylizerSharedViewModel]", "requestViewMsg " + msg);
        // setValue must run on the main thread; each call creates a new Event, so its handled flag
        // starts false.
        viewMsg.setValue(new Event<String>(msg));
    }
    public LiveData<Event<String>> getViewMsg() { return viewMsg; }
}
