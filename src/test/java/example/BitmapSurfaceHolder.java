/*
 * Acts as a SurfaceHolder whose drawing ends up in an in-memory ARGB_8888 bitmap, so a test can
 * read the frame afterwards. Every lockCanvas call returns a new Canvas on that bitmap, posting
 * does nothing, and the size and format setters are ignored.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's surface for a start or a test: a bitmap that lockCanvas() draws into.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {
    public final Bitmap bitmap;
    /**
     * Callbacks are only stored; the holder never calls them itself.
     */
    public final List<Callback> callbacks = new ArrayList<>();

    public BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override public void addCallback(Callback callback) { callbacks.add(callback); }
    @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    /**
     * Each call wraps the same bitmap, so whatever is drawn stays there until it is drawn over.
     * That is why unlockCanvasAndPost has nothing to do.
     */
    @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
    /**
     * The dirty rectangle is ignored; the whole bitmap is drawable.
     */
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    @Override public Surface getSurface() { return null; }
}
