/*
 * Stand-in for the watch face host library's ListenableEditorSession: the editor session a
 * configuration activity opens with the system's watch face editor. The session is answered
 * asynchronously on the main thread, as the host does; the face has no complication slots, so both
 * complication maps hold an empty map.
 */
package editor;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import complication.ComplicationData;
import datasource.ComplicationDataSourceInfo;

import java.util.Collections;
import java.util.Map;

public class ListenableEditorSession {
    private final WatchFaceId watchFaceId;
    private final MutableLiveData<Map<Integer, ComplicationData>> previewData =
            new MutableLiveData<>(Collections.emptyMap());
    private final MutableLiveData<Map<Integer, ComplicationDataSourceInfo>> dataSourceInfo =
            new MutableLiveData<>(Collections.emptyMap());
    private boolean commitOnClose = true;

    private ListenableEditorSession(WatchFaceId watchFaceId) {
        this.watchFaceId = watchFaceId;
    }

    public static ListenableFuture<ListenableEditorSession> create(FragmentActivity activity) {
        SettableFuture<ListenableEditorSession> future = SettableFuture.create();
        WatchFaceId id = EditorRequest.fromIntent(activity.getIntent()).getWatchFaceId();
        new Handler(Looper.getMainLooper()).post(() -> future.set(new ListenableEditorSession(id)));
        return future;
    }

    public void setCommitOnClose(boolean commitOnClose) {
        this.commitOnClose = commitOnClose;
    }

    public LiveData<Map<Integer, ComplicationData>> getComplicationsPreviewData() {
        return previewData;
    }

    public LiveData<Map<Integer, ComplicationDataSourceInfo>> getComplicationsDataSourceInfo() {
        return dataSourceInfo;
    }

    public WatchFaceId getWatchFaceId() {
        return watchFaceId;
    }
}
