/*
 * Draws a progress track along a polyline. A base track covers the visible sub-range of the line,
 * and an active part runs from the visible start up to value. setOptions calls rebuildBasePath,
 * which traces all vertices into activePath, cuts the visible segment, strokes it with rounded
 * corners into basePath, sets both colors, and then calls rebuildActivePath. setValue calls only
 * rebuildActivePath, which measures the same activePath, so options must be set first. Only
 * NORMAL_FILL builds an active outline. Outlines stay in local coordinates and are mapped by the
 * world matrix at draw time.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;

import java.util.List;

import app.logging.WatchfaceLogger;

public class PolygonalGraphWidget extends FaceWidget {

    public enum GraphType {
        /***
         * Graph를 Path에 태워서 렌더링한다.
         */
        NORMAL_FILL,
        DASH_FILL,
        DOT,
    }

    public static class Options {
        /**
         * Needs at least two points; otherwise both rebuild methods return and change nothing.
         */
        public List<Point> vertexPoints;
        public float width;
        public float cornerRadius;

        /*** 0~1. Default value is 0.For partial graph */
        public float pathVisibilityStart = 0;
        /*** 0~1. Default value is 1.For partial graph */
        public float pathVisibilityEnd = 1;

        public int baseColor = 0xff888888;
        public int activeColor = 0xffffffff;
    }

    public Options graphOptions;
    /**
     * Fixed by the constructor. It decides whether rebuildActivePath builds anything.
     */
    public GraphType graphType;
    /**
     * A fraction of the whole polyline length, not of the visible range, and it is not clamped.
     * With a visible range of 0.2 to 0.8 and value 0.5, the active part covers 0.2 to 0.5 of the
     * length.
     */
    public float value = 0.f;

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path basePath = new Path();
    public final Path baseDrawPath = new Path(); // transformed
    public final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path activeFillPath = new Path();
    public final Path activeDrawPath = new Path(); // transformed
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The unstroked centre line through every vertex. rebuildActivePath measures it again on each
     * value change.
     */
    public final Path activePath = new Path();


    public PolygonalGraphWidget(GraphType type) {
        super("PolygonalGraphWidget");
        graphType = type;
        basePaint.setStyle(Paint.Style.FILL);
        activePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /* Build every graph line*/
    public final void rebuildBasePath() {
        if (graphOptions.vertexPoints == null || graphOptions.vertexPoints.size() < 2)
            return;

        activePath.reset();
        activePath.moveTo(graphOptions.vertexPoints.get(0).x, graphOptions.vertexPoints.get(0).y);
        for (int i = 1; i < graphOptions.vertexPoints.size(); i++) {
            activePath.lineTo(graphOptions.vertexPoints.get(i).x, graphOptions.vertexPoints.get(i).y);
        }

        Path dst = new Path();
        PathMeasure pathMeasure = new PathMeasure(activePath, false);
        // Converts fractions to distances. With length 300, start 0.1 and end 0.9, the segment
        // runs from 30 to 270, and true starts it with a moveTo.
        pathMeasure.getSegment(pathMeasure.getLength() * graphOptions.pathVisibilityStart,
                pathMeasure.getLength() * graphOptions.pathVisibilityEnd, dst, true);

        // Rounds each vertex join with cornerRadius before the line is stroked to width, with
        // round caps at both ends.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(graphOptions.cornerRadius);
        strokePaint.setPathEffect(cornerPathEffect);
        strokePaint.setStrokeWidth(graphOptions.width);
        strokePaint.getFillPath(dst, basePath);

        // Colors are taken from the options only here, so later edits to the Options object need
        // another setOptions.
        basePaint.setColor(graphOptions.baseColor);
        activePaint.setColor(graphOptions.activeColor);
        rebuildActivePath();
    }

    public final void rebuildActivePath() {
        if (graphOptions.vertexPoints == null || graphOptions.vertexPoints.size() < 2)
            return;

        if (graphType == GraphType.NORMAL_FILL) {
            Path dst = new Path();
            PathMeasure pathMeasure = new PathMeasure(activePath, false);
            // The active part starts at the visible start of the track.
            float graphStart = graphOptions.pathVisibilityStart;
            // Caps the active end at the visible end, so a value above it fills only the visible
            // track.
            float graphEnd = Math.min(value, graphOptions.pathVisibilityEnd);
            // getSegment returns false for an empty range. activeFillPath then stays empty.
            activeFillPath.reset();
            if (pathMeasure.getSegment(pathMeasure.getLength() * graphStart, pathMeasure.getLength() * graphEnd, dst, true)) {
                CornerPathEffect cornerPathEffect = new CornerPathEffect(graphOptions.cornerRadius);
                strokePaint.setPathEffect(cornerPathEffect);
                strokePaint.setStrokeWidth(graphOptions.width);
                strokePaint.getFillPath(dst, activeFillPath);
            }
        } else if (graphType == GraphType.DASH_FILL) {
        } else if (graphType == GraphType.DOT) {
        }

        invalidate();
    }

    public void setOptions(Options options) {
        graphOptions = options;
        rebuildBasePath();
    }

    public void setValue(float value) {
        // Skips the rebuild and the log for a repeated value.
        if (this.value != value) {
            this.value = value;
            WatchfaceLogger.debug("PolygonalGraphWidget", "setValue: mValue [" + this.value + "]");
            rebuildActivePath();
        }
    }

    @Override
    public void onDraw2(Canvas canvas) {
        baseDrawPath.reset();
        baseDrawPath.addPath(basePath);
        baseDrawPath.transform(getWorldMatrix());
        canvas.drawPath(baseDrawPath, basePaint);

        // Nothing active is drawn at zero or negative values.
        if (value > 0) {
            activeDrawPath.reset();
            activeDrawPath.addPath(activeFillPath);
            activeDrawPath.transform(getWorldMatrix());
            canvas.drawPath(activeDrawPath, activePaint);
        }
    }
}
