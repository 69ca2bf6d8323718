/*
 * Draws a straight progress bar between two points: a base track, plus an active part that covers
 * a fraction range of it. setOptions stores the Options and calls rebuildGraph, which strokes the
 * start-to-end line into a filled outline and prepares paints and shaders for the chosen type.
 * setValue stores the fractions, and updateActivePath rebuilds the active outline from them, or
 * moves the dot in DOT mode. Outlines stay in local coordinates and are mapped through the world
 * matrix on every draw. Shaders get the world matrix as their local matrix. DASH_FILL and NONE
 * only get the base outline.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import util.MathUtils;

public class GraphWidget extends FaceWidget {
    public enum GraphType {
        /***
         * Graph을 Path에 태워서 렌더링한다.
         */
        NORMAL_FILL,
        /***
         * Graph의 기울기로 부터 LinearGradiant 적용하여 렌더링한다.
         */
        NORMAL_FILL_GRADIENT,
        DASH_FILL,
        /***
         * Graph의 Path에 fill-point 위치에 원 path를 이동시켜 렌더링한다.
         */
        DOT,
        NONE
    }

    /**
     * Passed to setShadowLayer on the dot paint as blur radius, x and y offset, and shadow color.
     */
    public static class DotShadowOption {
        public float radius = 0;
        public float dx = 0;
        public float dy = 0;
        public int color = 0;
    }

    public static class Options {
        @Deprecated
        public Options(GraphType graphType, PointF start, PointF end, float thickness, float dotRadius, DotShadowOption dotShadowOption, int baseColor, int[] activeColor, boolean defaultVisibleOption) {
            // Wraps the single base color in a one-element array.
            this(graphType, start, end, thickness, dotRadius, dotShadowOption, new int[]{baseColor}, activeColor, defaultVisibleOption);
        }

        public Options(GraphType graphType, PointF start, PointF end, float thickness, float dotRadius, DotShadowOption dotShadowOption, int[] baseColor, int[] activeColor, boolean defaultVisibleOption) {
            this.graphType = graphType;
            this.start = start;
            this.end = end;

            this.thickness = thickness;
            this.dotRadius = dotRadius;
            this.dotShadowOption = dotShadowOption;

            this.baseColor = baseColor;
            this.activeColor = activeColor;

            this.defaultVisibleOption = defaultVisibleOption;
        }

        public Options() {
        }

        public GraphType graphType;
        public PointF start = new PointF();
        public PointF end = new PointF();

        public float thickness = 0;
        public float dotRadius = 0;
        public DotShadowOption dotShadowOption = null;

        /**
         * In NORMAL_FILL_GRADIENT mode, one element paints the base solid and two or more make a
         * gradient. NORMAL_FILL and DOT use only element 0 or a gradient as shown in rebuildGraph.
         */
        public int[] baseColor = new int[]{0xff888888};
        /**
         * Has no default. NORMAL_FILL and DOT read it without a null check, so it must be set for
         * those types.
         */
        public int[] activeColor;

        /**
         * When false, the active part is left empty only when both fractions are equal and sit at
         * 0 or 1. For example setValue(0) gives nothing, while setValue(0.5, 0.5) still draws a
         * round dot from the caps.
         */
        public boolean defaultVisibleOption = true;
    }

    public Options graphOptions;
    public GraphType graphType = GraphType.NORMAL_FILL;

    public Shader baseShader, activeShader;
    /**
     * Fractions of the distance from Options.start to Options.end.
     */
    public float startFraction = 0.f, endFraction = 0.f;

    /**
     * Never drawn with. It only turns lines into filled outlines through getFillPath, using round
     * caps.
     */
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path basePath = new Path();
    public final Path baseDrawPath = new Path(); // transformed
    public Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path activePath = new Path();
    public final Path activeDrawPath = new Path(); // transformed
    public Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean activeHidden = false;

    public Path dotPath = new Path();
    public final Path dotDrawPath = new Path(); // transformed
    /**
     * Circle of dotRadius centred on the start point, created by rebuildGraph in DOT mode.
     */
    public Path dotSourcePath = null;
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphWidget() {
        super("GraphWidget");
        basePaint.setStyle(Paint.Style.FILL);
        activePaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onMatrixUpdated() {
        // Paths are mapped by the world matrix at draw time, so the gradients must follow the same
        // matrix to stay aligned.
        if (baseShader != null) {
            baseShader.setLocalMatrix(getWorldMatrix());
            basePaint.setShader(baseShader);
            basePaint.setColor(0xffffffff);
        }

        if (activeShader != null) {
            activeShader.setLocalMatrix(getWorldMatrix());
            activePaint.setShader(activeShader);
            activePaint.setColor(0xffffffff);
        }
    }

    public final void rebuildGraph() {
        Path path = new Path();
        path.moveTo(graphOptions.start.x, graphOptions.start.y);
        path.lineTo(graphOptions.end.x, graphOptions.end.y);

        strokePaint.setStrokeWidth(graphOptions.thickness);
        // For example start (10,50), end (110,50) and thickness 8 give a bar 8 high with round
        // ends of radius 4, spanning x 6 to 114.
        strokePaint.getFillPath(path, basePath);

        graphType = graphOptions.graphType;
        // Cleared so a gradient from an earlier type is not reapplied by onMatrixUpdated.
        baseShader = null;
        activeShader = null;

        if (graphType == GraphType.NORMAL_FILL) {
            // Uses only the first color of each array, painted solid.
            basePaint.setColor(graphOptions.baseColor[0]);
            basePaint.setShader(null);
            activePaint.setColor(graphOptions.activeColor[0]);
            activePaint.setShader(null);
        } else if (graphType == GraphType.NORMAL_FILL_GRADIENT) {
            // One base color paints the track solid, and more colors spread a gradient along the
            // whole track.
            if (graphOptions.baseColor.length == 1) {
                basePaint.setColor(graphOptions.baseColor[0]);
                basePaint.setShader(null);
            } else {
                baseShader = createGradient(graphOptions.start, graphOptions.end, graphOptions.baseColor);
                basePaint.setShader(baseShader);
                basePaint.setColor(0xffffffff);
            }
        } else if (graphType == GraphType.DASH_FILL) {
        } else if (graphType == GraphType.DOT) {
            // Color 0 is fully transparent, so the base track is invisible and only the active
            // track and the dot show.
            basePaint.setColor(0);

            // Two or more active colors spread a gradient along the full track. One color is
            // painted solid.
            if (graphOptions.activeColor.length > 1) {
                activeShader = createGradient(graphOptions.start, graphOptions.end, graphOptions.activeColor);
                activePaint.setShader(activeShader);
                activePaint.setColor(0xffffffff);
            } else {
                activePaint.setColor(graphOptions.activeColor[0]);
                activePaint.setShader(null);
            }

            strokePaint.setStrokeWidth(graphOptions.thickness);
            // In DOT mode the active outline is the full track and does not depend on the
            // fractions; only the dot moves.
            strokePaint.getFillPath(path, activePath);

            dotSourcePath = new Path();
            dotSourcePath.addCircle(graphOptions.start.x, graphOptions.start.y, graphOptions.dotRadius, Path.Direction.CW);

            dotPaint.setColor(0xffffffff);
            if (graphOptions.dotShadowOption != null)
                dotPaint.setShadowLayer(graphOptions.dotShadowOption.radius, graphOptions.dotShadowOption.dx, graphOptions.dotShadowOption.dy, graphOptions.dotShadowOption.color);
        }

        // Reapplies the stored fractions so the active part matches the new options.
        updateActivePath(startFraction, endFraction);
    }

    public final LinearGradient createGradient(PointF start, PointF end, int[] colors) {
        LinearGradient linearGradient = new LinearGradient(start.x, start.y, end.x, end.y, colors, null, Shader.TileMode.CLAMP);
        // Sets the matrix here as well, because onMatrixUpdated runs only on later matrix changes.
        linearGradient.setLocalMatrix(getWorldMatrix());
        return linearGradient;
    }

    public final void updateActivePath(float start, float end) {
        if (graphType == GraphType.NORMAL_FILL) {
            Path path = new Path();
            if (graphOptions.defaultVisibleOption || start != end || end != 0 && end != 1) {
                // Each point is start + (end - start) * fraction. For example start (10,50), end
                // (110,50) and fraction 0.25 give (35,50).
                path.moveTo(graphOptions.start.x + (graphOptions.end.x - graphOptions.start.x) * start, graphOptions.start.y + (graphOptions.end.y - graphOptions.start.y) * start);
                path.lineTo(graphOptions.start.x + (graphOptions.end.x - graphOptions.start.x) * end, graphOptions.start.y + (graphOptions.end.y - graphOptions.start.y) * end);
            }
            strokePaint.setStrokeWidth(graphOptions.thickness);
            strokePaint.getFillPath(path, activePath);
        } else if (graphType == GraphType.NORMAL_FILL_GRADIENT) {
            Path path = new Path();
            if (graphOptions.defaultVisibleOption || start != end || end != 0 && end != 1) {
                PointF p0 = new PointF(graphOptions.start.x + (graphOptions.end.x - graphOptions.start.x) * start, graphOptions.start.y + (graphOptions.end.y - graphOptions.start.y) * start);
                PointF p1 = new PointF(graphOptions.start.x + (graphOptions.end.x - graphOptions.start.x) * end, graphOptions.start.y + (graphOptions.end.y - graphOptions.start.y) * end);
                path.moveTo(p0.x, p0.y);
                path.lineTo(p1.x, p1.y);
                // The gradient spans only the active segment, so the whole color range is squeezed
                // into the filled part. A single active color is painted as a solid color.
                if (graphOptions.activeColor != null && graphOptions.activeColor.length > 1) {
                    // The gradient is rebuilt on every value change, because its endpoints move
                    // with p0 and p1.
                    activeShader = createGradient(p0, p1, graphOptions.activeColor);
                    activePaint.setShader(activeShader);
                    activePaint.setColor(0xffffffff);
                } else {
                    activeShader = null;
                    activePaint.setShader(null);
                    if (graphOptions.activeColor != null && graphOptions.activeColor.length == 1)
                        activePaint.setColor(graphOptions.activeColor[0]);
                }
            }
            strokePaint.setStrokeWidth(graphOptions.thickness);
            strokePaint.getFillPath(path, activePath);
        } else if (graphType == GraphType.DASH_FILL) {
        } else if (graphType == GraphType.DOT) {
            if (dotSourcePath != null) {
                Matrix transform = new Matrix();
                // Only the end fraction moves the dot; the start fraction is ignored. For example
                // a vector of (100,0) and end 0.5 translate the circle by (50,0), to the track's
                // midpoint.
                transform.setTranslate((graphOptions.end.x - graphOptions.start.x) * end, (graphOptions.end.y - graphOptions.start.y) * end);
                dotSourcePath.transform(transform, dotPath);
            }
        }

        invalidate();
    }

    public void hideActiveGraph(boolean hide) {
        // Hides the active part and the dot; the base track is still drawn.
        activeHidden = hide;
        invalidate();
    }

    public void setOptions(Options options) {
        graphOptions = options;
        rebuildGraph();
    }

    public void setValue(float end) {
        setValue(0, end);
    }

    public void setValue(float start, float end) {
        start = MathUtils.clamp(0.f, 1.f, start);
        end = MathUtils.clamp(0.f, 1.f, end);
        // Compares the clamped values, so setValue(1.3) after setValue(1) does no rebuild and no
        // invalidate.
        if (startFraction == start && endFraction == end)
            return;

        startFraction = start;
        endFraction = end;
        updateActivePath(start, end);
    }

    @Override
    public void onDraw2(Canvas canvas) {
        // Copies and transforms into a scratch path each frame, so basePath stays in local
        // coordinates for later rebuilds.
        baseDrawPath.reset();
        baseDrawPath.addPath(basePath);
        baseDrawPath.transform(getWorldMatrix());
        // Each paint takes the widget's current color filter on every draw.
        basePaint.setColorFilter(colorFilter);
        canvas.drawPath(baseDrawPath, basePaint);

        if (!activeHidden) {
            activeDrawPath.reset();
            activeDrawPath.addPath(activePath);
            activeDrawPath.transform(getWorldMatrix());
            activePaint.setColorFilter(colorFilter);
            canvas.drawPath(activeDrawPath, activePaint);

            if (graphType == GraphType.DOT) {
                dotDrawPath.reset();
                dotDrawPath.addPath(dotPath);
                dotDrawPath.transform(getWorldMatrix());
                dotPaint.setColorFilter(colorFilter);
                canvas.drawPath(dotDrawPath, dotPaint);
            }
        }
    }
}
