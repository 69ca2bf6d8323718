/*
 * Caches its children's drawing in a RenderNode display list and replays it on
 * hardware-accelerated canvases from API level Q. It records again only when the list is missing
 * or dirty. invalidate marks it dirty, and onMatrixUpdated resizes the node when the widget's
 * mapped bounds change. On other canvases it reports through shouldDrawChildren that children
 * should be drawn the usual way.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.os.Build;
import android.util.Size;

import java.util.List;

import app.logging.WatchfaceLogger;

public class RenderCacheWidget extends FaceWidget {
    public boolean rendered = false;
    public RenderNode renderNode;
    public String name;
    public Rect cachedRect;
    public boolean dirty = false;

    public RenderCacheWidget(String name) {
        super("RenderCacheWidget");
        this.name = name;
    }

    @Override
    public void onDraw2(Canvas canvas) {
        super.onDraw2(canvas);

        // Stays true on the fallback path. It becomes false when the node is replayed, so children
        // are not drawn a second time.
        rendered = true;
        if (renderNode != null && canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rendered = false;
            if (!renderNode.hasDisplayList() || dirty) {
                recordDisplayList();
            }
            canvas.drawRenderNode(renderNode);
        }
    }

    @Override
    public boolean shouldDrawChildren() {
        return rendered;
    }

    @Override
    public void onMatrixUpdated() {
        super.onMatrixUpdated();

        Size size = getSize();
        Point pos = getPosition();

        RectF rc = new RectF(pos.x, pos.y, pos.x + size.getWidth(), pos.y + size.getHeight());
        getWorldMatrix().mapRect(rc);

        // The rectangle starts at the origin and rounds the mapped right and bottom up, so 99.2
        // becomes 100.
        Rect newRect = new Rect(0, 0, (int) Math.ceil(rc.right), (int) Math.ceil(rc.bottom));
        if (cachedRect == null || !cachedRect.equals(newRect)) {
            // reset render-node when the rect is changed.
            cachedRect = newRect;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (renderNode == null) {
                    renderNode = new RenderNode(name);
                } else {
                    // Discards the old recording and invalidates, which also sets dirty, so the
                    // next draw records at the new size.
                    renderNode.discardDisplayList();
                    invalidate();
                }
                renderNode.setPosition(cachedRect);
                WatchfaceLogger.info("RenderCacheWidget", String.format("renderNode rect:%s", cachedRect.toString()));
            }
        }
    }

    public final void recordDisplayList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Cleared before recording, so only invalidations that come after it trigger another
            // recording.
            dirty = false;

            RecordingCanvas canvas = renderNode.beginRecording();
            List<FaceWidget> widgets = getChildren();
            for (int i = 0; i < widgets.size(); i++) {
                FaceWidget widget = widgets.get(i);
                // Null entries in the child list are skipped.
                if (widget != null)
                    widget.draw(canvas);
            }
            renderNode.endRecording();
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        dirty = true;
    }
}
