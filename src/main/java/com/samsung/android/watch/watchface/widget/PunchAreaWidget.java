/*
 * Erases canvas pixels inside the widget's rectangle, or inside the part of a punch path that lies
 * within it, by drawing that area with CLEAR mode. The area is rebuilt in world coordinates when
 * the matrix or the size changes.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class PunchAreaWidget extends FaceWidget {
    public Paint punchPaint = null;
    public Path punchPath = null;

    public RectF bounds3 = new RectF();
    public Path clipPath = new Path();

    public PunchAreaWidget() {
        super("PunchAreaWidget");

        punchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR turns every covered pixel transparent, whatever the paint color.
        punchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onMatrixUpdated() {
        super.onMatrixUpdated();

        clipPath.reset();
        // bounds3 runs from 0,0 to the geometry size set in onSizeChanged.
        clipPath.addRect(bounds3, Path.Direction.CW);
        if (punchPath != null) {
            // INTERSECT keeps only the parts of the punch shape inside bounds3.
            clipPath.op(punchPath, Path.Op.INTERSECT);
        }
        clipPath.transform(getWorldMatrix());
    }

    @Override
    public void onSizeChanged() {
        super.onSizeChanged();
        bounds3.right = getGeometry().width();
        bounds3.bottom = getGeometry().height();
        onMatrixUpdated();
    }

    public void setPunchPath(Path path) {
        // Takes effect at the next onMatrixUpdated; it does not invalidate.
        punchPath = path;
    }

    @Override
    public void onDraw2(Canvas canvas) {
        canvas.drawPath(clipPath, punchPaint);
    }
}
