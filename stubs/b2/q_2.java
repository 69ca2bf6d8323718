/*
 * Stand-in for the watch face host library's ListenableWatchFaceService: a WallpaperService whose
 * face is made by K() (createWatchFaceFuture) on a worker thread, after the user-style schema h()
 * and the complication slots e(). createWatchFace() is the host's side of that.
 */
package b2;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Collections;

public abstract class q_2 extends WallpaperService {

    /** createWatchFaceFuture; called off the main thread. */
    public abstract ListenableFuture<b0_2> K(SurfaceHolder surfaceHolder, l0_2 watchState,
            j_2 complicationSlotsManager, j2.a_2 currentUserStyleRepository);

    /** createComplicationSlotsManager */
    public j_2 e(j2.a_2 currentUserStyleRepository) {
        return new j_2();
    }

    /** createUserStyleSchema */
    public j2.g_2 h() {
        return new j2.g_2(Collections.emptyList());
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Host side: makes one face as the watch does, K() on a worker thread. The future completes
     * once the face's future does; the main thread must keep running its looper meanwhile.
     */
    public ListenableFuture<b0_2> createWatchFace(SurfaceHolder surfaceHolder, l0_2 watchState,
            j2.a_2 currentUserStyleRepository) {
        j_2 complicationSlotsManager = e(currentUserStyleRepository);
        SettableFuture<b0_2> watchFace = SettableFuture.create();
        new Thread(() -> {
            try {
                watchFace.setFuture(K(surfaceHolder, watchState, complicationSlotsManager,
                        currentUserStyleRepository));
            } catch (Throwable t) {
                watchFace.setException(t);
            }
        }, "WatchFaceCreation").start();
        return watchFace;
    }
}
