/*
 * Draws a circular-arc progress graph made of a base track and an active part that follows a
 * progress value. setOptions stores the options and calls rebuildPaths, which builds the track
 * outline and base paint for the chosen graph type and then calls updateActivePath to build the
 * active outline for the current progress. setValue limits the value and, when it changes,
 * rebuilds only the active part. Paths stay in local coordinates: onDraw2 maps copies through the
 * world matrix on each draw, and onMatrixUpdated re-applies that matrix to any gradient shaders.
 * Options must be set before drawing.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import util.MathUtils;

public class CurvedGraphWidget extends FaceWidget {
    /**
     * Shadow settings passed unchanged to setShadowLayer on the active paint; only the DOT type
     * reads them.
     */
    public static class DotShadowOption {
        public float radius = 0;
        public float dx = 0;
        public float dy = 0;
        public int color = 0;
    }

    /**
     * Angles are in degrees as Path.addArc takes them. One colour in baseColor or activeColor
     * paints solid and two or more paint a sweep gradient, except DASH_FILL and DOT, which read
     * only the first entry.
     */
    public static class Options {
        public GraphType graphType = GraphType.NONE;
        public Point center = new Point();
        public float radius = 0;
        public float startAngle = 0;
        public float sweepAngle = 0;
        public float width = 0;
        public float dotRadius = 0;
        public DotShadowOption dotShadowOption = null;
        public Bitmap activeGraphImage = null;
        public float gradientRotationAngle = 0;
        /**
         * An integer Point, so the gradient scale factors are whole numbers; they apply about
         * center.
         */
        public Point gradientScalePoint = new Point(1, 1);
        public int[] baseColor = { 0xff888888 };
        public int[] activeColor = { 0xffffffff };
    }

    public enum GraphType {
        NORMAL_FILL,
        NORMAL_FILL_GRADIENT,
        DASH_FILL,
        DOT,
        NORMAL_FILL_W_BUTTCAP,
        NORMAL_FILL_GRADIENT_W_BUTTCAP,
        NONE,
    }

    public Options options;
    public float progress = 0;
    /**
     * Stays null until rebuildPaths runs, and updateActivePath returns early while it is null.
     */
    public RectF arcBounds = null;

    /**
     * Neither stroke paint draws anything; both only turn arcs into filled outlines through
     * getFillPath, which gives round or square ends.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint buttStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public final Path basePath = new Path();
    /**
     * Per-draw copy in world coordinates, so basePath itself is never transformed.
     */
    public final Path drawnBasePath = new Path();
    public final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Shader baseShader = null;

    public final Path activePath = new Path();
    public final Path drawnActivePath = new Path();
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Shader activeShader = null;

    /**
     * Circle placed at the start of the arc; built only for DOT.
     */
    public Path dotPath = null;

    public CurvedGraphWidget() {
        super("CurvedGraphWidget");
        activePaint.setStyle(Paint.Style.FILL);
        basePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        buttStrokePaint.setStyle(Paint.Style.STROKE);
        buttStrokePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    public final void rebuildPaths() {
        float radiusX2 = options.radius * 2;
        // Square bounds of the circle; centre (200,200) and radius 150 give (50,50,350,350).
        arcBounds = new RectF(0, 0, radiusX2, radiusX2);
        arcBounds.offsetTo(options.center.x - options.radius, options.center.y - options.radius);

        if (options.graphType == GraphType.DASH_FILL) {
            Path trimPathMargin = new Path();
            float trimSweepAngleMargin = 6;
            // The track extends 3 degrees past each end, 6 in all, so the cut ticks at both ends
            // are not clipped short.
            trimPathMargin.addArc(arcBounds, options.startAngle - trimSweepAngleMargin * 0.5f, options.sweepAngle + trimSweepAngleMargin);
            buttStrokePaint.setStrokeWidth(options.width);
            buttStrokePaint.getFillPath(trimPathMargin, basePath);
            // Grows the bounds by 2*width on every side; width 10 turns radius 150 into 170.
            // updateActivePath uses these larger bounds for its wedge, so the wedge reaches past
            // the track.
            float borderOffset = -options.width * 2;
            arcBounds.offset(borderOffset, borderOffset);
            arcBounds.right += -borderOffset * 2;
            arcBounds.bottom += -borderOffset * 2;

            Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dashPaint.setStrokeCap(Paint.Cap.BUTT);
            dashPaint.setStyle(Paint.Style.STROKE);
            // Twice the track width, so each dash cuts fully across the track.
            dashPaint.setStrokeWidth(options.width * 2);
            // [ dash, gap, dash, gap, ... ]
            dashPaint.setPathEffect(new DashPathEffect(new float[]{6, 3.1f}, 0));
            // Replaces the margin arc with the outline of 6-long dashes separated by 3.1-long gaps
            // along the arc.
            dashPaint.getFillPath(trimPathMargin, trimPathMargin);

            // Removing the dashes leaves only the 3.1-long pieces under the gaps, so the track
            // becomes a row of separate ticks.
            basePath.op(trimPathMargin, Path.Op.DIFFERENCE);

            basePaint.setColor(options.baseColor[0]);
            basePaint.setShader(null);
            baseShader = null;
        } else if (options.graphType == GraphType.DOT) {
            Path trimPathMargin = new Path();
            trimPathMargin.addArc(arcBounds, options.startAngle, options.sweepAngle);
            strokePaint.setStrokeWidth(options.width);
            strokePaint.getFillPath(trimPathMargin, basePath);

            dotPath = new Path();
            // The circle starts at the arc centre, is moved out by radius along angle 0, then
            // rotated by startAngle; startAngle -90 with centre (200,200) and radius 150 puts it
            // at (200,50).
            dotPath.addCircle(arcBounds.centerX(), arcBounds.centerY(), options.dotRadius, Path.Direction.CW);
            Matrix matrix = new Matrix();
            matrix.setTranslate(options.radius, 0);
            matrix.postRotate(options.startAngle, options.center.x, options.center.y);
            dotPath.transform(matrix);

            // The track is transparent for DOT; its outline is still needed as the shadow clip in
            // onDraw2.
            basePaint.setColor(0x00000000);
            basePaint.setShader(null);
            baseShader = null;

            activePaint.setColor(options.activeColor[0]);
            activePaint.setShader(null);
            activeShader = null;

            DotShadowOption dotShadowOption = options.dotShadowOption;
            if (dotShadowOption != null) {
                activePaint.setShadowLayer(dotShadowOption.radius, dotShadowOption.dx, dotShadowOption.dy, dotShadowOption.color);
            }
        } else if (options.graphType == GraphType.NORMAL_FILL || options.graphType == GraphType.NORMAL_FILL_GRADIENT) {

            Path trimPathMargin = new Path();
            trimPathMargin.addArc(arcBounds, options.startAngle, options.sweepAngle);
            strokePaint.setStrokeWidth(options.width);
            strokePaint.getFillPath(trimPathMargin, basePath);

            applyBaseColor();
        } else if (options.graphType == GraphType.NORMAL_FILL_W_BUTTCAP || options.graphType == GraphType.NORMAL_FILL_GRADIENT_W_BUTTCAP) {
            Path trimPathMargin = new Path();
            trimPathMargin.addArc(arcBounds, options.startAngle, options.sweepAngle);
            buttStrokePaint.setStrokeWidth(options.width);
            buttStrokePaint.getFillPath(trimPathMargin, basePath);

            applyBaseColor();
        }

        // Runs last because DASH_FILL intersects the new basePath and DOT rotates the new dotPath.
        updateActivePath();
    }

    /** Two or more base colours paint the track as a gradient, one as a solid colour. */
    private void applyBaseColor() {
        int[] color = options.baseColor;
        // A white paint colour keeps full alpha, so the shader colours show unchanged.
        if (color.length > 1) {
            baseShader = createGradient(color);
            basePaint.setShader(baseShader);
            basePaint.setColor(0xffffffff);
        } else {
            basePaint.setColor(color[0]);
            basePaint.setShader(null);
            baseShader = null;
        }
    }

    /**
     * Stops run evenly from 0 to the fraction of a full turn that the filled arc covers. A round
     * cap adds (width/2)/radius radians past the end; width 20, radius 150, sweep 270 and progress
     * 0.5 give 0.375 + 3.82/360 ≈ 0.386, so three colours get stops 0, 0.193, 0.386. Callers pass
     * at least two colours.
     */
    public final SweepGradient createSweepGradient(final int[] colors, float progress) {

        float offsetHalfAngleInDegrees = 0;

        if (!hasButtCap()) {
            offsetHalfAngleInDegrees = (float) (180 * (options.width / 2f / options.radius) / Math.PI);
        }

        float offsetInDegrees = Math.abs(options.sweepAngle) / 360f * progress + offsetHalfAngleInDegrees / 360f;
        float offset = offsetInDegrees / (colors.length - 1);
        float[] sweepGradientStops = new float[colors.length];
        for (int i = 0; i < colors.length; ++i) {
            sweepGradientStops[i] = i * offset;
        }

        SweepGradient sweepGradient = new SweepGradient(options.center.x, options.center.y, colors, sweepGradientStops);
        // Same composition as onMatrixUpdated: rotation first, then scale, then the world matrix,
        // so the gradient follows the paths as they are drawn.
        Matrix matrix = new Matrix(getWorldMatrix());
        matrix.preScale(options.gradientScalePoint.x, options.gradientScalePoint.y, options.center.x, options.center.y);
        matrix.preRotate(options.gradientRotationAngle, options.center.x, options.center.y);
        sweepGradient.setLocalMatrix(matrix);

        return sweepGradient;
    }

    public final SweepGradient createGradient(final int[] colors) {
        // Fixes the colours along the whole sweep, so filling uncovers them in place instead of
        // squeezing the full range onto the filled part.
        return createSweepGradient(colors, 1f);
    }

    public final boolean hasButtCap() {
        // DOT, NORMAL_FILL and NORMAL_FILL_GRADIENT count as round-capped, which adds the cap
        // angle in createSweepGradient.
        return options.graphType == GraphType.DASH_FILL || options.graphType == GraphType.NORMAL_FILL_W_BUTTCAP || options.graphType == GraphType.NORMAL_FILL_GRADIENT_W_BUTTCAP;
    }

    public final void updateActivePath() {
        if (arcBounds == null) {
            return;
        }

        if (options.graphType == GraphType.NORMAL_FILL || options.graphType == GraphType.NORMAL_FILL_GRADIENT) {
            int[] color = options.activeColor;
            if (color.length > 1) {
                // Here the gradient is rebuilt for the current progress, so all colours fit within
                // the filled part.
                activeShader = createSweepGradient(color, this.progress);
                activePaint.setShader(activeShader);
                activePaint.setColor(0xffffffff);
            } else {
                activePaint.setColor(color[0]);
                activePaint.setShader(null);
                activeShader = null;
            }

            Path trimPathActive = new Path();
            // Sweep times progress; sweep 270 at progress 0.5 fills 135 degrees.
            trimPathActive.addArc(arcBounds, options.startAngle, options.sweepAngle * this.progress);
            strokePaint.setStrokeWidth(options.width);
            strokePaint.getFillPath(trimPathActive, activePath);
        } else if (options.graphType == GraphType.NORMAL_FILL_W_BUTTCAP || options.graphType == GraphType.NORMAL_FILL_GRADIENT_W_BUTTCAP) {
            int[] color = options.activeColor;
            if (color.length > 1) {
                activeShader = createGradient(color);
                activePaint.setShader(activeShader);
                activePaint.setColor(0xffffffff);
            } else {
                activePaint.setColor(color[0]);
                activePaint.setShader(null);
                activeShader = null;
            }

            Path trimPathActive = new Path();
            trimPathActive.addArc(arcBounds, options.startAngle, options.sweepAngle * this.progress);
            buttStrokePaint.setStrokeWidth(options.width);
            buttStrokePaint.getFillPath(trimPathActive, activePath);
        } else if (options.graphType == GraphType.DASH_FILL) {
            activePaint.setColor(options.activeColor[0]);
            activePaint.setShader(null);
            activeShader = null;

            float trimSweepAngleMargin = 6;
            Path trimPathActive = new Path();
            // The closed contour runs along the arc on the enlarged bounds, back to the centre and
            // to the arc start, forming a wedge that spans the track. Its 6-degree margin matches
            // the base track, and the whole wedge scales with progress, so progress 0 selects no
            // ticks.
            trimPathActive.moveTo(arcBounds.centerX(), arcBounds.centerY());
            trimPathActive.addArc(arcBounds, options.startAngle - trimSweepAngleMargin * 0.5f, (options.sweepAngle + trimSweepAngleMargin) * this.progress);
            trimPathActive.lineTo(arcBounds.centerX(), arcBounds.centerY());
            trimPathActive.close();

            // Only the ticks inside the wedge become active, so the fill advances tick by tick.
            activePath.op(basePath, trimPathActive, Path.Op.INTERSECT);

        } else if (options.graphType == GraphType.DOT) {
            if (dotPath != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(options.sweepAngle * this.progress, options.center.x, options.center.y);
                // Writes into activePath and leaves dotPath at the start angle, so repeated
                // updates do not add up rotations.
                dotPath.transform(matrix, activePath);
            }
        }

        invalidate();
    }

    public void setOptions(Options options) {
        // Kept by reference, so later edits to the object show only after another rebuild.
        this.options = options;
        rebuildPaths();
    }

    public void setValue(float value) {
        // Limited by MathUtils.clamp with bounds 0 and 1. A value set before setOptions is still
        // stored, because updateActivePath returns while arcBounds is null, and the next rebuild
        // uses it.
        value = MathUtils.clamp(0, 1, value);
        if (this.progress == value) {
            return;
        }

        this.progress = value;
        updateActivePath();
    }

    @Override
    public void onDraw2(Canvas canvas) {
        drawnBasePath.reset();
        drawnBasePath.addPath(basePath);
        drawnBasePath.transform(getWorldMatrix());
        basePaint.setColorFilter(this.colorFilter);
        canvas.drawPath(drawnBasePath, basePaint);

        drawnActivePath.reset();
        drawnActivePath.addPath(activePath);
        drawnActivePath.transform(getWorldMatrix());

        // For a shadowed dot, the active draw is clipped to the track outline so the dot and its
        // shadow stay within the track.
        if (options.graphType == GraphType.DOT && options.dotShadowOption != null) {
            canvas.save();
            canvas.clipPath(drawnBasePath);
        }

        activePaint.setColorFilter(this.colorFilter);
        canvas.drawPath(drawnActivePath, activePaint);

        if (options.graphType == GraphType.DOT && options.dotShadowOption != null) {
            canvas.restore();
        }
    }

    @Override
    public void onMatrixUpdated() {
        // Gradient shaders hold the world matrix in their local matrix, so they need the new one
        // here, while paths are transformed in onDraw2 at each draw.
        if (options == null) {
            return;
        }
        if (options.baseColor.length > 1 || options.activeColor.length > 1) {
            Matrix matrix = new Matrix(getWorldMatrix());
            matrix.preScale(options.gradientScalePoint.x, options.gradientScalePoint.y, options.center.x, options.center.y);
            matrix.preRotate(options.gradientRotationAngle, options.center.x, options.center.y);
            if (baseShader != null) {
                baseShader.setLocalMatrix(matrix);
                basePaint.setShader(baseShader);
                basePaint.setColor(0xffffffff);
            }
            if (activeShader != null) {
                activeShader.setLocalMatrix(matrix);
                activePaint.setShader(activeShader);
                activePaint.setColor(0xffffffff);
            }

        }
    }
}
