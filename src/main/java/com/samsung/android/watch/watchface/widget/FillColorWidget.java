/*
 * Fills the widget's area with either a solid color or a vertical gradient. The outline is the
 * shape path set by the caller, or a rectangle the size of the widget when none is set. Whenever
 * the matrix or the size changes, that outline is rebuilt into fillPath in world coordinates.
 * onDraw2 only chooses the paint setup and draws fillPath.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

public class FillColorWidget extends FaceWidget {
    public Path shapePath = null;
    public final RectF bounds2 = new RectF();
    /**
     * Holds shapePath or bounds2 already mapped by the world matrix, so drawing needs no canvas
     * transform.
     */
    public final Path fillPath = new Path(); // transformed

    public int[] gradientColors;
    public Shader gradientShader = null;
    public final Paint fillPaint = new Paint();

    public FillColorWidget() {
        this("FillColorWidget");
    }

    public FillColorWidget(String tag) {
        super(tag);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // With the shader cleared, onDraw2 falls back to the solid filter color, so a new color
        // replaces any earlier gradient.
        gradientShader = null;
    }

    public void setPath(Path path) {
        // The new shape is used only from the next onMatrixUpdated, where fillPath is rebuilt.
        this.shapePath = path;
    }

    public void setVerticalLinearGradientColors(int[] col) {
        gradientColors = col;
        // The height is read at call time, so the gradient spans y 0 to the current height in
        // local space. Null positions space the colors evenly, and CLAMP extends the end colors
        // beyond that range.
        gradientShader = new LinearGradient(0, 0, 0, getSize().getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        invalidate();
    }

    @Override
    public void onDraw2(Canvas canvas) {
        if (gradientShader != null) {
            fillPaint.setColor(0xffffffff);
            // The gradient is defined in local coordinates, so it gets the world matrix to line up
            // with the already transformed fillPath.
            gradientShader.setLocalMatrix(getWorldMatrix());
            fillPaint.setShader(gradientShader);
        } else {
            fillPaint.setColor(getFilterColor());
            fillPaint.setShader(null);
        }

        canvas.drawPath(fillPath, fillPaint);
    }

    @Override
    public void onMatrixUpdated() {
        super.onMatrixUpdated();
        fillPath.reset();
        if (shapePath != null) {
            fillPath.addPath(shapePath);
        } else {
            fillPath.addRect(bounds2, Path.Direction.CW);
        }
        fillPath.transform(getWorldMatrix());
    }

    @Override
    public void onSizeChanged() {
        super.onSizeChanged();
        // Left and top stay 0, so a 120x40 geometry gives the rectangle 0,0 to 120,40.
        bounds2.right = getGeometry().width();
        bounds2.bottom = getGeometry().height();
        // Rebuilds the path at once because the fallback rectangle depends on the size.
        onMatrixUpdated();
    }
}
