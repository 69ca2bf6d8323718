/*
 * Keeps a tree of watch-face widgets, each with a position, size, pivot, rotation, scale, color
 * and alpha that are combined with its ancestors into a world matrix and a multiply color filter.
 * Setters only set dirty flags on the widget and its descendants and queue the widget with
 * UpdateHelper, whose main-looper messages later recompute matrices and filters top-down; draw
 * also recomputes on demand when a flag is still set. A widget's children list is its draw order
 * from bottom to top, and taps are offered in the reverse order. Removals leave null slots that
 * are compacted later, so index loops that are running stay valid. Readiness bubbles up through
 * pendingChildren, so a widget is ready only when its own resource and every child are ready.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.core.graphics.ColorUtils;
import androidx.core.math.MathUtils;

import app.renderer.DebugFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import input.TapListener;

import app.logging.WatchfaceLogger;
import app.watch.ColorParser;
import app.collections.ListUtils;
import app.watch.TreePrinter;

public class FaceWidget {
    /**
     * Source of widget ids: each new widget takes the current value at construction and the
     * counter then increments, so the first widget gets 0, the next 1, and so on.
     */
    public static int idCounter = 0;
    /**
     * Always equal to bounds.left and bounds.top, because setPosition writes both.
     */
    public final Point position = new Point();

    /**
     * Width and height; setSize derives bounds.right and bounds.bottom from it.
     */
    public Size size = new Size(0, 0);
    /**
     * Left and top give the translation used by updateMatrix2, and width and height give the
     * rectangle used for hit testing and the debug outline.
     */
    public final Rect bounds = new Rect();
    /**
     * Local point about which both the rotation and the scale are applied.
     */
    public final Point pivot = new Point();
    public float scale = 1.0f;
    /**
     * Product of this widget's scale and every ancestor's scale, recomputed in updateMatrix2.
     */
    public float worldScale = 1.0f;
    /**
     * Rotation in degrees, as taken by Matrix.setRotate.
     */
    public float orientation = 0f;
    /**
     * Set when the local or any ancestor transform changed; only applyMatrixTree clears it.
     */
    public boolean matrixDirty = false;
    public final Matrix localMatrix = new Matrix();
    /**
     * Local transform combined with the parents' world matrices; also used for hit testing.
     */
    public final Matrix worldMatrix = new Matrix();
    /**
     * Base color whose ARGB value, with its alpha scaled by worldAlpha, becomes filterColor.
     */
    public int color = Color.WHITE;
    public ColorFilter colorFilter = null;
    /**
     * Set when this widget's or an ancestor's alpha or parent changed; only applyAlphaTree clears
     * it.
     */
    public boolean alphaDirty = false;
    /**
     * The color with the combined world alpha applied, used for the color filter.
     */
    public int filterColor = Color.WHITE;
    /**
     * Own alpha, not clamped here; only the combined worldAlpha is clamped to 0..1.
     */
    public float alpha = 1.0f;
    public float worldAlpha = 1.0f;
    public boolean visible = true;
    /**
     * True from the first invalidate until the next draw of this widget; it stops repeated climbs
     * to the root within one frame.
     */
    public boolean invalidated = false;
    public final ArrayList<FaceWidget> children = new ArrayList<>();
    /**
     * True while children may hold null slots left by remove.
     */
    public boolean childrenDirty = false;
    public final ArrayList<TapListener> tapListeners = new ArrayList<>();
    /**
     * True while tapListeners may hold null slots left by removeTapListener.
     */
    public boolean tapListenersDirty = false;
    public String name;
    public final int id = allocateId();
    /**
     * Label printed by dump.
     */
    public final String typeName;
    public FaceWidget parent;
    /**
     * Readiness of this widget's own resources; isReady also requires pendingChildren to be empty.
     */
    public boolean resourceReady = true;
    // Children whose resources are not ready yet.
    public final ArrayList<FaceWidget> pendingChildren = new ArrayList<>();
    public final ArrayList<FaceWidget.ResourceReadyListener> resourceReadyListeners =
            new ArrayList<>();
    /**
     * While true, deleteResourceReadyListener nulls the entry instead of removing it, so the
     * for-each loop in notifyResourceReady keeps a valid iterator.
     */
    public boolean notifyingResourceReady = false;
    /**
     * Same role as notifyingResourceReady, for the world-scale listener list.
     */
    public boolean notifyingWorldScale = false;
    public final List<FaceWidget.WorldScaleChangeListener> worldScaleListeners =
            new ArrayList<>();
    /**
     * When true, debugPaint and debugTextPaint are non-null, because setDebug creates them
     * together with this flag.
     */
    public boolean debugEnabled;
    public Paint debugPaint;
    public Paint debugTextPaint;

    /**
     * Uses the base type name for plain widgets.
     */
    public FaceWidget() {
        this("FaceWidget");
    }

    /**
     * Starts with the global debug setting, so debug paints exist from construction when it is on.
     */
    public FaceWidget(String typeName) {
        this.typeName = typeName;
        setDebug(DebugFlags.DEBUG);
    }

    /**
     * Reports the current readiness to the parent. The parent ignores duplicate adds and removes,
     * and it climbs further only when its pending list flips between empty and non-empty, so a
     * change moves up only as far as the aggregate state changes.
     */
    public void updateParentReadiness() {
        if (parent != null) {
            if (isReady()) {
                parent.removePendingChild(this);
            } else {
                parent.addPendingChild(this);
            }
        }
    }

    /**
     * Moves this widget's pending registration from the old parent to the new one, and marks the
     * transform and alpha dirty so that they are recomputed against the new ancestors. Setting the
     * parent to null marks nothing dirty.
     */
    public final void setParent(FaceWidget parent) {
        if (this.parent != parent) {
            if (this.parent != null) {
                if (!isReady()) {
                    this.parent.removePendingChild(this);
                }
            }
            this.parent = parent;
            if (this.parent != null) {
                markMatrixDirty();
                markAlphaDirty();
                if (!isReady()) {
                    parent.addPendingChild(this);
                }
            }
        }
    }

    /**
     * Acts only on a real change. Listeners hear only the change to true, and they hear it for
     * this widget's own flag, even if children are still pending.
     */
    public void setResourceReady(boolean ready) {
        if (resourceReady != ready) {
            resourceReady = ready;
            updateParentReadiness();
            if (resourceReady) notifyResourceReady();
        }
    }

    /**
     * Maps the local rectangle (0,0,width,height) through worldMatrix, so rotation and scale
     * count, then subtracts it from a 2x2 square around the tap; an empty remainder means the
     * square lies wholly inside. For a widget at (10,10) of size 100x50 with no rotation, a tap at
     * (50,30) hits, while a tap at (10,10) misses because part of its square lies outside.
     * worldMatrix is read as is, without a dirty check.
     */
    public final boolean containsPoint(int x, int y) {
        RectF rect = new RectF(0, 0, bounds.width(), bounds.height());
        Path widgetPath = new Path();
        widgetPath.addRect(rect, Path.Direction.CW);
        widgetPath.transform(worldMatrix);

        Path touchAreaPath = new Path();
        touchAreaPath.moveTo(x, y);
        RectF touchArea =
                new RectF(
                        x - 1, y - 1, x + 1, y + 1);

        touchAreaPath.addRect(touchArea, Path.Direction.CW);
        touchAreaPath.op(widgetPath, Path.Op.DIFFERENCE);
        return touchAreaPath.isEmpty();
    }

    /**
     * Pulls a dirty parent up to date first, which recurses up the chain. With alpha 0.5, a parent
     * worldAlpha of 0.8 and color 0xFF00FF00, worldAlpha is 0.4, the alpha byte is
     * (int)(255*0.4)=102, and filterColor is 0x6600FF00. The filter multiplies drawn pixels by
     * filterColor. alphaDirty is left set here, so draw keeps recomputing until the scheduled
     * flush clears it.
     */
    public final void updateColorFilter() {
        float parentAlpha = 1f;
        if (parent != null) {
            parent.updateAlphaIfDirty();
            parentAlpha = parent.getWorldAlpha();
        }
        worldAlpha = MathUtils.clamp(alpha * parentAlpha, 0f, 1f);
        int alphaValue = (int) (Color.alpha(color) * worldAlpha);
        filterColor = ColorUtils.setAlphaComponent(color, alphaValue);
        colorFilter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
    }

    public final void updateAlphaIfDirty() {
        if (alphaDirty) {
            updateColorFilter();
        }
    }

    /**
     * Builds the local matrix by rotating about the pivot, then scaling about the pivot, then
     * translating to bounds' top-left, and appends the parent's world matrix after it. With pivot
     * (50,50), orientation 90, scale 2 and bounds origin (100,20), local point (100,50) rotates to
     * (50,100), scales to (50,150) and ends at (150,170). matrixDirty is not cleared here.
     * Listeners are told only when worldScale actually changed, after the onMatrixUpdated hook.
     */
    public final void updateMatrix2() {
        float previousScale = worldScale;
        localMatrix.setRotate(orientation, pivot.x, pivot.y);
        localMatrix.postScale(scale, scale, pivot.x, pivot.y);
        localMatrix.postTranslate(bounds.left, bounds.top);
        worldMatrix.set(localMatrix);
        worldScale = scale;
        if (parent != null) {
            parent.updateMatrixIfDirty();
            worldMatrix.postConcat(parent.getWorldMatrix());
            worldScale *= parent.getWorldScale();
        }
        onMatrixUpdated();
        if (Float.compare(worldScale, previousScale) != 0) {
            notifyWorldScaleChanged(worldScale);
        }
    }

    public final void updateMatrixIfDirty() {
        if (matrixDirty) {
            updateMatrix2();
        }
    }

    /**
     * Detaching from the old parent first sets widget.parent to null through remove and setParent.
     * The widget is then appended, so it draws above its existing siblings.
     */
    public void add(FaceWidget widget) {
        if (widget.parent == this) return;
        if (widget.parent != null) {
            widget.parent.remove(widget);
        }
        if (widget.parent == null) {
            children.add(widget);
            widget.setParent(this);
        }
        invalidate();
    }

    /**
     * Duplicates, by equals, are ignored.
     */
    public void addResourceReadyListener(FaceWidget.ResourceReadyListener listener) {
        if (resourceReadyListeners.indexOf(listener) < 0) resourceReadyListeners.add(listener);
    }

    public final void addTapListener(TapListener listener) {
        if (!tapListeners.contains(listener)) tapListeners.add(listener);
    }

    public void addWorldScaleChangeListener(
            FaceWidget.WorldScaleChangeListener listener) {
        if (worldScaleListeners.indexOf(listener) < 0) worldScaleListeners.add(listener);
    }

    /**
     * When the last pending child leaves, this widget may now be ready, so it reports to its own
     * parent.
     */
    public void removePendingChild(FaceWidget widget) {
        if (pendingChildren.indexOf(widget) >= 0) {
            pendingChildren.remove(widget);
            if (pendingChildren.isEmpty()) {
                updateParentReadiness();
            }
        }
    }

    /**
     * During notification the slot is nulled, because ArrayList.set does not invalidate the
     * running iterator; notifyResourceReady compacts the list afterward.
     */
    public void deleteResourceReadyListener(FaceWidget.ResourceReadyListener listener) {
        int i = resourceReadyListeners.indexOf(listener);
        if (i >= 0) {
            if (notifyingResourceReady) {
                resourceReadyListeners.set(i, null);
            } else {
                resourceReadyListeners.remove(listener);
            }
        }
    }

    /**
     * Safe to call while listeners are being notified: the entry is cleared and the list is
     * compacted after the notification.
     */
    public void deleteWorldScaleChangeListener(
            FaceWidget.WorldScaleChangeListener listener) {
        int i = worldScaleListeners.indexOf(listener);
        if (i >= 0) {
            if (notifyingWorldScale) {
                worldScaleListeners.set(i, null);
            } else {
                worldScaleListeners.remove(listener);
            }
        }
    }

    /**
     * invalidated is cleared first, so invalidate calls made during this draw climb again. Content
     * and children are skipped when the widget is hidden or its own alpha is not positive;
     * worldAlpha is not checked. draw does not apply worldMatrix to the canvas, and onDraw2
     * receives the canvas as is. The debug overlay is drawn even when hidden, and children are
     * drawn in list order so later ones paint over earlier ones.
     */
    public final void draw(Canvas canvas) {
        invalidated = false;
        boolean drawChildren = false;
        if (visible) {
            updateAlphaIfDirty();
            if (alpha > 0) {
                updateMatrixIfDirty();
                onDraw2(canvas);
                drawChildren = shouldDrawChildren();
            }
        }
        if (debugEnabled) drawDebugOverlay(canvas);
        if (drawChildren) {
            // The size is read once, so children added during this pass are not drawn until the
            // next one.
            for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
                FaceWidget child = children.get(i);
                if (child != null) child.draw(canvas);
            }
        }
    }

    /**
     * Null slots are compacted first, so the check for the last branch points at a real child.
     */
    public void dump(TreePrinter printer) {
        removeNullChildren();
        List<FaceWidget> children = getChildren();
        printer.setCompact(!children.isEmpty());
        printer.resetFirst();
        printer.println(
                "["
                        + typeName
                        + "]["
                        + getId()
                        + "]"
                        + " at ("
                        + position.x
                        + ","
                        + position.y
                        + ")"
                        + " size:"
                        + size.getWidth()
                        + "x"
                        + size.getHeight()
                        + " scale:"
                        + scale
                        + " color:"
                        + String.format("0x%x", color)
                        + " visible:"
                        + getVisible()
                        + " alpha:"
                        + getAlpha()
        );
        if (name != null) printer.println("widgetName:" + name);
        onDump(printer);
        for (int i = 0; i < children.size(); i++) {
            printer.pushBranch(i == children.size() - 1);
            FaceWidget child = children.get(i);
            if (child != null) child.dump(printer);
            printer.popIndent();
        }
    }

    /**
     * Compacts the parent's list first, so the index counts only live siblings; returns -1 when
     * there is no parent.
     */
    public int getSiblingOrder() {
        if (parent != null) {
            parent.removeNullChildren();
            return parent.children.indexOf(this);
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
            return -1;
        }
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the change from no pending children to some means this widget stopped being ready, so
     * only then does it report upward.
     */
    public void addPendingChild(FaceWidget widget) {
        if (pendingChildren.indexOf(widget) < 0) {
            boolean wasEmpty = pendingChildren.isEmpty();
            pendingChildren.add(widget);
            if (wasEmpty) {
                updateParentReadiness();
            }
        }
    }

    /**
     * Each remove(null) drops the first null left, and the loop ends when none remain.
     */
    public final void removeNullChildren() {
        if (childrenDirty) {
            childrenDirty = false;
            while (children.remove(null)) ;
        }
    }

    public final void removeNullTapListeners() {
        if (tapListenersDirty) {
            tapListenersDirty = false;
            while (tapListeners.remove(null)) ;
        }
    }

    /**
     * Outlines the world-mapped rectangle. The label is laid along a baseline in the widget's
     * world frame with the world scale undone, so its text size stays fixed however the widget is
     * scaled. It is drawn first as a white stroke and then as a black fill, giving outlined text.
     * The label appears only when the global debug flag is set.
     */
    public final void drawDebugOverlay(Canvas canvas) {
        if (debugEnabled) {
            RectF rect = new RectF(0, 0, bounds.width(), bounds.height());
            Path p = new Path();
            p.addRect(rect, Path.Direction.CW);
            p.transform(worldMatrix);
            canvas.drawPath(p, debugPaint);
            if (DebugFlags.DEBUG) {
                String text = getClass().getSimpleName() + "[" + id + "]";
                Rect textBounds = new Rect();
                debugTextPaint.getTextBounds(text, 0, text.length(), textBounds);
                float worldScale = 1 / getWorldScale();
                Matrix mat = new Matrix(worldMatrix);
                mat.preScale(worldScale, worldScale, 0, 0);
                Path path = new Path();
                path.moveTo(0, textBounds.height());
                path.lineTo(textBounds.width(), textBounds.height());
                path.transform(mat);
                debugTextPaint.setColor(Color.WHITE);
                debugTextPaint.setStyle(Paint.Style.STROKE);
                debugTextPaint.setStrokeWidth(2);
                canvas.drawTextOnPath(text, path, 0, 0, debugTextPaint);
                debugTextPaint.setColor(Color.BLACK);
                debugTextPaint.setStyle(Paint.Style.FILL);
                debugTextPaint.setStrokeWidth(0);
                canvas.drawTextOnPath(text, path, 0, 0, debugTextPaint);
            }
        }
    }

    /**
     * Climbs toward the root and stops at the first ancestor already invalidated.
     */
    public void invalidate() {
        if (!invalidated) {
            invalidated = true;
            if (parent != null) parent.invalidate();
        }
    }

    /**
     * Hook called after setDebug changes the flag.
     */
    public void onDebugChanged(boolean debugEnabled) {
    }

    /**
     * Hook for subclass drawing, called only while the widget is visible with positive alpha.
     */
    public void onDraw2(Canvas canvas) {
    }

    /**
     * Swaps with the previous entry, moving this widget one step down in draw order. Positions are
     * counted in the parent's raw list.
     */
    public void lower() {
        if (parent != null) {
            ArrayList<FaceWidget> children = parent.children;
            if (ListUtils.first(children) == this) return;
            for (int i = 1; i < children.size(); i++) {
                if (children.get(i) == this) {
                    FaceWidget temp = children.get(i - 1);
                    children.set(i - 1, this);
                    children.set(i, temp);
                    invalidate();
                    break;
                }
            }
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Moves downward only, to the tag's index, and shifts the tag and everything between up by
     * one. For [A,B,C,D], D.lowerBelow(B) removes D to give [A,B,C] and inserts at 1, giving
     * [A,D,B,C].
     */
    public void lowerBelow(FaceWidget tag) {
        if (parent != null) {
            ArrayList<FaceWidget> children = parent.children;
            if (ListUtils.first(children) == this) return;
            if (tag.parent != parent) return;
            int index = children.indexOf(this);
            int desiredIndex = children.indexOf(tag);
            if (desiredIndex < 0) return;
            if (index <= desiredIndex) return;
            children.remove(index);
            children.add(desiredIndex, this);
            invalidate();
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Swaps rather than shifts, so the former bottom child takes this widget's old slot: [A,B,C,D]
     * with D.lowerToBottom becomes [D,B,C,A].
     */
    public void lowerToBottom() {
        if (parent != null) {
            ArrayList<FaceWidget> children = parent.children;
            if (ListUtils.first(children) == this) return;
            int index = children.indexOf(this);
            if (index <= 0) return;
            Collections.swap(children, index, 0);
            invalidate();
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Works in both directions. The tag is looked up again after removal because removing this
     * widget can shift the tag's index. For [A,B,C,D], A.moveAbove(C) removes A to give [B,C,D],
     * finds C at 1 and inserts at 2, giving [B,C,A,D].
     */
    public void moveAbove(FaceWidget tag) {
        if (parent != null) {
            if (tag.parent != parent) return;
            ArrayList<FaceWidget> children = parent.children;
            int index = children.indexOf(this);
            int desiredIndex = children.indexOf(tag);
            if (index == desiredIndex) return;
            if (index == desiredIndex + 1) return;
            children.remove(index);
            int tap2Index = children.indexOf(tag);
            children.add(tap2Index + 1, this);
            invalidate();
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * For [A,B,C,D], D.moveBelow(B) removes D to give [A,B,C], finds B at 1 and inserts there,
     * giving [A,D,B,C].
     */
    public void moveBelow(FaceWidget tag) {
        if (parent != null) {
            if (tag.parent != parent) return;
            ArrayList<FaceWidget> children = parent.children;
            int index = children.indexOf(this);
            int desiredIndex = children.indexOf(tag);
            if (index == desiredIndex) return;
            if (index == desiredIndex - 1) return;
            children.remove(index);
            int tap2Index = children.indexOf(tag);
            children.add(tap2Index, this);
            invalidate();
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Only the first call before a flush does work. Descendants get the flag directly without
     * being queued, because applyAlphaTree on this widget recurses into them.
     */
    public final void markAlphaDirty() {
        if (!alphaDirty) {
            alphaDirty = true;
            propagateAlphaDirty();
            UpdateHelper.getInstance().updateAlpha(this);
            invalidate();
        }
    }

    /**
     * Sets the flag on every descendant, including ones already dirty, with no scheduling or
     * invalidation.
     */
    public final void propagateAlphaDirty() {
        for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
            FaceWidget child = children.get(i);
            if (child != null) {
                child.alphaDirty = true;
                child.propagateAlphaDirty();
            }
        }
    }

    /**
     * Same scheme as markAlphaDirty, for the transform.
     */
    public final void markMatrixDirty() {
        if (!matrixDirty) {
            matrixDirty = true;
            propagateMatrixDirty();
            UpdateHelper.getInstance().updateMatrix(this);
            invalidate();
        }
    }

    /**
     * Hook run after every matrix recompute, before world-scale listeners.
     */
    public void onMatrixUpdated() {
    }

    public final void propagateMatrixDirty() {
        for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
            FaceWidget child = children.get(i);
            if (child != null) {
                child.matrixDirty = true;
                child.propagateMatrixDirty();
            }
        }
    }

    /**
     * Children are offered the tap topmost first, and the first that returns true ends the search.
     * Only when no child consumed the tap and it lands inside this widget are its own listeners
     * tried in order, again stopping at the first true. A hidden widget returns false and its
     * subtree gets nothing.
     */
    public boolean onTapCommand(int action, int x, int y, long eventTime) {
        if (getVisible()) {
            boolean consumed = false;

            for (int i = children.size() - 1; i >= 0; i--) {
                FaceWidget child = children.get(i);
                if (child == null) continue;
                if (child.onTapCommand(action, x, y, eventTime)) {
                    consumed = true;
                    break;
                }
            }
            // Compaction happens after the loop, so removals done inside handlers do not shift the
            // indices being walked.
            removeNullChildren();
            if (!consumed && containsPoint(x, y)) {
                for (int i = 0, tapListenersSize = tapListeners.size(); i < tapListenersSize; i++) {
                    TapListener ml = tapListeners.get(i);
                    if (ml != null && ml.onTap(action, x, y, eventTime)) {
                        consumed = true;
                        WatchfaceLogger.info(
                                "FaceWidget", "consumed tapType:" + action + " at (" + x + "," + y + ")");
                        break;
                    }
                }
                removeNullTapListeners();
            }
            return consumed;
        } else {
            return false;
        }
    }

    /**
     * Runs every registered listener once, then compacts any entries nulled during the run.
     */
    public void notifyResourceReady() {
        notifyingResourceReady = true;
        for (FaceWidget.ResourceReadyListener callback : resourceReadyListeners) {
            // Entries deleted during notification are left as null until the loop ends.
            if (callback != null) callback.onResourceReady(this);
        }
        notifyingResourceReady = false;
        while (resourceReadyListeners.remove(null)) ;
    }

    /**
     * Subclasses can return false to keep children from drawing.
     */
    public boolean shouldDrawChildren() {
        return true;
    }

    /**
     * Hook for extra dump lines, printed before the children.
     */
    public void onDump(TreePrinter printer) {
    }

    /**
     * Hook called after every setSize, even if the size is unchanged.
     */
    public void onSizeChanged() {
    }

    /**
     * Swaps with the next entry; the early return for the top widget keeps i + 1 in range.
     */
    public void raise() {
        if (parent != null) {
            ArrayList<FaceWidget> children = parent.children;
            if (ListUtils.last(children) == this) return;
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) == this) {
                    FaceWidget temp = children.get(i + 1);
                    children.set(i + 1, this);
                    children.set(i, temp);
                    invalidate();
                    break;
                }
            }
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Inserts after the tag before removing the old entry. Because index is below desiredIndex,
     * the insert does not shift index, so remove(int) still hits this widget. For [A,B,C,D],
     * A.raiseAbove(C) gives [A,B,C,A,D] and then [B,C,A,D].
     */
    public void raiseAbove(FaceWidget tag) {
        if (parent != null) {
            ArrayList<FaceWidget> children = parent.children;
            if (ListUtils.last(children) == this) return;
            if (tag.parent != parent) return;
            int index = children.indexOf(this);
            int desiredIndex = children.indexOf(tag);
            if (index < 0) return;
            if (index >= desiredIndex) return;
            children.add(desiredIndex + 1, this);
            children.remove(index);
            invalidate();
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Swaps rather than shifts, so the old top child takes this widget's slot: [A,B,C,D] with
     * A.raiseToTop becomes [D,B,C,A].
     */
    public void raiseToTop() {
        if (parent != null) {
            ArrayList<FaceWidget> children = parent.children;
            if (ListUtils.last(children) == this) return;
            int index = children.indexOf(this);
            if (index < 0) return;
            Collections.swap(children, index, children.size() - 1);
            invalidate();
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Ignores itself and widgets not found. setParent(null) runs while the slot is nulled, and it
     * withdraws the widget's pending registration so this widget's readiness can recover.
     */
    public void remove(FaceWidget widget) {
        if (widget != this && !children.isEmpty()) {
            int removeIndex = children.indexOf(widget);
            if (removeIndex >= 0) {
                // The slot is cleared here and compacted later by removeNullChildren().
                children.set(removeIndex, null);
                childrenDirty = true;
                widget.setParent(null);
                invalidate();
            }
        }
    }

    /**
     * The slot is nulled rather than removed. Compaction happens in onTapCommand, only after a tap
     * that lands inside this widget and is not taken by a child.
     */
    public final void removeTapListener(TapListener listener) {
        int i = tapListeners.indexOf(listener);
        if (i >= 0) {
            tapListeners.set(i, null);
            tapListenersDirty = true;
        }
    }

    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white. The filter stays null until updateColorFilter
     * runs again, and nothing is invalidated here.
     */
    public void resetColor() {
        color = Color.WHITE;
        filterColor = -1;
        colorFilter = null;
    }

    /**
     * Same null-slot deferral as notifyResourceReady, so listeners may delete themselves while
     * being called.
     */
    public final void notifyWorldScaleChanged(float worldScale) {
        notifyingWorldScale = true;
        for (FaceWidget.WorldScaleChangeListener callback : worldScaleListeners)
            // Entries deleted during notification are left as null until the loop ends.
            if (callback != null) callback.onWorldScaleChanged(worldScale);
        notifyingWorldScale = false;
        while (worldScaleListeners.remove(null)) ;
    }

    /**
     * Marks the alpha dirty even when the value is unchanged; any float is accepted.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        markAlphaDirty();
    }

    /**
     * Recomputes the filter at once instead of deferring it, pulling a dirty parent's alpha first.
     */
    public void setColor(int color) {
        this.color = color;
        updateColorFilter();
        invalidate();
    }

    /**
     * Acts only on a change. Paints are built when debug turns on and dropped when it turns off,
     * which keeps them non-null exactly while debugEnabled is true.
     */
    public final void setDebug(boolean debug) {
        if (debugEnabled != debug) {
            WatchfaceLogger.info("FaceWidget", "mDebug[" + debugEnabled + "]->[" + debug + "]");
            debugEnabled = debug;
            if (debug) {
                debugPaint = new Paint();
                debugPaint.setColor(ColorParser.parse("#FF000030%"));
                debugPaint.setStyle(Paint.Style.STROKE);
                debugPaint.setStrokeWidth(2);
                debugTextPaint = new Paint();
                debugTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                debugTextPaint.setAntiAlias(true);
                debugTextPaint.setTextSize(20);
                debugTextPaint.setStrokeWidth(1);
            } else {
                debugPaint = null;
                debugTextPaint = null;
            }
            onDebugChanged(debug);
        }
    }

    /**
     * Converts to a packed ARGB int and uses the int overload.
     */
    public void setColor(Color color) {
        setColor(color.toArgb());
    }

    /**
     * Parses the code with ColorParser and uses the int overload.
     */
    public void setColor(String colorCode) {
        setColor(ColorParser.parse(colorCode));
    }

    /**
     * Position is set first, and setSize keeps bounds' left and top, so the new size hangs from
     * the new origin.
     */
    public void setGeometry(int left, int top, int width, int height) {
        setPosition(left, top);
        setSize(width, height);
    }

    public void setGeometry(Rect geometry) {
        setGeometry(geometry.left, geometry.top, geometry.width(), geometry.height());
    }

    /**
     * Marks the matrix dirty even when the angle is unchanged.
     */
    public void setOrientation(float orientation) {
        this.orientation = orientation;
        markMatrixDirty();
    }

    /**
     * Acts only on a change.
     */
    public void setPivot(int x, int y) {
        if (pivot.x != x || pivot.y != y) {
            pivot.set(x, y);
            markMatrixDirty();
        }
    }

    /**
     * offsetTo keeps the width and height of bounds. Only the origin enters the matrix, so this
     * marks it dirty.
     */
    public final void setPosition(int x, int y) {
        if (position.x != x || position.y != y) {
            position.x = x;
            position.y = y;
            bounds.offsetTo(x, y);
            markMatrixDirty();
        }
    }

    /**
     * Marks the matrix dirty even when the factor is unchanged.
     */
    public void setScale(float scale) {
        this.scale = scale;
        markMatrixDirty();
    }

    /**
     * Compacts first so order refers to live siblings. Order 0 and any order at or past the last
     * index use the swapping moves. Others move next to the widget now at that index, shifting
     * those between. For [A,B,C,D,E], A.setSiblingOrder(2) raises A above C to give [B,C,A,D,E],
     * and E.setSiblingOrder(1) lowers E below B to give [A,E,B,C,D].
     */
    public void setSiblingOrder(int order) {
        if (parent != null) {
            parent.removeNullChildren();
            ArrayList<FaceWidget> children = parent.children;
            int orderOfThis = children.indexOf(this);
            if (orderOfThis == order) {
                // do nothing
            } else if (order == 0) {
                lowerToBottom();
            } else if (order < children.size() - 1) {
                if (order > orderOfThis) {
                    raiseAbove(children.get(order));
                } else {
                    lowerBelow(children.get(order));
                }
            } else {
                raiseToTop();
            }
        } else {
            WatchfaceLogger.info("FaceWidget", "Widget[" + getId() + "] doesn't have a parent, ignored!!");
        }
    }

    /**
     * Wraps the dimensions in a Size and uses the Size overload.
     */
    public final void setSize(int width, int height) {
        setSize(new Size(width, height));
    }

    /**
     * Size does not enter the matrix, so nothing is marked dirty and nothing is invalidated here.
     */
    public final void setSize(Size size) {
        this.size = size;
        bounds.right = bounds.left + this.size.getWidth();
        bounds.bottom = bounds.top + this.size.getHeight();
        onSizeChanged();
    }

    /**
     * Acts only on a change.
     */
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            invalidate();
        }
    }

    /**
     * Does nothing when there is no parent.
     */
    public void unparent() {
        if (parent != null) parent.remove(this);
    }

    /**
     * Clears the flag before recomputing, so children reading this widget through
     * updateAlphaIfDirty use the fresh value. The recursion stops at any child whose flag is
     * already clear.
     */
    public final void applyAlphaTree() {
        if (alphaDirty) {
            alphaDirty = false;
            updateColorFilter();
            for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
                FaceWidget child = children.get(i);
                if (child != null) child.applyAlphaTree();
            }
        }
    }

    /**
     * Same scheme as applyAlphaTree, for the transform.
     */
    public final void applyMatrixTree() {
        if (matrixDirty) {
            matrixDirty = false;
            updateMatrix2();
            for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
                FaceWidget child = children.get(i);
                if (child != null) child.applyMatrixTree();
            }
        }
    }

    /**
     * Returns the per-widget debugEnabled flag, not the global one.
     */
    public final boolean isDebugSet() {
        return debugEnabled;
    }

    /**
     * Reports only this widget's own flag; isReady also counts pending children.
     */
    public boolean isResourceReady() {
        return resourceReady;
    }

    /**
     * Entry point UpdateHelper uses to flush one widget's transform subtree.
     */
    public static void flushMatrixUpdate(FaceWidget widget) {
        widget.applyMatrixTree();
    }

    /**
     * Entry point UpdateHelper uses to flush one widget's alpha subtree.
     */
    public static void flushAlphaUpdate(FaceWidget widget) {
        widget.applyAlphaTree();
    }

    /**
     * Key UpdateHelper uses to queue a widget once per batch.
     */
    public static int getIdOf(FaceWidget widget) {
        return widget.id;
    }

    /**
     * Post-increment returns the value before incrementing.
     */
    public static int allocateId() {
        return idCounter++;
    }

    public final Point getPosition() {
        return position;
    }

    public final boolean getVisible() {
        return visible;
    }

    public int getFilterColor() {
        return filterColor;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getWorldAlpha() {
        return worldAlpha;
    }

    /**
     * Returns the live list, which may hold null slots until compacted.
     */
    public List<FaceWidget> getChildren() {
        return children;
    }

    /**
     * Returns the live bounds; changing them directly bypasses markMatrixDirty.
     */
    public Rect getGeometry() {
        return bounds;
    }

    public float getOrientation() {
        return orientation;
    }

    /**
     * Returns the live pivot; changing it directly bypasses markMatrixDirty.
     */
    public Point getPivot() {
        return pivot;
    }

    public float getScale() {
        return scale;
    }

    public FaceWidget getParent() {
        return parent;
    }

    public float getWorldScale() {
        return worldScale;
    }

    /**
     * Returns the live matrix; it is current only once no matrix update is pending.
     */
    public Matrix getWorldMatrix() {
        return worldMatrix;
    }

    public int getId() {
        return id;
    }

    public final Size getSize() {
        return size;
    }

    /**
     * A widget is ready only when its own resource and every registered pending child are ready.
     */
    public boolean isReady() {
        return resourceReady && pendingChildren.size() == 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the current y and goes through setPosition.
     */
    public final void setPositionX(int x) {
        setPosition(x, position.y);
    }

    /**
     * Keeps the current x and goes through setPosition.
     */
    public final void setPositionY(int y) {
        setPosition(position.x, y);
    }

    /**
     * Process-wide batcher that defers recomputation to main-looper messages: what 1 flushes
     * matrices and what 2 flushes alpha. Widgets are keyed by id, so each is queued once per
     * batch, and they are held weakly, so collected ones are skipped.
     */
    public static class UpdateHelper {
        public static final UpdateHelper INSTANCE = new UpdateHelper();
        /**
         * Runs on the main looper, so every flush happens on that thread; other message codes fall
         * through as unhandled.
         */
        public final Handler handler =
                new Handler(
                        Looper.getMainLooper(),
                        msg -> {
                            if (msg.what == 1) {
                                flushMatrixUpdates();
                                return true;
                            } else if (msg.what == 2) {
                                flushAlphaUpdates();
                                return true;
                            } else {
                                return false;
                            }
                        });
        public Map<Integer, WeakReference<FaceWidget>> matrixUpdates = new HashMap<>();
        public Map<Integer, WeakReference<FaceWidget>> alphaUpdates = new HashMap<>();

        public static UpdateHelper getInstance() {
            return INSTANCE;
        }

        /**
         * Only a newly queued widget sends a message. Several queued widgets send several
         * messages, and the first flushes the whole batch, so later ones find only what was queued
         * since.
         */
        public final void scheduleUpdate(
                Map<Integer, WeakReference<FaceWidget>> targetMap,
                FaceWidget widget,
                int msgType) {
            int id = getIdOf(widget);
            if (!targetMap.containsKey(id)) {
                targetMap.put(id, new WeakReference<>(widget));
                handler.sendEmptyMessage(msgType);
            }
        }

        /**
         * A fresh map is swapped in before iterating, so widgets marked dirty during the flush
         * land in the next batch instead of the map being walked. Map order is unspecified, but a
         * child flushed before its ancestor still pulls the ancestor up to date first.
         */
        public final void flushAlphaUpdates() {
            Map<Integer, WeakReference<FaceWidget>> old = alphaUpdates;
            alphaUpdates = new HashMap<>();
            for (WeakReference<FaceWidget> widgetRef : old.values()) {
                FaceWidget widget = widgetRef.get();
                if (widget != null) FaceWidget.flushAlphaUpdate(widget);
            }
        }

        /**
         * Same swap and ordering rules as flushAlphaUpdates, for transforms.
         */
        public final void flushMatrixUpdates() {
            Map<Integer, WeakReference<FaceWidget>> old = matrixUpdates;
            matrixUpdates = new HashMap<>();
            for (WeakReference<FaceWidget> widgetRef : old.values()) {
                FaceWidget widget = widgetRef.get();
                if (widget != null) FaceWidget.flushMatrixUpdate(widget);
            }
        }

        /**
         * Queues an alpha flush for the widget.
         */
        public void updateAlpha(FaceWidget widget) {
            scheduleUpdate(alphaUpdates, widget, 2);
        }

        /**
         * Queues a matrix flush for the widget.
         */
        public void updateMatrix(FaceWidget widget) {
            scheduleUpdate(matrixUpdates, widget, 1);
        }

        /**
         * Drops only this widget. The pending message is removed only once the map is empty,
         * because one message serves the whole batch. Dirty flags are left as they are.
         */
        public final void cancelUpdate(
                Map<Integer, WeakReference<FaceWidget>> targetMap,
                FaceWidget widget,
                int msgType) {
            targetMap.remove(getIdOf(widget));
            if (targetMap.isEmpty()) handler.removeMessages(msgType);
        }

        /**
         * Takes the widget out of the pending alpha batch.
         */
        public void cancelUpdateAlpha(FaceWidget widget) {
            cancelUpdate(alphaUpdates, widget, 2);
        }

        /**
         * Takes the widget out of the pending matrix batch.
         */
        public void cancelUpdateMatrix(FaceWidget widget) {
            cancelUpdate(matrixUpdates, widget, 1);
        }
    }

    /**
     * Told when a widget's own resource flag turns true.
     */
    public interface ResourceReadyListener {
        void onResourceReady(FaceWidget widget);
    }

    /**
     * Told the new worldScale after a matrix recompute changed it.
     */
    public interface WorldScaleChangeListener {
        void onWorldScaleChanged(float worldScale);
    }
}
