/*
 * Draws a bitmap stretched to the widget's geometry through the world matrix, using the widget's
 * color filter and an optional transfer mode. It also adds the bitmap's size and the transfer mode
 * to the widget's dump output.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Xfermode;

import app.watch.TreePrinter;

public class ImageWidget extends FaceWidget {
    public Bitmap bitmap;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public Matrix drawMatrix = new Matrix();
    /**
     * Null uses the paint's default blending. setXfermode does not invalidate, so a change shows
     * only at the next draw.
     */
    public Xfermode xfermode = null;

    public ImageWidget() {
        super("ImageWidget");
    }

    public Xfermode getXfermode() {
        return xfermode;
    }

    public void setXfermode(Xfermode xfermode) {
        this.xfermode = xfermode;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public void onDraw2(Canvas canvas) {
        // With no bitmap, nothing is drawn.
        if (bitmap != null) {
            Rect geo = getGeometry();
            // Scales each axis on its own, so aspect ratio is not kept. A 400x400 bitmap in
            // 200x100 geometry gives sx 0.5 and sy 0.25.
            float sx = (float) geo.width() / bitmap.getWidth();
            float sy = (float) geo.height() / bitmap.getHeight();

            drawMatrix.setScale(sx, sy);
            // postConcat applies the scale first, in local space, and the world matrix after it.
            drawMatrix.postConcat(getWorldMatrix());

            paint.setColorFilter(colorFilter);
            paint.setXfermode(xfermode);

            canvas.drawBitmap(bitmap, drawMatrix, paint);
        }
    }

    @Override
    public void onDump(TreePrinter printer) {
        super.onDump(printer);
        if (bitmap != null) {
            printer.println("bitmap size:" + bitmap.getWidth() + "x" + bitmap.getHeight());
        } else {
            printer.println("bitmap is null!");
        }
        if (xfermode != null) {
            printer.println("xfermode:" + xfermode);
        }
    }
}
