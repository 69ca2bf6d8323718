/*
 * Stand-in for the watch face host library's EditorRequest: what the system's watch face editor
 * puts in the intent that starts a face's configuration activity. The host puts the instance id
 * under EXTRA_WATCH_FACE_ID; an intent without it gives a request whose id is null.
 */
package editor;

import android.content.Intent;

public class EditorRequest {
    public static final String EXTRA_WATCH_FACE_ID = "watchFaceInstanceId";

    private final WatchFaceId watchFaceId;

    private EditorRequest(WatchFaceId watchFaceId) {
        this.watchFaceId = watchFaceId;
    }

    public static EditorRequest fromIntent(Intent intent) {
        return new EditorRequest(new WatchFaceId(intent.getStringExtra(EXTRA_WATCH_FACE_ID)));
    }

    public WatchFaceId getWatchFaceId() {
        return watchFaceId;
    }
}
