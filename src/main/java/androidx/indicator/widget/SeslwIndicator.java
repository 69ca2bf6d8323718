/*
 * Draws a page indicator as a row of dots, either spaced by angle along a circle around an anchor
 * view or as a packed horizontal chain. The view owns the shared ConstraintSet, the dot container,
 * the anchor and the two drawables. The inner DotManager keeps every dot, a sliding window of
 * visible dots, the selected centre dot and the animators that scale, fade and rotate them.
 * Callers add or remove dots only at the end and select by position. In circle mode the selection
 * moves one dot per step, each window shift turning the container by 6 degrees, while linear mode
 * selects the target dot and deselects the previous one directly.
 */
package androidx.indicator.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Consumer;

import app.anim.Interpolators;
import res.Colors;
import res.Dimens;
import res.Drawables;
import res.Ids;
import res.Layouts;

public class SeslwIndicator extends ConstraintLayout {
	/**
	 * Fades the whole dot container out over 400 ms; scaleXBy and scaleYBy add 1.25 to the current
	 * scale, so a container at scale 1 ends at 2.25.
	 */
	public final Runnable fadeRunnable = new Runnable() {
		@Override
		public void run() {
			dotContainer.animate().setDuration(400L).alpha(0.0f).scaleXBy(1.25f).scaleYBy(1.25f).setInterpolator(Interpolators.fadeOut).start();
		}
	};
	/**
	 * setBezelDrawable copies this into previousMode before changing it, so the pair records the
	 * latest switch; the linear path of selectItem reads it to reset the old dot without animation
	 * when leaving bezel mode.
	 */
	public InteractionMode currentMode;
	public final Drawable dotDrawable;
	public final Drawable selectedDrawable;
	public View anchorView;
	/**
	 * Shared scratch set: each layout change clones the container's current constraints, edits
	 * them and applies them back, so the constraints of earlier dots are kept.
	 */
	public final ConstraintSet constraintSet;
	public ConstraintLayout dotContainer;
	/**
	 * Passed as maxDots to every DotManager, where it caps the size of the visible window.
	 */
	public final int initialDotCount;
	/**
	 * -1 means nothing has been selected yet; in circle mode selectItem counts from 0 in that
	 * case.
	 */
	public int lastPosition;
	/**
	 * Circle radius in pixels: half the display width minus an inset; for example a 450 px display
	 * with a 20 px inset gives 205 px.
	 */
	public final int centerOffset;
	public final Handler handler;
	public DotManager dotManager;
	public InteractionMode previousMode;
	/**
	 * Shared by the rotation and dot-scale animators.
	 */
	public static final Interpolator INTERPOLATOR = new PathInterpolator(0.22f, 0.25f, 0f, 1f);
	public enum InteractionMode {
		TOUCH,
		BEZEL
	}

	public enum IndicatorType {
		CIRCLE, LINEAR
	}
	/**
	 * Pairs a dot's ImageView with its base drawable and a value: its angle in degrees in circle
	 * mode, or its index in linear mode.
	 */
	public final class DotItem {
		public final ImageView imageView;
		public Drawable drawable;
		public float value;

		public DotItem(Context context) {
			// Uses the dot-size dimension for both width and height.
			this(context, SeslwIndicator.this.getResources().getDimensionPixelSize(Dimens.dotSize));
		}

		public DotItem(Context context, int width) {
			this.imageView = new ImageView(context);
			this.imageView.setLayoutParams(new ConstraintLayout.LayoutParams(width, width));
			// Reads the outer dotDrawable field, so a DotItem must be created after the
			// indicator's constructor has set it.
			this.initDrawable(dotDrawable);
		}

		public final void initDrawable(Drawable drawable) {
			this.drawable = drawable;
			this.imageView.setImageDrawable(drawable);
			// ConstraintSet addresses views by id, so each dot needs a fresh one.
			this.imageView.setId(View.generateViewId());
			// Matches the end values of deselectAnimator, so a new dot starts out looking
			// unselected.
			this.setScale(0.65f);
			this.imageView.setAlpha(0.5f);
		}

		public void setImage(Drawable drawable) {
			this.imageView.setImageDrawable(drawable);
		}

