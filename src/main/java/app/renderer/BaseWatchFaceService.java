/*
 * Builds the watch face instance for the host framework across two threads. K creates the engine
 * and posts its initialization to the main thread through CreateWatchFaceTask, while it builds the
 * session and instance on the calling thread. K then waits up to five seconds on a latch for the
 * main-thread work. If no holder has been published by then, K returns an already-completed
 * future. Otherwise a WatchFaceFutureHolder completes the returned future once it has the instance
 * and either the engine reports ready or its own main-thread timeout fires. The one-element array
 * and the latch are the handoff between the threads.
 */
package app.renderer;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.SurfaceHolder;

import app.instance.InstanceContext;
import app.logging.WatchfaceLogger;
import app.watch.ReadyCallback;
import b2.b0_2;
import b2.l0_2;
import b2.q_2;
import b2.u_2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseWatchFaceService extends q_2 {
    // How long to wait for the engine to become ready before completing the future anyway.
    public static final long CREATE_TIMEOUT_MS = java.util.concurrent.TimeUnit.SECONDS.toMillis(5);
    public static long getCreateTimeoutMs() { return CREATE_TIMEOUT_MS; }

    /**
     * A single main-looper handler is used for both postDelayed and removeCallbacks, so cancelling
     * a holder's timeout finds the posted Runnable.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler getMainHandler(BaseWatchFaceService service) { return service.mainHandler; }

    @Override
    public final ListenableFuture<b0_2> K(SurfaceHolder surfaceHolder, l0_2 instanceParams, b2.j_2 watchFaceParams, j2.a_2 renderOptions) {
        WatchfaceLogger.info("BaseWatchFaceService", "BEGIN createWatchFaceFuture");

        // The main-thread task publishes its holder here. The slot stays null if the engine was
        // ready right after initialization, or if the task had not published before the wait
        // ended.
        WatchFaceFutureHolder[] resultSlots = new WatchFaceFutureHolder[1];

        WatchFaceEngine engine = createEngine(instanceParams);
        TapListenerDelegator renderParams = new TapListenerDelegator();
        CountDownLatch initLatch = new CountDownLatch(1);
        // Engine setup runs on the main executor, while the session and instance below are built
        // concurrently on this thread.
        getMainExecutor().execute(new CreateWatchFaceTask(
                this,
                engine,
                renderParams,
                watchFaceParams,
                surfaceHolder,
                resultSlots,
                initLatch
        ));

        u_2 session = createWatchFaceSession(engine, surfaceHolder, instanceParams, renderOptions);
        b0_2 watchFaceInstance = new b0_2(getWatchFaceType(), session);
        // Tap delegation is attached only when params.h() is false; getRenderMode maps the same
        // flag to the headless type.
        if (!instanceParams.h()){
            watchFaceInstance.o(renderParams);
        }

        boolean waitTimeout;
        try {
            // await returns false on timeout. After a timeout or an interruption the code still
            // continues and reads whatever slot value is present.
            waitTimeout = !initLatch.await(CREATE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (waitTimeout) {
                WatchfaceLogger.error("BaseWatchFaceService", "it takes more than " + CREATE_TIMEOUT_MS/1_000 + " seconds!!");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        WatchFaceFutureHolder futureHolder = resultSlots[0];
        // With no holder, the instance is returned as a completed future.
        if (futureHolder == null) {
            WatchfaceLogger.info("BaseWatchFaceService", "END createWatchFaceFuture");
            return Futures.immediateFuture(watchFaceInstance);
        }

        // Handing over the instance completes the future at once if onReady or the timeout already
        // fired; otherwise the future stays pending until one of them does.
        futureHolder.setResult(watchFaceInstance);
        SettableFuture<b0_2> future = futureHolder.getFuture();
        if (future.isDone()) {
            WatchfaceLogger.info("BaseWatchFaceService", "END createWatchFaceFuture: SettableFuture");
        } else {
            WatchfaceLogger.info("BaseWatchFaceService", "PENDING createWatchFaceFuture: SettableFuture");
        }
        return future;
    }

    /**
     * The future is completed only after two things: setResult has supplied the instance and a
     * ready signal (onReady or run) has arrived. These can happen in either order on different
     * threads. completeFuture and setResult are synchronized because they share result and
     * resultSet.
     */
    public class WatchFaceFutureHolder implements ReadyCallback, Runnable {
        public final SettableFuture<b0_2> future;
        public final WatchFaceEngine engine;

        public WatchFaceFutureHolder(SettableFuture<b0_2> future, WatchFaceEngine engine) {
            this.future = future;
            this.engine = engine;
        }

        @Override
        public void onReady() {
            WatchfaceLogger.info("BaseWatchFaceService", "DONE createWatchFaceFuture: SettableFuture");
            cancelTimeout();
            completeFuture();
        }

        /**
         * Runs on the main thread from initWatchFace. It registers for the engine's ready callback
         * and posts this Runnable as the timed fallback.
         */
        public void scheduleTimeout() {
            engine.addListener(this);
            getMainHandler(BaseWatchFaceService.this).postDelayed(this,
                    getCreateTimeoutMs());
        }

        /**
         * Removes both triggers, so the first signal to arrive drives completion.
         */
        public void cancelTimeout() {
            getMainHandler(BaseWatchFaceService.this).removeCallbacks(this);
            engine.removeListener(this);
        }

        public boolean resultSet = false;
        public b0_2 result;

        /**
         * Called by onReady or run. Without an instance it only records that a signal came; with
         * one it sets the future.
         */
        public final synchronized void completeFuture() {
            if (result == null) {
                // No instance yet; setResult() completes the future once it arrives.
                resultSet = true;
            } else {
                future.set(result);
            }
        }

        /**
         * If a ready signal came earlier, this completes the future immediately with the given
         * instance.
         */
        public synchronized void setResult(b0_2 instance) {
            result = instance;
            if (resultSet) {
                completeFuture();
            }
        }

        /**
         * Timeout path, reached when the engine has not signalled ready within
         * getCreateTimeoutMs().
         */
        @Override
        public void run() {
            // Couldn't get onDone() within the timeout, return now
            WatchfaceLogger.info("BaseWatchFaceService", "DONE createWatchFaceFuture takes over " + getCreateTimeoutMs() + "(ms)!! set immediately!!");
            cancelTimeout();
            completeFuture();
        }

        public SettableFuture<b0_2> getFuture() {
            return this.future;
        }
    }

    public abstract int getWatchFaceType();
    public abstract WatchFaceEngine createEngine(l0_2 params);

    public abstract u_2 createWatchFaceSession(
            WatchFaceEngine engine,
            SurfaceHolder surfaceHolder,
            l0_2 instanceParams,
            j2.a_2 renderOptions);

    @Override
    public b2.j_2 e(j2.a_2 renderOptions) {
        return super.e(renderOptions);
    }

    @Override
    public j2.g_2 h() {
        // Returns a list holding a single default configuration.
        return new j2.g_2(Arrays.asList(createDefaultWatchFaceConfig()));
    }

    @SuppressLint("RestrictedApi")
    public j2.h_2.d_2 createDefaultWatchFaceConfig() {
        return new j2.h_2.d_2(
            Arrays.asList(
                j2.j_2.BASE,
                j2.j_2.COMPLICATIONS,
                j2.j_2.COMPLICATIONS_OVERLAY
            ),
            "{ foo: \"bar\" }".getBytes()
        );
    }

    public InstanceContext createRenderer(l0_2 params) {
        return new InstanceContext(this, params);
    }

    /**
     * A true params.h() selects the headless instance type; anything else is treated as normal.
     */
    public static InstanceContext.InstanceType getRenderMode(l0_2 params) {
        if (params.h()) { return InstanceContext.InstanceType.ANDROID_HEADLESS; }
        return InstanceContext.InstanceType.NORMAL;
    }

    // Runs on the main thread; prepares the engine and, if it is not ready yet, waits for it.
    private void initWatchFace(
            WatchFaceEngine engine,
            TapListenerDelegator renderParams,
            b2.j_2 watchFaceParams,
            SurfaceHolder surfaceHolder,
            WatchFaceFutureHolder[] result,
            CountDownLatch latch) {

        // Setup errors are printed and swallowed, so readiness is still checked and the latch is
        // still released; an escaping exception would leave K waiting the full timeout.
        try {
            engine.setRenderParams(renderParams);
            engine.setWatchFaceParams(watchFaceParams);
            Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
            // The engine gets the size of the holder's current surface frame.
            Size surfaceSize = new Size(surfaceFrame.width(), surfaceFrame.height());
            engine.setSurfaceSize(surfaceSize);
            engine.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A holder is created and its timeout scheduled only when the engine is not ready after
        // initialization.
        if (!engine.isReady()) {
            WatchFaceFutureHolder futureHolder = new WatchFaceFutureHolder(SettableFuture.create(), engine);
            futureHolder.scheduleTimeout();
            result[0] = futureHolder;
        }

        // Counted down last, so the slot is already written before K's await returns.
        latch.countDown();
    }

    /**
     * Static bridge that lets CreateWatchFaceTask reach the private initWatchFace.
     */
    public static void initWatchFaceOnMain(
            BaseWatchFaceService service,
            WatchFaceEngine engine,
            TapListenerDelegator renderParams,
            b2.j_2 watchFaceParams,
            SurfaceHolder surfaceHolder,
            WatchFaceFutureHolder[] resultSlots,
            CountDownLatch initLatch) {
        service.initWatchFace(
                engine,
                renderParams,
                watchFaceParams,
                surfaceHolder,
                resultSlots,
                initLatch);
    }
}
