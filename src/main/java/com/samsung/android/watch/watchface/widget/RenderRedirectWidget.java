/*
 * Keeps its children out of the usual draw pass and draws them only through drawDirect, on the
 * canvas the caller passes. invalidate is not passed up the tree. It notifies the listener once
 * and stays pending until the next redirected draw clears it.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;

import java.util.List;

public class RenderRedirectWidget extends FaceWidget {
    public interface InvalidateListener {
        void onInvalidate();
    }

    public boolean pending = false;
    public boolean redirecting = false;

    public final InvalidateListener listener;

    public RenderRedirectWidget(InvalidateListener listener) {
        super("RenderRedirectWidget");
        this.listener = listener;
    }

    public void drawDirect(Canvas canvas) {
        // The flag is true only during this call, so onDraw2 draws the children only when reached
        // from here.
        redirecting = true;
        draw(canvas);
        redirecting = false;
    }

    @Override
    public final void invalidate() {
        // Repeated invalidations merge into one callback until a redirected draw resets pending.
        if (!pending) {
            pending = true;
            listener.onInvalidate();
        }
    }

    @Override
    public void onDraw2(Canvas canvas) {
        super.onDraw2(canvas);

        // In the usual pass nothing is drawn and pending stays set.
        if (!redirecting) {
            return;
        }

        pending = false;

        List<FaceWidget> widgets = getChildren();
        for (int i = 0, len = widgets.size(); i < len; i++) {
            FaceWidget widget = widgets.get(i);
            if (widget != null)
                widget.draw(canvas);
        }
    }

    @Override
    public boolean shouldDrawChildren() {
        // disable normal children drawing.
        return false;
    }
}
