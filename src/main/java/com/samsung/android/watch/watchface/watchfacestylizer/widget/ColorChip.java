/*
 * Places a window of chip images on a circle around a center view, turns the ring to follow rotary
 * input, and scales and fades each chip by its angular distance from the current rotation.
 * setItems copies the Tag list, sets the focus and builds the first window through addItem.
 * onRotate turns rotaryLayout so its rotation matches the new focus chip's baseAngle, then calls
 * removeDistantItems and fillVisibleRange to slide the window. The methods share focusPosition,
 * the items list, viewItems and rotaryLayout's rotation; clearItems resets them all, and
 * updateFixedChip copies the focused chip into a separate fixed image.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.widget;

import tutorial.Tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.core.content.ContextCompat;
import app.logging.WatchfaceLogger;
import app.watch.ColorParser;

import java.util.ArrayList;
import java.util.Iterator;

import watchface.stylizer.DimenIds;
import watchface.stylizer.LayoutIds;
import watchface.stylizer.R;
import watchface.stylizer.ViewIds;

public class ColorChip extends ConstraintLayout {
    private static final String TAG = "ColorChip";
    /**
     * Parent of every chip view; turning it moves all chips around centerView at once, and its
     * rotation stands for the focused chip's baseAngle.
     */
    public final ConstraintLayout rotaryLayout;
    /**
     * Radius in pixels used by constrainCircle in addItem; set once in the constructor by
     * computeCenterX.
     */
    public int centerX;
    public final View centerView;
    /**
     * Degrees between neighbouring chips; baseAngle steps, fade widths and the 42-degree removal
     * limit (four spacings) are all built on this value.
     */
    public float itemSpacing = 10.5f;
    /**
     * Model list; each Tag's getPosition() is passed to addItem as the drawable resource id, and
     * getLabel() chooses the tinting constructor.
     */
    public final ArrayList<Tag> items = new ArrayList<>();
    /**
     * Chips currently on screen, kept in ascending position order: fillVisibleRange inserts lower
     * positions at index 0 and appends higher ones.
     */
    public final ArrayList<ColorChipItem> viewItems = new ArrayList<>();
    public final ImageView fixedChip;
    public final ConstraintSet constraintSet;
    public final DisplayMetrics displayMetrics;
    /**
     * -1 means no focus; findItemByPosition then finds nothing, so onRotate, updateFixedChip,
     * fillVisibleRange and removeDistantItems return early.
     */
    public int focusPosition = -1;
    /**
     * Circle angle given to the first chip built by setItems; each later chip is placed one
     * itemSpacing further around.
     */
    public int baseRotation = 90;

    public ColorChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.constraintSet = new ConstraintSet();
        this.displayMetrics = getResources().getDisplayMetrics();

        // Inflating into this view must come before the findViewById calls, which look up children
        // of the inflated layout.
        inflate(context, LayoutIds.colorChip, this);
        this.centerView = findViewById(ViewIds.centerView);
        this.rotaryLayout = findViewById(ViewIds.rotaryLayout);
        this.fixedChip = findViewById(ViewIds.fixedChip);
        // Needs displayMetrics, so it runs after that field is set.
        computeCenterX();
    }

    /**
     * Wraps one ImageView and mirrors its scale and alpha in fields. baseAngle is compared with
     * rotaryLayout's rotation to get scale and alpha, angle is the circle position given to
     * constrainCircle, and position is the index into items.
     */
    public final class ColorChipItem {
        private final ImageView view;
        private int resId;
        private int order;
        private float scaleX = 1.0f;
        private float scaleY = 1.0f;
        private float alpha = 1.0f;
        private float baseAngle;
        private float angle;
        private int position;

        public ColorChipItem(Context context, int resId, int order, String label, float baseAngle) {
            this.resId = resId;
            this.order = order;
            this.baseAngle = baseAngle;
            this.view = new ImageView(context);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // A blank bitmap of the same size and config; the source is drawn into it so the
            // decoded resource is left as it is.
            Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            // SRC_IN keeps the source's alpha and replaces its colour, so opaque pixels take the
            // parsed label colour and transparent ones stay clear.
            paint.setColorFilter(new PorterDuffColorFilter(ColorParser.parse(label), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);

            // Exact, case-sensitive string comparison; only this exact label gets the ring
            // overlay, drawn at the origin over the tinted shape.
            if (label.equals("#FF000000")) {
                Bitmap circle = BitmapFactory.decodeResource(context.getResources(), R.drawable.chip_black_ring);
                canvas.drawBitmap(circle, 0, 0, null);
            }
            view.setImageBitmap(resultBitmap);
            // ImageView applies maxWidth and maxHeight only with adjustViewBounds on, which keeps
            // the chip's aspect ratio inside the dimension limits.
            view.setAdjustViewBounds(true);
            view.setId(View.generateViewId());
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.setAlpha(alpha);
            int maxWidth = (int) getResources().getDimension(DimenIds.chipMaxWidth);
            int maxHeight = (int) getResources().getDimension(DimenIds.chipMaxHeight);
            view.setMaxWidth(maxWidth);
            view.setMaxHeight(maxHeight);
        }

        /**
         * Used when the Tag has no label: the drawable is shown untinted.
         */
        public ColorChipItem(Context context, int resId, int order, float baseAngle) {
            this.resId = resId;
            this.order = order;
            this.baseAngle = baseAngle;
            view = new ImageView(context);
            view.setImageDrawable(ContextCompat.getDrawable(context, resId));
            view.setAdjustViewBounds(true);
            view.setId(View.generateViewId());
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.setAlpha(alpha);
            int maxWidth = (int) getResources().getDimension(DimenIds.chipMaxWidth);
            int maxHeight = (int) getResources().getDimension(DimenIds.chipMaxHeight);
            view.setMaxWidth(maxWidth);
            view.setMaxHeight(maxHeight);
        }

        public float getAlpha() {
            return alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
            view.setAlpha(alpha);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public float getBaseAngle() {
            return baseAngle;
        }

        /**
         * Returns the view's actual rotation, which onRotate adds moveAngle to; scale and alpha
         * are read from the mirrored fields instead.
         */
        public float getRotation2() {
            return view.getRotation();
        }

        public void setRotation(float rotation) {
            view.setRotation(rotation);
        }

        public float getScaleX() {
            return scaleX;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
            view.setScaleX(scaleX);
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
            view.setScaleY(scaleY);
        }
    }

    /**
     * Half the screen width less the two margins, so chips on the circle stay inside the edge; for
     * example a 450-pixel-wide screen gives 225 minus both margins.
     */
    public final void computeCenterX() {
        centerX = displayMetrics.widthPixels / 2 - getResources().getDimensionPixelSize(DimenIds.edgeMargin) - getResources().getDimensionPixelSize(DimenIds.chipMargin);
    }

    /**
     * Hides the fixed copy when motion starts so it does not overlap the moving ring.
     */
    public void startGenericMotion() {
        WatchfaceLogger.error(TAG, "onGenericMotionStart");
        if (fixedChip.getVisibility() == View.VISIBLE) {
            fixedChip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a copy of the focused chip only when state is 0 and reachPageEnd is true; any other
     * pair leaves fixedChip as it is.
     */
    public void updateFixedChip(int state, boolean reachPageEnd) {
        ColorChipItem currentItem = findItemByPosition(focusPosition);
        if (currentItem == null) {
            return;
        }
        WatchfaceLogger.debugLazy(TAG, () -> stateLog(state, reachPageEnd));
        if (state == 0 && reachPageEnd) {
            // newDrawable gives a separate Drawable instance, so fixedChip and the chip view do
            // not share one drawable object.
            Drawable drawable = currentItem.view.getDrawable().getConstantState().newDrawable();
            fixedChip.setImageDrawable(drawable);
            fixedChip.setVisibility(View.VISIBLE);
            WatchfaceLogger.info(TAG, "show colorChipFixed!! position:" + focusPosition);
        }
    }

    /**
     * position is the target focus. With isRotate, the ring snaps so its rotation equals the
     * target's baseAngle; otherwise it turns by itemSpacing times the rounded rotate value. Each
     * chip in the old focus window is then counter-rotated, rescaled and faded, and a focus change
     * slides the window.
     */
    public void onRotate(int position, float rotate, float diff, int stateChange, boolean isRotate) {
        // Values are rounded to two decimals throughout, so repeated additions of 10.5 stay on
        // exact steps.
        float angle = (Math.round(rotate * 100f) / 100f);
        WatchfaceLogger.debugLazy(TAG, () -> rotaryPosLog(position, stateChange));
        ColorChipItem focusItem = findItemByPosition(focusPosition);
        if (focusItem == null) {
            return;
        } else if (stateChange == 1 && fixedChip.getVisibility() == View.VISIBLE) {
            fixedChip.setVisibility(View.INVISIBLE);
            WatchfaceLogger.debug(TAG, "hide colorChipFixed");
        }
        float currentItemAngle = focusItem.getBaseAngle();
        float currentItemRotation = rotaryLayout.getRotation();
        // Used only when isRotate is false: for example rotate 0.5 gives 5.25 degrees.
        float moveAngle = (Math.round(itemSpacing * angle * 100f) / 100f);
        ColorChipItem currentViewItem = findItemByPosition(position);
        if (currentViewItem == null) {
            WatchfaceLogger.error("ColorChip", "Current Viewitem is null");
            return;
        }
        // Both branches end with rotaryLayout's rotation equal to the target's baseAngle and
        // moveAngle equal to the old rotation minus the new one. For example, old rotation -42 and
        // target baseAngle -52.5 give moveAngle 10.5 and rotation -52.5.
        if (isRotate) {
            if (rotate < 0) {
                moveAngle = Math.round((currentViewItem.getBaseAngle() - currentItemRotation) * 100f) / 100f;
                float nextRotation = Math.round((rotaryLayout.getRotation() + moveAngle) * 100f) / 100f;
                float upMoveAngle = moveAngle;
                WatchfaceLogger.debugLazy(TAG, () -> upLog(upMoveAngle, nextRotation));
                rotaryLayout.setRotation(nextRotation);
                // Negated so this branch gives the same old-minus-new sign as the other one.
                moveAngle = -upMoveAngle;
            } else {
                // Here moveAngle is the old rotation minus the target baseAngle, and subtracting
                // it lands on the target.
                moveAngle = Math.round((currentItemRotation - currentViewItem.getBaseAngle()) * 100f) / 100f;
                float nextRotation = Math.round((rotaryLayout.getRotation() - moveAngle) * 100f) / 100f;
                float downMoveAngle = moveAngle;
                WatchfaceLogger.debugLazy(TAG, () -> downLog(downMoveAngle, nextRotation));
                rotaryLayout.setRotation(nextRotation);
            }
        } else {
            // The chips below get moveAngle added, so they keep their rotation equal to minus the
            // ring's rotation.
            float nextRotation = Math.round((rotaryLayout.getRotation() - moveAngle) * 100f) / 100f;
            rotaryLayout.setRotation(nextRotation);
        }

        float rotationAfter = rotaryLayout.getRotation();
        // Fully visible arc: three item spacings on each side of the current rotation
        float maxSelectableAreaAngle = Math.round(rotationAfter + 31.5f);
        // Math.round yields whole degrees and rounds halves upward: a rotation of -42 gives bounds
        // -10 and -73.
        float minSelectableAreaAngle = Math.round(rotationAfter - 31.5f);
        ColorChipItem selectedItem = findItemByPosition(position);
        float finalMoveAngle = moveAngle;
        WatchfaceLogger.debugLazy(TAG, () -> rotaryLog(selectedItem, currentItemAngle, rotate, angle, finalMoveAngle, currentItemRotation, rotationAfter));
        WatchfaceLogger.debugLazy(TAG, this::colorIndexBeforeLog);
        // Uses the focus from before this call, since focusPosition is updated only at the end;
        // the window is clamped to the list.
        int indexFrom = Math.max(focusPosition - 4, 0);
        int indexTo = Math.min(focusPosition + 4, items.size() - 1);
        WatchfaceLogger.debugLazy(TAG, () -> colorIndexAfterLog(indexFrom, indexTo));
        for (int i = indexFrom; i <= indexTo; ++i) {
            ColorChipItem chip = findItemByPosition(i);
            float previousScale = chip.getScaleX();
            // Scale drops by 0.0142 per degree of distance: 10.5 degrees gives about 0.851, 42
            // degrees about 0.404, and the focused chip stays at 1.
            float scale = 1.0f - Math.abs(chip.getBaseAngle() - rotationAfter) * 0.1f * 0.142f;
            chip.setScaleX(scale);
            chip.setScaleY(scale);
            // Adding the ring's change keeps each chip's rotation equal to minus the ring's
            // rotation, which offsets the ring's turn.
            chip.setRotation(chip.getRotation2() + moveAngle);
            int finalI = i;
            WatchfaceLogger.debugLazy(TAG, () -> alphaLog(finalI, chip, currentItemAngle, minSelectableAreaAngle));
            if (chip.getBaseAngle() > maxSelectableAreaAngle) {
                float normal = Math.abs((chip.getBaseAngle() - maxSelectableAreaAngle) / 10.5f);
                // Fades over half a spacing past the bound: 2.1 degrees beyond gives normal 0.2
                // and alpha 0.6; 5.25 or more gives 0.
                float alphaValue = normal <= 0.5f ? 1.0f - (normal * 2.0f) : 0.0f;
                WatchfaceLogger.debugLazy(TAG, () -> minAlphaLog(alphaValue));
                chip.setAlpha(alphaValue);
            } else if (chip.getBaseAngle() < minSelectableAreaAngle) {
                Math.abs(chip.getBaseAngle() - rotationAfter);
                Math.abs(chip.getBaseAngle() - currentItemAngle);
                float denominator = 10.5f;
                // Same fade on the other side, measured below the lower bound; with bound -73 a
                // chip at -73.5 gets about 0.905.
                float normal = Math.abs((minSelectableAreaAngle - chip.getBaseAngle()) / denominator);
                float alphaValue = normal <= 0.5f ? 1.0f - (normal * 2.0f) : 0.0f;
                WatchfaceLogger.debugLazy(TAG, () -> maxAlphaLog(alphaValue));
                chip.setAlpha(alphaValue);
            } else {
                chip.setAlpha(1.0f);
            }
            WatchfaceLogger.debugLazy(TAG, () -> beforeAfterLog(finalI, previousScale, chip));
        }
        // Removal runs before filling so fillVisibleRange sees the trimmed ends of viewItems when
        // deciding what to add.
        if (focusPosition != position) {
            focusPosition = position;
            removeDistantItems();
            fillVisibleRange();
        }
    }

    // Adds items at the head or tail so that up to four items lie on each side of the focused one
    public final void fillVisibleRange() {
        // Works on only one side per call: the head is checked first, and the tail only when the
        // head needs nothing. New chips start at alpha 0 until onRotate sets their fade.
        ColorChipItem currentViewItem = findItemByPosition(focusPosition);
        if (currentViewItem == null) {
            return;
        }
        int currentPos = currentViewItem.getPosition();
        int minPos = Math.max(currentPos - 4, 0);
        int maxPos = Math.min(currentPos + 4, items.size() - 1);
        WatchfaceLogger.debugLazy(TAG, () -> addBothEndLog(currentViewItem, minPos, maxPos));
        ColorChipItem firstItem = viewItems.get(0);
        ColorChipItem lastItem = viewItems.get(viewItems.size() - 1);
        // minPos != currentPos skips the case where the focus is already position 0.
        if (minPos < firstItem.getPosition() && minPos != currentPos) {
            while (minPos < firstItem.getPosition()) {
                int atr = firstItem.getPosition();
                int index = firstItem.getPosition() - 1;
                int resId = items.get(index).getPosition();
                float baseAngle = firstItem.getBaseAngle();
                float angle = firstItem.angle;
                float rotation = -rotaryLayout.getRotation();
                WatchfaceLogger.debugLazy(TAG, () -> addHeadLog(atr, minPos, maxPos));
                // The new chip sits one spacing further around than the current first chip, with
                // baseAngle 10.5 higher and circle angle 10.5 lower, and is counter-rotated to
                // match the ring.
                addItem(0, resId, index, baseAngle + 10.5f, 0.0f, angle - 10.5f, rotation);
                firstItem = viewItems.get(0);
            }
        } else if (maxPos > lastItem.getPosition() && maxPos != currentPos) {
            // Mirrors the head loop for higher positions: baseAngle 10.5 lower and circle angle
            // 10.5 higher than the last chip.
            while (maxPos > lastItem.getPosition()) {
                int atr = lastItem.getPosition();
                int index = lastItem.getPosition() + 1;
                int resId = items.get(index).getPosition();
                float baseAngle = lastItem.getBaseAngle();
                float angle = lastItem.angle;
                float rotation = -rotaryLayout.getRotation();
                WatchfaceLogger.debugLazy(TAG, () -> buildAddTailLog(atr, minPos, maxPos, angle));
                addItem(viewItems.size(), resId, index, baseAngle - 10.5f, 0.0f, angle + 10.5f, rotation);
                lastItem = viewItems.get(viewItems.size() - 1);
            }
        }
    }

    /**
     * resIndex is both the insertion index in viewItems and the chip's order; position indexes
     * items. Scale is computed from the new chip's baseAngle against the ring's rotation, the same
     * formula onRotate uses.
     */
    public void addItem(int resIndex, int resId, int position, float baseAngle, float alpha, float angle, float rotation) {
        float descendingAngle = (Math.round(angle * 100f) / 100f);
        String label = items.get(position).getLabel();
        // A null label falls back to the untinted drawable constructor.
        ColorChipItem newItem = label != null ? new ColorChipItem(getContext(), resId, resIndex, label, baseAngle) : new ColorChipItem(getContext(), resId, resIndex, baseAngle);
        newItem.setPosition(position);
        newItem.angle = descendingAngle;
        WatchfaceLogger.debugLazy(TAG, () -> targetAngleLog(resIndex, newItem, alpha));
        float currentRotation = rotaryLayout.getRotation();
        float baseAngleDiff = Math.abs(newItem.getBaseAngle() - currentRotation);
        WatchfaceLogger.debugLazy(TAG, () -> angleDeltaLog(newItem, baseAngleDiff));
        float scale = 1.0f - baseAngleDiff * 0.1f * 0.142f;
        newItem.setScaleX(scale);
        newItem.setScaleY(scale);
        newItem.setRotation(rotation);
        newItem.setAlpha(alpha);
        rotaryLayout.addView(newItem.view);
        // Cloning after addView copies the current constraints of every child, so applying the set
        // keeps the existing chips' circle constraints as well as the new one.
        constraintSet.clone(rotaryLayout);
        // constrainCircle measures the angle in degrees clockwise from the top of centerView, at
        // radius centerX.
        constraintSet.constrainCircle(newItem.view.getId(), centerView.getId(), centerX, newItem.angle);
        constraintSet.applyTo(rotaryLayout);
        // An index at or past the end appends; 0 inserts at the head, which keeps viewItems in
        // ascending position order.
        if (resIndex >= viewItems.size()) {
            viewItems.add(newItem);
        } else {
            viewItems.add(resIndex, newItem);
        }
    }

    /**
     * Drops every chip whose baseAngle is more than 42 degrees (four spacings) from the focused
     * chip, so a chip exactly four away stays. Returns the position of the last chip removed in
     * list order, or -1 if none is removed or there is no focus.
     */
    public final int removeDistantItems() {
        ColorChipItem item = findItemByPosition(focusPosition);
        int posOfRemovedItem = -1;
        if (item == null) {
            return -1;
        }
        float baseAngleOfItem = item.getBaseAngle();
        // Iterator.remove is used so entries can be dropped during the loop without a concurrent
        // modification error.
        for (Iterator<ColorChipItem> it = viewItems.iterator(); it.hasNext(); ) {
            ColorChipItem viewItem = it.next();
            int index = viewItem.getPosition();
            float baseAngleOfViewItem = viewItem.getBaseAngle();
            // Both branches give the same absolute difference.
            float diff = index <= focusPosition ?
                    Math.abs(baseAngleOfItem - baseAngleOfViewItem) :
                    Math.abs(baseAngleOfViewItem - baseAngleOfItem);
            if (diff > 42.0f) {
                WatchfaceLogger.debugLazy(TAG, () -> itemRemovedLog(viewItem));
                it.remove();
                rotaryLayout.removeView(viewItem.view);
                constraintSet.clone(rotaryLayout);
                constraintSet.applyTo(rotaryLayout);
                posOfRemovedItem = index;
            }
        }
        return posOfRemovedItem;
    }

    /**
     * Rejects an out-of-range position before touching any state, so a bad call leaves the current
     * chips unchanged. Chips are added on top of any already in viewItems.
     */
    public void setItems(ArrayList<Tag> arrayList, int position) {
        if (position < 0 || position >= arrayList.size()) {
            WatchfaceLogger.error(TAG, "invalid focusCnt");
            return;
        }
        items.clear();
        items.addAll(arrayList);
        focusPosition = position;
        // Window of up to four chips on each side, clamped to the list; for focus 5 that is
        // positions 1 to 9.
        int startIndex = Math.max(focusPosition - 4, 0);
        int endIndex = Math.min(focusPosition + 4, items.size() - 1);
        int distanceFromStartIndex = Math.abs(focusPosition - startIndex);
        WatchfaceLogger.debugLazy(TAG, () -> setItemLog(distanceFromStartIndex, startIndex, endIndex, position));
        // Turns the ring back by one spacing per chip before the focus, so its rotation matches
        // the focused chip's baseAngle: for focus 5 from a rotation of 0 this is -42.
        rotaryLayout.setRotation(rotaryLayout.getRotation() - (Math.round(itemSpacing * distanceFromStartIndex * 100f) / 100f));
        for (int i = startIndex; i <= endIndex; i++) {
            float alpha = 1.0f;
            // Chips exactly four away start fully transparent, matching where onRotate's fade
            // reaches 0.
            if (i == focusPosition - 4 || i == focusPosition + 4) {
                alpha = 0.0f;
            }
            // With k chips already added, the chip gets baseAngle -10.5·k and circle angle 90 +
            // 10.5·k, since addItem takes baseAngle before angle. For example, the third chip gets
            // baseAngle -21 and circle angle 111.
            float angle = Math.round(-itemSpacing * viewItems.size() * 100f) / 100f;
            float baseAngle = baseRotation + viewItems.size() * itemSpacing;
            float rotation = -rotaryLayout.getRotation();
            addItem(viewItems.size(), items.get(i).getPosition(), i, angle, alpha, baseAngle, rotation);
        }
    }

    /**
     * Clones the constraints after the views are removed and before applying them, so the applied
     * set holds no removed chips.
     */
    public void clearItems() {
        WatchfaceLogger.info(TAG, "unsetItem");
        for (int i = 0; i < viewItems.size(); i++) {
            ColorChipItem viewItem = viewItems.get(i);
            rotaryLayout.removeView(viewItem.view);
        }
        viewItems.clear();
        constraintSet.clone(rotaryLayout);
        // This resets the rotation to zero. With focusPosition -1 no chip is found, so onRotate and
        // updateFixedChip return early until setItems runs.
        rotaryLayout.setRotation(0.0f);
        constraintSet.applyTo(rotaryLayout);
        items.clear();
        focusPosition = -1;
    }

    /**
     * Linear scan that returns the first chip whose position matches; an error is logged and null
     * returned when none matches, and callers must check for it.
     */
    public ColorChipItem findItemByPosition(int position) {
        ColorChipItem item = null;
        for (int i = 0; i < viewItems.size(); i++) {
            ColorChipItem viewItem = viewItems.get(i);
            if (viewItem.getPosition() == position) {
                item = viewItem;
                break;
            }
        }
        if (item == null) {
            WatchfaceLogger.error(TAG, "item is null for pos " + position + "!! mItem.size():" + viewItems.size());
        }
        return item;
    }

    /**
     * Reports the inner ring's rotation rather than this view's own, so callers see the current
     * focus angle.
     */
    @Override
    public float getRotation() {
        return rotaryLayout.getRotation();
    }

    private String stateLog(int state, boolean reachPageEnd) {
        return "state:" + state + " mLastPosition:" + focusPosition + " reachPageEnd:" + reachPageEnd;
    }

    public static String addHeadLog(int position, int minPos, int maxPos) {
        return "# Add Head  : [" + position + "] / Index : [" + minPos + "] / [" + maxPos + "]";
    }

    private String colorIndexBeforeLog() {
        return "# color Index [before] : " + (focusPosition - 4) + " / " + (focusPosition + 4);
    }

    private String rotaryPosLog(int position, int stateChange) {
        return "# Rotary pos:" + position + " / " + stateChange + " / " + focusPosition;
    }

    private String addBothEndLog(ColorChipItem viewItem, int minPos, int maxPos) {
        return "# addViewItemBothEnd : [Current: " + viewItem.getPosition() + "] Index : [" + minPos + "] / [" + maxPos + "] / Pos: " + focusPosition;
    }

    /**
     * Message text is built inside lambdas passed to debugLazy throughout the class; these helpers
     * only format values.
     */
    public static String alphaLog(int position, ColorChipItem item, float currentItemAngle, float minSelectableAreaAngle) {
        return "#SetAlpha : [" + position + "] | Base: [" + item.getBaseAngle() + "] | Delta: [" + (item.getBaseAngle() - currentItemAngle) + "] | Angle: [" + item.angle + "] | Visible: [" + minSelectableAreaAngle + " / " + minSelectableAreaAngle + "]";
    }

    private String buildAddTailLog(int position, int index, int pos, float itemSpacing) {
        return "# Add Tail  : [" + position + "] / Index : [" + index + "] / [" + pos + "] + / ViewItemSize: " + viewItems.size() + " / Rotation : " + Math.round(baseRotation + viewItems.size() * itemSpacing * 100f) / 100f;
    }

    public static String beforeAfterLog(int position, float scale, ColorChipItem chip) {
        return "# " + position + " [Before]:" + scale + " [After]:" + chip.getScaleX() + " / " + chip.getAlpha();
    }

    /**
     * A null item prints NaN in place of its baseAngle.
     */
    public static String rotaryLog(ColorChipItem item, float baseAngle, float angle, float baseAngle2, float baseAngle3, float baseAngle4, float baseAngle5) {
        return "# Rotary Angle : Center: [" + (item == null ? Float.NaN : item.getBaseAngle()) + " / " + baseAngle + "] | RawAngle: [" + angle + " / " + baseAngle2 + "] | Move: [" + baseAngle3 + " / " + baseAngle4 + " / " + baseAngle5 + "]";
    }

    public static String setItemLog(int distanceFromStartIndex, int startIndex, int endIndex, int position) {
        return "[SET ITEM] center : " + distanceFromStartIndex + " min :" + startIndex + " / Max: " + endIndex + " / focus : " + position;
    }

    public static String targetAngleLog(int position, ColorChipItem newItem, float alpha) {
        return "# target angle [" + position + "] : " + newItem.angle + " / " + alpha;
    }

    public static String colorIndexAfterLog(int indexFrom, int indexTo) {
        return "# color Index [after] : " + indexFrom + " / " + indexTo;
    }

    public static String itemRemovedLog(ColorChipItem viewItem) {
        return "# item removed : " + viewItem.getPosition();
    }

    public static String maxAlphaLog(float alphaValue) {
        return "# Max alpha : " + alphaValue;
    }

    public static String angleDeltaLog(ColorChipItem newItem, float baseAngleDiff) {
        return "# angle delta : " + newItem.getBaseAngle() + " / " + baseAngleDiff + " : " + (Math.round((0.142f * baseAngleDiff) * 100f) / 100f);
    }

    public static String upLog(float moveAngle, float nextRotation) {
        return "Up: " + moveAngle + " / " + nextRotation;
    }

    public static String minAlphaLog(float alphaValue) {
        return "# Min alpha : " + alphaValue;
    }

    public static String downLog(float moveAngle, float nextRotation) {
        return "Down: " + moveAngle + " / " + nextRotation;
    }
}