		public void setScale(float scale) {
			this.imageView.setScaleX(scale);
			this.imageView.setScaleY(scale);
		}

		@Override
		public String toString() {
			return "mValue=" + this.value;
		}
	}
	/**
	 * Keeps the ordering of dots, the visible window and the selection in step, driving the views
	 * through the outer constraintSet and dotContainer.
	 */
	public class DotManager {
		public final int maxVisibleDots = 3;
		/**
		 * All dots in insertion order; removeLastItem always takes from the end.
		 */
		public final LinkedList<DotItem> items = new LinkedList<>();
		// Sliding window of the dots currently shown
		public final LinkedList<DotItem> visibleItems = new LinkedList<>();
		public final int maxDots;
		public IndicatorType type;
		public Boolean bezel = false;
		/**
		 * The selected dot; updateCenterItem resets it to the first visible dot when it is null or
		 * has left the window.
		 */
		public DotItem centerItem = null;
		/**
		 * Select and deselect are single shared sets that animateItem retargets to one dot at a
		 * time, so starting one on a new dot ends it on the previous dot.
		 */
		public final AnimatorSet selectAnimator = new AnimatorSet();
		public final AnimatorSet deselectAnimator = new AnimatorSet();
		/**
		 * Zero-length scale to 0.65, used when dots should snap instead of animate.
		 */
		public final AnimatorSet instantScaleAnimator;
		public final List<AnimatorSet> circleScaleAnimators = new ArrayList<>();
		public final List<AnimatorSet> linearScaleAnimators = new ArrayList<>();
		public ValueAnimator rotateAnimator;
		/**
		 * Current container rotation in degrees, written by the rotate animator and by
		 * alignToCenter.
		 */
		public float rotation = 0f;

		public DotManager(int maxDots, IndicatorType type) {
			this.rotateAnimator = new ValueAnimator();
			this.instantScaleAnimator = this.createScaleAnimator(0.65f, 0L);
			this.maxDots = maxDots;
			this.type = type;
			this.initSelectAnimators();
			this.initScaleAnimators();
			this.initRotateAnimator();
		}

		/**
		 * Returns null without change when either list is empty. If the removed dot closed the
		 * window, the window is refilled on the left with the dot before its first one, e.g. items
		 * A–E with C, D, E visible become B, C, D.
		 */
		public DotItem removeLastItem() {
			if ((!this.items.isEmpty()) && (!this.visibleItems.isEmpty())) {
				DotItem removedItem = this.items.peekLast();
				// Runs before items.remove, so removeItemView still counts the removed dot among
				// the items.
				this.removeItemView(removedItem);
				this.items.remove(removedItem);
				if (removedItem == this.visibleItems.peekLast()) {
					this.visibleItems.removeLast();
					DotItem minItem = this.visibleItems.peekFirst();
					if (minItem != null) {
						ListIterator<DotItem> iter = this.items.listIterator(this.items.indexOf(minItem));
						if (iter.hasPrevious()) {
							this.visibleItems.offerFirst(iter.previous());
						}
					}
				}

				// A removed centre hands the selection to the new last visible dot.
				if (removedItem == this.centerItem) {
					this.centerItem = this.visibleItems.peekLast();
				}

				this.alignToCenter();
				return removedItem;
			} else {
				return null;
			}
		}

