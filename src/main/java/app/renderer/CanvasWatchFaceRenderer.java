/*
 * Canvas renderer that hands drawing to a WatchFaceEngine and lifecycle handling to a
 * RendererEventManager. M wires the engine to this renderer and starts the controller. J decides
 * per frame whether a first-visible or ambient render is needed, then draws the engine onto the
 * canvas. onNeedToUpdate requests a redraw only after a first frame and when none is queued. r
 * stops and releases both collaborators. updatePending and hasRendered are the flags that throttle
 * redraw requests.
 */
package app.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import app.logging.WatchfaceLogger;
import app.watch.WatchModes;
import b2.l0_2;
import h6.o_2;
import renderer.UpdateListener;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.PrintWriter;
import java.time.ZonedDateTime;

public class CanvasWatchFaceRenderer extends b2.p_2<PlaceholderState> implements UpdateListener {
    public final l0_2 watchState;
    public WatchFaceEngine engine;
    public RendererEventManager controller;
    public boolean updatePending = false;
    public boolean hasRendered = false;

    public CanvasWatchFaceRenderer(
            Context context,
            WatchFaceEngine engine,
            SurfaceHolder surfaceHolder,
            l0_2 instanceParams,
            j2.a_2 renderOptions,
            long maxDurationMillis) {
        super(surfaceHolder, renderOptions, instanceParams, 1, 60_000L);

        this.watchState = instanceParams;
        this.engine = engine;
        // The controller receives this renderer as its last argument, which is the UpdateListener
        // it can notify.
        this.controller = new RendererEventManager(context, engine, surfaceHolder, instanceParams,
                renderOptions, maxDurationMillis, this);
    }

    @Override
    public void C(PrintWriter pw) {
        super.C(pw);
        pw.println("CanvasWatchFaceRenderer:");
        controller.dump(pw);
        // engine is set to null in r(), so the dump skips it after destruction.
        if (engine != null) {
            engine.dump(pw);
        }
        pw.println();
    }

    @Override
    public ListenableFuture<o_2> M() {
        // super.M() runs first; its future is returned unchanged after the engine and controller
        // are wired.
        ListenableFuture<o_2> result = super.M();
        WatchfaceLogger.info("CanvasWatchFaceRenderer", "BEGIN CanvasWatchFaceRenderer.init");
        engine.setRenderer(this);
        engine.setRendererCallback(new RendererCallbackAdapter(this));
        controller.start();
        WatchfaceLogger.info("CanvasWatchFaceRenderer", "END CanvasWatchFaceRenderer.init");
        return result;
    }

    @Override
    public void J(Canvas canvas, Rect bounds, ZonedDateTime instantTime, PlaceholderState state) {
        boolean needsTimeUpdate = controller.isTimeUpdatePending();
        boolean resumePending = controller.isResumePending();

        // needsTimeUpdate is forced true in headless mode, so the controller's pending time-update
        // flag is cleared after this draw.
        if (WatchModes.isHeadless(watchState)) {
            WatchfaceLogger.info("CanvasWatchFaceRenderer", "headless mode render!!");
            if (!engine.isReady()) {
                WatchfaceLogger.info("CanvasWatchFaceRenderer", "watchface is not ready yet!!");
            }
            needsTimeUpdate = true;
        }

        // On the first render after becoming visible, the resume flag is cleared and the engine
        // renders at the frame's epoch millis with true. The frame then also counts as a time
        // update.
        if (resumePending && WatchModes.isFirstRenderAfterVisible(watchState)) {
            WatchfaceLogger.info("CanvasWatchFaceRenderer", "it is very first render after visible");
            controller.clearResumePending();
            long whenMillis = instantTime.toInstant().toEpochMilli();
            this.updatePending = true;
            engine.renderAt(whenMillis, true);
            needsTimeUpdate = true;
        }

        // Ambient handling applies when either the watch state or the controller reports ambient
        // mode.
        boolean inAmbientMode = WatchModes.isAmbient(watchState) || controller.isAmbientMode();
        if (inAmbientMode) {
            WatchfaceLogger.info("CanvasWatchFaceRenderer", "render in ambient mode!!");

            long whenMillis = instantTime.toInstant().toEpochMilli();
            this.updatePending = true;
            engine.renderAmbientAt(whenMillis);

            // When ambient comes only from the controller, the time update is forced on; when the
            // watch state is ambient, the earlier value is kept.
            needsTimeUpdate =
                    !WatchModes.isAmbient(watchState) ||
                            needsTimeUpdate;
        }

        if (needsTimeUpdate) {
            WatchfaceLogger.info("CanvasWatchFaceRenderer", "BEGIN render");
        }
        // Cleared before drawing, so an onNeedToUpdate arriving during or after this draw can
        // queue another frame.
        this.updatePending = false;
        this.hasRendered = true;

        engine.draw(canvas);

        if (needsTimeUpdate) {
            controller.clearTimeUpdatePending();
            WatchfaceLogger.info("CanvasWatchFaceRenderer", "END render");
        }
    }

    @Override
    public void onNeedToUpdate() {
        // Requests before the first frame or while a frame is pending are dropped; otherwise the
        // frame is marked pending and q() is called.
        if (hasRendered && !updatePending) {
            if (controller.isTimeUpdatePending()) {
                WatchfaceLogger.info("CanvasWatchFaceRenderer", "onNeedToUpdate!!");
            }
            this.updatePending = true;
            q();
        }
    }

    @Override
    public void r() {
        WatchfaceLogger.info("CanvasWatchFaceRenderer", "onDestroy");
        // The controller is stopped before the engine is destroyed. Both references are then
        // dropped before super.r() runs.
        controller.stop();
        engine.destroy();
        controller = null;
        engine = null;
        super.r();
    }

    @Override
    public boolean y() {
        // Animate while visible; in ambient mode only when the engine asks for updates.
        return (Boolean) watchState.i().getValue() && ((!(Boolean) watchState.f().getValue() && !controller.isAmbientMode()) || engine.needsAmbientUpdate());
    }

    @Override
    public ListenableFuture<PlaceholderState> L() {
        // Each call returns a new state that is already complete.
        return Futures.immediateFuture(new PlaceholderState());
    }

    @Override
    public void K(Canvas canvas, Rect bounds, ZonedDateTime instantTime, PlaceholderState state) {}
}
