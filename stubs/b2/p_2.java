/*
 * Stand-in for the watch face host library's ListenableCanvasRenderer2: a renderer that draws a
 * frame into a Canvas. Host side: init() (shared assets, then M()), renderFrame() (a frame into
 * the surface, as q() asks for), takeScreenshot() (a frame into a bitmap) and destroy().
 */
package b2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import h6.o_2;

import java.io.PrintWriter;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public abstract class p_2<T extends u_2.e_2> extends u_2 {
    public final SurfaceHolder surfaceHolder;
    public final j2.a_2 currentUserStyleRepository;
    public final l0_2 watchState;
    public final int canvasType;
    public final long interactiveDrawModeUpdateDelayMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public T sharedAssets;
    public boolean framePending = false;
    public int frameRequests = 0;
    public int framesDrawn = 0;

    public p_2(SurfaceHolder surfaceHolder, j2.a_2 currentUserStyleRepository, l0_2 watchState,
            int canvasType, long interactiveDrawModeUpdateDelayMillis) {
        this.surfaceHolder = surfaceHolder;
        this.currentUserStyleRepository = currentUserStyleRepository;
        this.watchState = watchState;
        this.canvasType = canvasType;
        this.interactiveDrawModeUpdateDelayMillis = interactiveDrawModeUpdateDelayMillis;
    }

    /** onDump */
    public void C(PrintWriter writer) {
        writer.println("CanvasRenderer: canvasType=" + canvasType + " frameRequests=" + frameRequests
                + " framesDrawn=" + framesDrawn);
    }

    /** init */
    public ListenableFuture<o_2> M() {
        return Futures.immediateFuture(o_2.INSTANCE);
    }

    /** createSharedAssets */
    public abstract ListenableFuture<T> L();

    /** render */
    public abstract void J(Canvas canvas, Rect bounds, ZonedDateTime zonedDateTime, T sharedAssets);

    /** renderHighlightLayer */
    public abstract void K(Canvas canvas, Rect bounds, ZonedDateTime zonedDateTime, T sharedAssets);

    /** invalidate: asks for a frame; requests before that frame is drawn make one frame. */
    public void q() {
        frameRequests++;
        if (!framePending) {
            framePending = true;
            handler.post(this::renderFrame);
        }
    }

    /** onDestroy */
    public void r() {
    }

    /** shouldAnimate */
    public boolean y() {
        return Boolean.TRUE.equals(watchState.i().getValue())
                && !Boolean.TRUE.equals(watchState.f().getValue());
    }

    /** Host side: the shared assets, then init, on the main thread. */
    public void init() throws Exception {
        sharedAssets = L().get();
        M().get();
    }

    /** Host side: draws a frame at the current time into the surface. */
    public void renderFrame() {
        framePending = false;
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            J(canvas, surfaceHolder.getSurfaceFrame(), ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(System.currentTimeMillis()), ZoneId.systemDefault()), sharedAssets);
            framesDrawn++;
        } finally {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /** Host side: draws a frame at the given time into a bitmap of the surface's size. */
    public Bitmap takeScreenshot(ZonedDateTime zonedDateTime) {
        Rect bounds = surfaceHolder.getSurfaceFrame();
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        J(new Canvas(bitmap), bounds, zonedDateTime, sharedAssets);
        return bitmap;
    }

    /** Host side: ends the renderer, then its shared assets. */
    public void destroy() {
        r();
        handler.removeCallbacksAndMessages(null);
        if (sharedAssets != null) {
            sharedAssets.a();
        }
    }
}