		/**
		 * Detaches the dot's view and repairs what depended on it: in circle mode the selection
		 * and window move back, in linear mode the chain is re-pinned.
		 */
		public final void removeItemView(DotItem removedItem) {
			Log.d("SeslwIndicator", "remove View");
			dotContainer.removeView(removedItem.imageView);
			if (this.type == IndicatorType.CIRCLE) {
				if (removedItem == this.visibleItems.peekLast()) {
					Log.d("SeslwIndicator", "remove visible Item");
					if (removedItem == this.centerItem) {
						this.moveSelectionPrev();
					}

					this.retreatWindow();
				}
			} else {
				// The new last dot's right edge was chained to the removed dot; index count-2 is
				// the new last dot because the removed one is still in items.
				constraintSet.clone(dotContainer);
				if (this.getItemCount() > 1) {
					constraintSet.connect(this.items.get(this.getItemCount() - 2).imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
				}

				constraintSet.applyTo(dotContainer);
			}

		}

		public ListIterator<DotItem> iteratorAtCenter() {
			return this.itemsIteratorAt(this.centerItem);
		}

		/**
		 * Returns null when the item is not in the list, so callers that call next() on the result
		 * rely on the item being present.
		 */
		public final ListIterator<DotItem> itemsIteratorAt(DotItem item) {
			return !this.items.contains(item) ? null : this.items.listIterator(this.items.indexOf(item));
		}

		public final ListIterator<DotItem> visibleIteratorAt(DotItem item) {
			return !this.visibleItems.contains(item) ? null : this.visibleItems.listIterator(this.visibleItems.indexOf(item));
		}

		public LinkedList<DotItem> getItems() {
			return this.items;
		}

		public int getItemCount() {
			return this.items.size();
		}

		public int getVisibleCount() {
			return this.visibleItems.size();
		}

		/**
		 * The update listener mirrors every frame into rotation and the container; the end
		 * listener stores the final value, so a rotation ended early by endAndCancel still leaves
		 * rotation where the next one must start.
		 */
		public final void initRotateAnimator() {
			this.rotateAnimator.setDuration(350L);
			this.rotateAnimator.setInterpolator(INTERPOLATOR);
			this.rotateAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					rotation = (Float) ((ValueAnimator) animation).getAnimatedValue();
					dotContainer.setRotation(rotation);
				}
			});
			this.rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator va) {
					SeslwIndicator.DotManager.this.rotation = (Float)va.getAnimatedValue();
					dotContainer.setRotation(SeslwIndicator.DotManager.this.rotation);
				}
			});
		}

		public final void initSelectAnimators() {
			// Targets are null here because animateItem sets one before each start. Select grows a
			// dot to full scale and opacity over 400 ms; deselect returns it to 0.65 and 0.5 in
			// 100 ms.
			this.selectAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(null, "scaleX", new float[]{1f}), ObjectAnimator.ofFloat(null, "scaleY", new float[]{1f}), ObjectAnimator.ofFloat(null, "alpha", new float[]{1f})});
			this.selectAnimator.setDuration(400L);
			this.deselectAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(null, "scaleX", new float[]{0.65f}), ObjectAnimator.ofFloat(null, "scaleY", new float[]{0.65f}), ObjectAnimator.ofFloat(null, "alpha", new float[]{0.5f})});
			this.deselectAnimator.setDuration(100L);
		}

		/**
		 * Each list index is a slot in a three-dot run: linear slots shrink 0.65, 0.5, 0.325
		 * toward the edge, circle slots go 0, 0.325, 0.5 so slot 0 is hidden. All run for 350 ms.
		 */
		public final void initScaleAnimators() {
			List<Float> values = Arrays.asList(new Float[]{0.65f, 0.5f, 0.325f});
			List<Float> valuesCircle = Arrays.asList(new Float[]{0f, 0.325f, 0.5f});
			Iterator<Float> iter = values.iterator();

			float value;
			while(iter.hasNext()) {
				value = iter.next();
				this.linearScaleAnimators.add(this.createDefaultScaleAnimator(value));
			}

			iter = valuesCircle.iterator();

			while(iter.hasNext()) {
				value = iter.next();
				this.circleScaleAnimators.add(this.createDefaultScaleAnimator(value));
			}

		}

		/**
		 * Does nothing unless the centre dot is still among the items; only circle mode is
		 * handled.
		 */
		public final void alignToCenter() {
			if (this.items.contains(this.centerItem)) {
				if (this.type == IndicatorType.CIRCLE) {
					if (this.getItemCount() <= this.maxDots) {
						// When all dots fit, this turns the container back by half their span so
						// they sit centred, e.g. three dots at 0, 6 and 12 degrees with rotation
						// -6 land at -6, 0 and 6.
						this.rotation = 0f + (float)(this.getVisibleCount() - 1) * 6.0f / -2.0f;
						dotContainer.setRotation(this.rotation);
					}

					// Checks whether the last visible dot is also the last dot overall; if so the
					// last three visible dots snap instead of animating.
					ListIterator<DotItem> iter1 = this.itemsIteratorAt(this.visibleItems.peekLast());
					iter1.next();
					this.applyLinearAnimations(this.visibleItems.subList(Math.max(0, this.getVisibleCount() - 3), this.getVisibleCount()), !iter1.hasNext());
					if (this.centerItem != null) {
						this.animateSelect(this.centerItem);
					}

					Log.d("SeslwIndicator", "doCenterAlign mCurrentRotation=" + this.rotation);
				}

			}
		}

		/**
		 * attachItem runs before the dot joins items, so it still sees the previous count; the dot
		 * joins the window only while there is room.
		 */
		public void addDotItem(DotItem newItem) {
			this.attachItem(newItem);
			this.items.add(newItem);
			if (this.visibleItems.size() < this.maxDots) {
				this.visibleItems.add(newItem);
			}

			List<DotItem> nextSublist;
			if (this.type == IndicatorType.CIRCLE) {
				// Circle mode advances the window while all dots fit or while the centre dot is
				// among the last three dots.
				nextSublist = this.items.subList(Math.max(0, this.items.size() - 3), this.items.size());
				if (this.getItemCount() <= this.maxDots || nextSublist.contains(this.centerItem)) {
					Log.d("SeslwIndicator", "add last Item. need to rotate");
					this.advanceWindow();
				}
			}

			this.updateCenterItem();
			this.alignToCenter();
		}

		public final void attachItem(DotItem newItem) {
			dotContainer.addView(newItem.imageView);
			// With the window already full, the new dot starts at scale 0 and stays hidden until
			// the window reaches it.
			if (this.type == IndicatorType.CIRCLE && this.getVisibleCount() >= this.maxDots) {
				newItem.setScale(0f);
				Log.d("SeslwIndicator", "addItem over max mDotItems.size=" + this.getVisibleCount());
			}

			constraintSet.clone(dotContainer);
			if (this.type == IndicatorType.CIRCLE) {
				float radius = 0.0f;
				constraintSet.connect(newItem.imageView.getId(), ConstraintSet.BOTTOM, SeslwIndicator.this.getId(), ConstraintSet.BOTTOM, 0);
				constraintSet.connect(newItem.imageView.getId(), ConstraintSet.END, SeslwIndicator.this.getId(), ConstraintSet.END, 0);
				// getItemCount excludes the new dot here, so dots sit 6 degrees apart from 0: the
				// first at 0, the fourth at 18.
				newItem.value = radius + (float)this.getItemCount() * 6.0f;
				constraintSet.constrainCircle(newItem.imageView.getId(), anchorView.getId(), centerOffset, newItem.value);
			} else {
				int imageId = newItem.imageView.getId();
				constraintSet.connect(imageId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, SeslwIndicator.this.getResources().getDimensionPixelSize(Dimens.dotTopMargin));
				constraintSet.setHorizontalChainStyle(imageId, ConstraintSet.CHAIN_PACKED);
				// The first dot is pinned to the parent's left; later ones chain both ways to the
				// current last dot with the dot spacing, and every dot's right goes to the parent
				// so the packed chain stays centred.
				if (this.getVisibleCount() == 0) {
					constraintSet.connect(imageId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
				} else {
					DotItem lastItem = this.getItems().get(this.getItemCount() - 1);
					constraintSet.connect(imageId, ConstraintSet.LEFT, lastItem.imageView.getId(), ConstraintSet.RIGHT, SeslwIndicator.this.getResources().getDimensionPixelSize(Dimens.dotSpacing));
					constraintSet.connect(lastItem.imageView.getId(), ConstraintSet.RIGHT, imageId, ConstraintSet.LEFT, 0);
				}

				constraintSet.connect(imageId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
				// The count before the add, which is this dot's index.
				newItem.value = (float)SeslwIndicator.this.dotManager.getItemCount();
			}

			constraintSet.applyTo(dotContainer);
		}

		/**
		 * Ends all linear animators first so none still holds an old target, then pairs the i-th
		 * dot with slot i, for at most three dots; when the flag is set every listed dot snaps to
		 * 0.65 through the zero-length animator.
		 */
		public final void applyLinearAnimations(List<DotItem> items, boolean lastNeedsInstant) {
			Iterator<AnimatorSet> iter = this.linearScaleAnimators.iterator();

			while(iter.hasNext()) {
				AnimatorSet animator = iter.next();
				SeslwIndicator.endAndCancel(animator);
			}

			Iterator<DotItem> itemIter = items.iterator();

			for(int i = 0; itemIter.hasNext() && i < this.linearScaleAnimators.size(); ++i) {
				DotItem item = itemIter.next();
				if (lastNeedsInstant) {
					this.animateItem(item, this.instantScaleAnimator);
				} else {
					this.animateItem(item, this.linearScaleAnimators.get(i));
				}
			}

		}

		/**
		 * As applyLinearAnimations with the circle slots, except that the flag snaps only dots
		 * after slot 0, which still uses its own animator.
		 */
		public final void applyScaleAnimations(List<DotItem> items, boolean lastNeedsInstant) {
			Iterator<AnimatorSet> iter = this.circleScaleAnimators.iterator();

			while(iter.hasNext()) {
				AnimatorSet animator = iter.next();
				SeslwIndicator.endAndCancel(animator);
			}

			for(int i = 0; i < items.size() && i < this.circleScaleAnimators.size(); ++i) {
				DotItem item = items.get(i);
				if (lastNeedsInstant && i != 0) {
					this.animateItem(item, this.instantScaleAnimator);
				} else {
					this.animateItem(item, this.circleScaleAnimators.get(i));
				}
			}

		}

		/**
		 * Ending a running set first fires its end listener, which for scale sets clears the old
		 * target, before the new target is set.
		 */
		public final void animateItem(DotItem item, AnimatorSet animator) {
			SeslwIndicator.endAndCancel(animator);
			animator.setTarget(item.imageView);
			animator.start();
		}

		/**
		 * Bezel mode shows the tinted drawable on the selected dot.
		 */
		public void animateSelect(DotItem item) {
			item.setImage(this.bezel ? SeslwIndicator.this.selectedDrawable : SeslwIndicator.this.dotDrawable);
			this.animateItem(item, this.selectAnimator);
		}

		/**
		 * In bezel mode the deselect is ended at once, so the dot jumps to its unselected scale
		 * and alpha instead of fading.
		 */
		public void animateDeselect(DotItem item) {
			this.animateItem(item, this.deselectAnimator);
			item.setImage(item.drawable);
			if (this.bezel) {
				SeslwIndicator.endAndCancel(this.deselectAnimator);
			}

		}

		public final void updateCenterItem() {
			if (this.getVisibleCount() > 0 && (this.centerItem == null || !this.visibleItems.contains(this.centerItem))) {
				this.centerItem = this.visibleItems.get(0);
			}

		}

		public final AnimatorSet createDefaultScaleAnimator(float value) {
			return this.createScaleAnimator(value, 350L);
		}

		/**
		 * The end listener clears the target so the shared animator does not keep hold of the last
		 * dot's view.
		 */
		public final AnimatorSet createScaleAnimator(float value, long duration) {
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(null, "scaleX", new float[]{value}), ObjectAnimator.ofFloat(null, "scaleY", new float[]{value})});
			animatorSet.setDuration(duration);
			animatorSet.setInterpolator(INTERPOLATOR);
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					animator.setTarget(null);
				}
			});
			return animatorSet;
		}

		/**
		 * Stops at the first dot. When the centre is among the first three visible dots, the
		 * window retreats before stepping and the target is the dot before the centre in items;
		 * otherwise it is the previous visible dot.
		 */
		public final void moveSelectionPrev() {
			this.updateCenterItem();
			if (this.centerItem == null) {
				return;
			}
			if (this.items.peekFirst() == this.centerItem) {
				Log.d("SeslwIndicator", "can not move prev, already first range and item");
				return;
			}
			ListIterator<DotItem> iter = this.visibleIteratorAt(this.centerItem);
			if (iter == null) {
				Log.d("SeslwIndicator", "prev iterator is wrong");
				return;
			}
			DotItem targetItem;
			boolean needRotate = this.visibleItems.subList(0, Math.min(3, this.visibleItems.size())).contains(this.centerItem);
			SeslwIndicator.endAndCancel(this.selectAnimator);
			this.animateDeselect(this.centerItem);
			if (needRotate) {
				this.retreatWindow();
				targetItem = this.iteratorAtCenter().previous();
			} else {
				targetItem = iter.previous();
			}
			Log.d("SeslwIndicator", "prev rotate=" + needRotate + " from " + this.centerItem + " to " + targetItem);
			this.animateSelect(targetItem);
			this.centerItem = targetItem;
		}

		/**
		 * Mirror of moveSelectionPrev: stops at the last dot, and advances the window when the
		 * centre is among the last three visible dots.
		 */
		public final void moveSelectionNext() {
			this.updateCenterItem();
			if (this.centerItem == null) {
				return;
			}
			if (this.items.peekLast() == this.centerItem) {
				Log.d("SeslwIndicator", "can not move next, already last range and item");
				return;
			}
			ListIterator<DotItem> iter = this.visibleIteratorAt(this.centerItem);
			if (iter == null) {
				Log.d("SeslwIndicator", "next iterator is wrong");
				return;
			}
			// Consumes the centre so the following next() returns the dot after it.
			iter.next();
			DotItem targetItem;
			int visibleSize = this.getVisibleCount();
			boolean needRotate = this.visibleItems.subList(Math.max(0, visibleSize - 3), visibleSize).contains(this.centerItem);
			SeslwIndicator.endAndCancel(this.selectAnimator);
			this.animateDeselect(this.centerItem);
			if (needRotate) {
				this.advanceWindow();
				// The window has shifted, so the centre is found again and skipped before taking
				// the dot after it.
				iter = this.visibleIteratorAt(this.centerItem);
				iter.next();
				targetItem = iter.next();
			} else {
				targetItem = iter.next();
			}
			Log.d("SeslwIndicator", "prev rotate=" + needRotate + " from " + this.centerItem + " to " + targetItem);
			this.animateSelect(targetItem);
			this.centerItem = targetItem;
		}

		/**
		 * If a dot follows the last visible one: scales the first three visible dots down (slot 0
		 * to 0), turns the container by -6 degrees, drops the first dot when full and appends the
		 * next, e.g. window C–V becomes D–W. The last three then get linear scaling, snapping when
		 * nothing follows.
		 */
		public void advanceWindow() {
			ListIterator<DotItem> iter = this.itemsIteratorAt(this.visibleItems.peekLast());
			iter.next();
			boolean hasNext = iter.hasNext();
			if (hasNext) {
				this.applyScaleAnimations(this.visibleItems.subList(0, Math.min(3, this.visibleItems.size())), false);
				this.animateRotation(false);
				if (this.visibleItems.size() >= this.maxDots) {
					this.visibleItems.pollFirst();
				}

				this.visibleItems.offerLast(iter.next());
				Log.d("SeslwIndicator", "move Next=" + this.visibleItems);
			}

			this.applyLinearAnimations(this.visibleItems.subList(Math.max(0, this.visibleItems.size() - 3), this.visibleItems.size()), !iter.hasNext() | !hasNext);
		}

		/**
		 * Mirror of advanceWindow: the last three visible dots are reversed so slot 0 hides the
		 * rightmost, the container turns by +6 degrees, the last dot is dropped when full and the
		 * previous dot is prepended. The first three then get linear scaling, snapping when
		 * nothing precedes.
		 */
		public void retreatWindow() {
			ListIterator<DotItem> iter = this.itemsIteratorAt(this.visibleItems.peekFirst());
			boolean hasPrevious = iter.hasPrevious();
			if (hasPrevious) {
				List<DotItem> revSub = new ArrayList<>(this.visibleItems.subList(Math.max(0, this.visibleItems.size() - 3), this.visibleItems.size()));
				Collections.reverse(revSub);
				ListIterator<DotItem> currentIter = null;
				if (revSub.size() > 0) {
					currentIter = this.itemsIteratorAt(revSub.get(0));
					currentIter.next();
				}

				this.applyScaleAnimations(revSub, !(currentIter != null && currentIter.hasNext()));
				this.animateRotation(true);
				if (this.visibleItems.size() >= this.maxDots) {
					this.visibleItems.pollLast();
				}

				this.visibleItems.offerFirst(iter.previous());
				Log.d("SeslwIndicator", "move Previous=" + this.visibleItems);
			}

			List<DotItem> revSub = new ArrayList<>(this.visibleItems.subList(0, Math.min(3, this.visibleItems.size())));
			Collections.reverse(revSub);
			this.applyLinearAnimations(revSub, !hasPrevious || !iter.hasPrevious());
		}

		public final void animateRotation(boolean next) {
			// One step is 6 degrees: +6 when retreating, -6 when advancing.
			int rotateDegree = (next ? 1 : -1) * 6;
			// Ending the running rotation first leaves rotation at its final value, so the new
			// step starts from there.
			SeslwIndicator.endAndCancel(this.rotateAnimator);
			float newRotation = this.rotation + (float)rotateDegree;
			Log.d("SeslwIndicator", "rotate from " + this.rotation + " to =" + newRotation);
			this.rotateAnimator.setFloatValues(new float[]{this.rotation, newRotation});
			this.rotateAnimator.start();
		}

		/**
		 * Runs deselect then select on the centre dot so its drawable switches to match the new
		 * mode.
		 */
		public void setBezel(Boolean bezel) {
			if (this.bezel != bezel) {
				Log.d("SeslwIndicator", "setBezel=" + bezel);
				this.bezel = bezel;
				if (this.centerItem != null) {
					this.animateDeselect(this.centerItem);
					this.animateSelect(this.centerItem);
				}
			}

		}
	}
	public SeslwIndicator(Context context, AttributeSet set) {
		this(context,set,0);
	}
	public SeslwIndicator(Context context, AttributeSet set, int defStyleAttr) {
		super(context, set, defStyleAttr);
		this.initialDotCount = 20;
		// The manager's constructor only builds animators, so it can be created before the layout
		// is inflated.
		this.dotManager = new DotManager(this.initialDotCount, IndicatorType.CIRCLE);
		this.constraintSet = new ConstraintSet();
		this.handler = new Handler();
		this.centerOffset = getResources().getDisplayMetrics().widthPixels / 2 - getResources().getDimensionPixelSize(Dimens.circleInset);
		this.lastPosition = -1;
		this.currentMode = InteractionMode.TOUCH;
		this.previousMode = this.currentMode;
		this.inflateLayout();
		this.dotDrawable = getContext().getDrawable(Drawables.dot);
		int tintColor = ContextCompat.getColor(this.getContext(), Colors.selectedDot);
		// Builds a separate mutated copy from the constant state so the multiply tint changes only
		// the selected drawable, not dotDrawable.
		this.selectedDrawable = DrawableCompat.wrap(this.dotDrawable.getConstantState().newDrawable().mutate());
		this.selectedDrawable.setTintMode(PorterDuff.Mode.MULTIPLY);
		DrawableCompat.setTint(this.selectedDrawable, tintColor);
	}

	/**
	 * end() jumps a running animator to its final values and fires its end listeners before it is
	 * retargeted or restarted.
	 */
	public static void endAndCancel(Animator animator) {
		if (animator.isRunning()) {
			animator.end();
			animator.cancel();
		}

	}

	public void addDot() {
		// Linear mode is capped by getMaxDotCount; circle mode is not checked here.
		if (this.dotManager.type != IndicatorType.LINEAR || this.dotManager.getItemCount() < this.getMaxDotCount()) {
			this.dotManager.addDotItem(new DotItem(this.getContext()));
		}
	}

	public int getMaxDotCount() {
		return this.dotManager.type == IndicatorType.CIRCLE ? 100 : 7;
	}

	/**
	 * Ignores out-of-range positions and repeats. In circle mode the selection steps one dot at a
	 * time, e.g. from 2 to 5 takes three moveSelectionNext calls.
	 */
	public void selectItem(int position) {
		if (this.dotManager.getItemCount() <= position) {
			Log.e("SeslwIndicator", "out of range: " + position);
		} else if (this.lastPosition != position) {
			Log.i("SeslwIndicator", "[animateItemSelected] position : " + position + ", mLastPosition : " + this.lastPosition);
			if (this.dotManager.type == IndicatorType.CIRCLE) {
				if (this.lastPosition == -1) {
					this.lastPosition = 0;
				}

				int i;
				if (this.lastPosition > position) {
					for(i = 0; i < this.lastPosition - position; ++i) {
						this.dotManager.moveSelectionPrev();
					}
				} else if (this.lastPosition < position) {
					for(i = 0; i < position - this.lastPosition; ++i) {
						this.dotManager.moveSelectionNext();
					}
				} else {
					// Reached only when lastPosition was -1 and position is 0: the current centre
					// is animated as selected.
					this.dotManager.animateSelect(this.dotManager.centerItem);
				}
			} else {
				// Linear mode selects the new dot, then either resets the old one instantly (after
				// a switch from bezel to touch) or animates its deselection.
				this.applyToItem(position, new Consumer<DotItem>() {
					@Override
					public void accept(DotItem item) {
						dotManager.animateSelect(item);
						if (previousMode == InteractionMode.BEZEL && currentMode == InteractionMode.TOUCH) {
							applyToItem(lastPosition, new Consumer<DotItem>() {
								@Override
								public void accept(DotItem item) {
									item.setImage(item.drawable);
									item.setScale(0.65f);
									item.imageView.setAlpha(0.5f);
								}
							});
						} else {
							SeslwIndicator.this.unselectItem(SeslwIndicator.this.lastPosition);
						}

					}
				});
			}

			// Set on both paths, so the next call measures its steps from here.
			this.lastPosition = position;
		}
	}

	public void unselectItem(int position) {
		Log.i("SeslwIndicator", "[animateItemUnselected] position : " + position);
		// Circle mode has no per-position deselect; its selection moves with the centre dot.
		if (this.dotManager.getItemCount() > position && this.dotManager.type != IndicatorType.CIRCLE) {
			this.applyToItem(position, new Consumer<DotItem>() {
				@Override
				public void accept(DotItem item) {
					dotManager.animateDeselect(item);
				}
			});
		}

	}

	public void realignToCenter() {
		if (this.dotManager.type == IndicatorType.CIRCLE) {
			this.dotManager.alignToCenter();
		}

	}

	/**
	 * Skips -1 and out-of-range positions, so callers may pass lastPosition before any selection.
	 */
	public final void applyToItem(int position, Consumer<DotItem> dotItemAction) {
		if (position != -1 && this.dotManager.getItemCount() > position) {
			dotItemAction.accept(this.dotManager.getItems().get(position));
		}
	}

	/**
	 * Must run before any dot is added, since dots are attached to dotContainer and
	 * circle-constrained to anchorView.
	 */
	public final void inflateLayout() {
		ViewGroup.inflate(getContext(), Layouts.indicator, this);
		this.anchorView = this.findViewById(Ids.anchor);
		this.dotContainer = (ConstraintLayout)this.findViewById(Ids.dotContainer);
	}

	public final void detachDotViews(DotManager manager) {
		if (manager != null) {
			for(DotItem dotItem : manager.getItems()) {
				this.dotContainer.removeView(dotItem.imageView);
			}

			// Resets rotation so a new manager starts from an unrotated container.
			this.dotContainer.setRotation(0.0f);
		}
	}

	public void removeDot() {
		if (this.dotManager.getItemCount() < 0) {
			return;
		}
		// Index of the dot about to be removed.
		int lastIndex = this.dotManager.getItemCount() - 1;
		// If the removed dot was selected, the selection resets. A circle's selection moves to the
		// previous dot, matching where the manager's centre goes.
		if (this.lastPosition == lastIndex) {
			this.lastPosition = this.dotManager.type == IndicatorType.CIRCLE ? lastIndex - 1 : -1;
		}

		this.dotManager.removeLastItem();
	}

	/**
	 * The old mode is recorded before the new one is set, for selectItem's linear path.
	 */
	public void setBezelDrawable(boolean bezel) {
		this.previousMode = this.currentMode;
		this.currentMode = bezel ? InteractionMode.BEZEL : InteractionMode.TOUCH;
		this.dotManager.setBezel(bezel);
	}

	/**
	 * Only acts on a change; the old dots' views are removed and the new manager starts with no
	 * dots.
	 */
	public void setType(IndicatorType type) {
		if (this.dotManager.type != type) {
			this.detachDotViews(this.dotManager);
			this.dotManager = null;
			this.dotManager = new DotManager(this.initialDotCount, type);
		}

	}
}
