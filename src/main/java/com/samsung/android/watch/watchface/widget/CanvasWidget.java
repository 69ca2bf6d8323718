/*
 * Draws caller-supplied content by passing a canvas already transformed by the widget's world
 * matrix to a callback, and restores the canvas state afterwards.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;

public class CanvasWidget extends FaceWidget {

    public Callback callback;

    public interface Callback {
        void onDraw(Canvas canvas);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public CanvasWidget(Callback callback) {
        super("CanvasWidget");
        this.callback = callback;
    }

    /**
     * Save and restore keep the concatenated matrix from affecting later drawing.
     */
    @Override
    public void onDraw2(Canvas canvas) {
        canvas.save();
        canvas.concat(getWorldMatrix());
        callback.onDraw(canvas);
        canvas.restore();
    }

}
