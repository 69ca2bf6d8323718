/*
 * A View that draws a WatchFaceEngine, either straight onto the view canvas or, after
 * createBitmap, into an offscreen ARGB bitmap that is scaled to fill the view. onSizeChanged
 * records the view size and fixes the bitmap size the first time the view gets a nonzero size.
 * While the bitmap is active the engine is sized to the bitmap; otherwise releaseBitmap,
 * onSizeChanged and setWatchface size it to the view. drawnToBitmap makes the engine render into
 * each new bitmap only once.
 */
package com.samsung.android.watch.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import app.logging.WatchfaceLogger;
import app.renderer.WatchFaceEngine;

public class WatchfaceView extends View {
    /**
     * Set only by onSizeChanged. Both stay zero until the first layout, and onDraw draws nothing
     * while either one is zero.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public WatchFaceEngine watchface = null;

    /**
     * bitmapReady is true from createBitmap until releaseBitmap. drawnToBitmap records whether the
     * engine has already painted into the current bitmap.
     */
    public boolean bitmapReady = false;
    public boolean drawnToBitmap = false;
    public Paint paint = null;
    public Bitmap bitmap = null;
    public Canvas bitmapCanvas = null;
    public Matrix matrix = null;
    /**
     * Fixed at the first nonzero view size and kept after that, because both places that set them
     * only do so while they are zero. A later resize is handled by the scale matrix in onDraw.
     */
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;

    public WatchfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Does nothing unless a bitmap is active. It drops the bitmap objects and gives the engine the
     * view size back, so that direct drawing in onDraw matches the view.
     */
    public void releaseBitmap() {
        if (bitmapReady) {
            bitmapReady = false;
            bitmapCanvas = null;
            bitmap = null;
            paint = null;
            matrix = null;
            if (watchface != null) {
                watchface.setSize(new Size(viewWidth, viewHeight));
            }
        }
    }
    /**
     * Call this only after the view has a nonzero size. If the view size is still zero, the bitmap
     * size stays zero, and Bitmap.createBitmap rejects zero dimensions with
     * IllegalArgumentException.
     */
    public void createBitmap() {
        if (!bitmapReady) {
            bitmapReady = true;
            // Cleared so that the next onDraw renders the engine into the newly allocated bitmap.
            drawnToBitmap = false;
            if (bitmapWidth == 0 || bitmapHeight == 0) {
                bitmapWidth = viewWidth;
                bitmapHeight = viewHeight;
                WatchfaceLogger.info(TAG, "set bitmap size: " + bitmapWidth + "x" + bitmapHeight);
            }
            // The engine is sized to the bitmap before it first draws into it, so its layout
            // matches the pixels it fills.
            if (watchface != null) {
                watchface.setSize(new Size(bitmapWidth, bitmapHeight));
            }
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            matrix = new Matrix();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(watchface == null){
            WatchfaceLogger.info(TAG, "mWatchface is null!!");
            return;
        }
        if(viewWidth == 0 || viewHeight == 0){
            WatchfaceLogger.info(TAG, "mWidth:" + viewWidth + " mHeight:" + viewHeight);
            return;
        }

        // In bitmap mode the engine draws only once, and later frames reuse that image until
        // createBitmap runs again. For example, a 360x360 bitmap in a 450x450 view gets scale 1.25
        // on both axes.
        if (bitmapReady) { // render watchface to bitmap once
            if (!drawnToBitmap) {
                watchface.draw(this.bitmapCanvas);
                drawnToBitmap = true;
            }
            // scale the bitmap to fill the view
            float scaleX = (float)viewWidth / bitmap.getWidth();
            float scaleY = (float)viewHeight / bitmap.getHeight();
            matrix.setScale(scaleX, scaleY);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            watchface.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged (width, height, oldwidth, oldheight);
        viewWidth = width;
        viewHeight = height;

        WatchfaceLogger.info(TAG, "size changed " + oldwidth + "x" + oldheight + " -> " + width + "x" + height);

        // Only the first nonzero size is taken. For example, 0x0 -> 450x450 sets the bitmap to
        // 450x450, and a later change to 400x400 leaves it unchanged.
        if(viewWidth > 0 && viewHeight > 0 && bitmapWidth == 0 && bitmapHeight == 0) {
            bitmapWidth = viewWidth;
            bitmapHeight = viewHeight;
            WatchfaceLogger.info(WatchfaceView.TAG, "set bitmap size: " + bitmapWidth + "x" + bitmapHeight);
        }

        // no need to pass the size to the renderer, because we pass the bitmap size
        if (bitmapReady) return;

        if (watchface != null) {
            watchface.setSize(new Size(width, height));
        }
    }

    /**
     * The engine is sized to the view immediately if layout has already happened; otherwise
     * onSizeChanged does it later. setSize is called on the argument directly, so it must not be
     * null once the view is sized.
     */
    public void setWatchface(WatchFaceEngine watchface) {
        this.watchface = watchface;
        if(viewWidth > 0 && viewHeight > 0) {
            this.watchface.setSize(new Size(viewWidth, viewHeight));
        }
    }

    private static final String TAG = "WatchfaceView";
}
