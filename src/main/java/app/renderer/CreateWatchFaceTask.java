/*
 * Runnable that carries K's arguments to the main thread. run passes them unchanged to
 * initWatchFaceOnMain, which sets up the engine, may publish a holder and counts down the latch. K
 * waits on that same latch and reads that same slot array, so this task is the only path by which
 * the holder reaches K.
 */
package app.renderer;

import android.view.SurfaceHolder;

import java.util.concurrent.CountDownLatch;

public final class CreateWatchFaceTask implements Runnable {
    public final BaseWatchFaceService service;
    public final WatchFaceEngine engine;
    public final TapListenerDelegator renderParams;
    public final b2.j_2 watchFaceParams;
    public final SurfaceHolder surfaceHolder;
    /**
     * The same array K reads after the latch; writing index 0 here is how a holder reaches K.
     */
    public final BaseWatchFaceService.WatchFaceFutureHolder[] resultSlots;
    public final CountDownLatch initLatch;

    public CreateWatchFaceTask(BaseWatchFaceService service,
                        WatchFaceEngine engine,
                        TapListenerDelegator renderParams,
                        b2.j_2 watchFaceParams,
                        SurfaceHolder surfaceHolder,
                        BaseWatchFaceService.WatchFaceFutureHolder[] resultSlots,
                        CountDownLatch initLatch) {
        this.service = service;
        this.engine = engine;
        this.renderParams = renderParams;
        this.watchFaceParams = watchFaceParams;
        this.surfaceHolder = surfaceHolder;
        this.resultSlots = resultSlots;
        this.initLatch = initLatch;
    }

    @Override
    public final void run() {
        BaseWatchFaceService.initWatchFaceOnMain(
                service,
                engine,
                renderParams,
                watchFaceParams,
                surfaceHolder,
                resultSlots,
                initLatch);
    }
}
