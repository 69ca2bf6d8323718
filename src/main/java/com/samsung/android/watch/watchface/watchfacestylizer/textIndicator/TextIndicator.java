/*
 * Horizontal strip of text items, one per tutorial page, that follows pager scrolling and fades
 * items by their distance from the current scroll position. Items are kept in items and published
 * through itemsLiveData. Every new value queues a main-thread message whose handler submits a copy
 * to the adapter, and after the commit the center view and alphas are refreshed. onPageScrolled
 * turns pager progress into a pixel target and scrolls by its difference from totalDx, the running
 * sum of scroll deltas that the scroll listener keeps and uses to recompute alphas.
 * setIndicatorItems must run first, because it creates the adapter, layout manager and decoration
 * the other methods use.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.textIndicator;

import tutorial.Tutorial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.WatchfaceLogger;
import app.padding.PaddingItemDecoration;
import app.textlist.TextListAdapter;

import indicator.IndicatorItem;

import watchface.stylizer.DimenIds;

import java.util.ArrayList;
import java.util.List;

public class TextIndicator extends LinearLayout {

    private static final int MESSAGE_APPLY_INDICATOR_LIST = 1;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TextListAdapter adapter;
    public PaddingItemDecoration itemLayout;
    public View centerView = null;
    /**
     * Adapter position of the page at the center, as last set by onPageScrolled.
     */
    public int centerIndex;
    /**
     * Sum of every horizontal scroll delta, used as the strip's current scroll position; it
     * assumes scrolling starts from offset 0.
     */
    public int totalDx = 0;
    /**
     * After buildItems, addItem or removeItem, this is the same list object as the LiveData value,
     * and those methods edit it in place.
     */
    public List<IndicatorItem> items = new ArrayList<>();
    public MutableLiveData<List<IndicatorItem>> itemsLiveData = new MutableLiveData<>();

    public Context context;

    public TextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds the items first, which sets the LiveData value, then the adapter, list and
     * decoration. The observer added near the end receives that current value once the activity is
     * started, and that posts the first submit.
     */
    public void setIndicatorItems(List<Tutorial> items) {
        buildItems(items);
        adapter = new TextListAdapter();
        registerAdapterObserver();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setItemAnimator(null);
        recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        recyclerView.setAdapter(adapter);
        // Start and end spacing are each half the display width, and middleSpacing separates
        // neighbours; all later offset math reads these paddings back from itemLayout.
        int startSpacing = getResources().getDisplayMetrics().widthPixels / 2;
        int endSpacing = getResources().getDisplayMetrics().widthPixels / 2;
        int middleSpacing = getResources().getDimensionPixelOffset(DimenIds.ITEM_SPACING);
        itemLayout = new PaddingItemDecoration(startSpacing, endSpacing, middleSpacing);

        recyclerView.addItemDecoration(itemLayout);
        // Consuming every touch keeps the strip from being dragged by hand, so it moves only
        // through scrolls issued from code.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Every scroll, including scrollBy from onPageScrolled, passes through here and keeps
        // totalDx in step with the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                totalDx += dx;
                                refreshAlphas();
                            }
                        }
        );
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The cast requires the view's context to be a FragmentActivity.
        itemsLiveData.observe(((FragmentActivity) context), newItems -> {
            scheduleListSubmit(newItems);
        });
        addView(recyclerView);
    }

    // Submits the latest list to the adapter once the queued message is handled.
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler reads the LiveData value at handling time, not the list passed to
            // scheduleListSubmit, so the latest value is the one submitted.
            if (msg.what == MESSAGE_APPLY_INDICATOR_LIST) {
                List<IndicatorItem> indicatorItems = itemsLiveData.getValue();
                if (indicatorItems != null) {
                    WatchfaceLogger.info("TextIndicator", "submitList now!!");

                    // A fresh ArrayList gives the adapter a new list object on every submit, since
                    // items is edited in place between submits.
                    adapter.submitList(new ArrayList<>(indicatorItems), () -> {
                        WatchfaceLogger.info("TextIndicator", "list committed!! set centerItem and alpha!!");
                        // Runs after the adapter commits the new list. It picks the center view
                        // and alphas from the current children, then remeasures the decorations
                        // because paddings may have changed.
                        updateCenterView();
                        refreshAlphas();
                        recyclerView.invalidateItemDecorations();
                    });
                }
            }
            return false;
        }

    });

    /**
     * Removing a pending message first merges bursts of updates into one submit. The items
     * argument itself is not used.
     */
    private void scheduleListSubmit(List<IndicatorItem> items) {
        handler.removeMessages(MESSAGE_APPLY_INDICATOR_LIST);
        handler.sendEmptyMessage(MESSAGE_APPLY_INDICATOR_LIST);
        WatchfaceLogger.info("TextIndicator", "remove and send MESSAGE_APPLY_INDICATOR_LIST!!");
    }

    /**
     * Appends one item per tutorial, numbered by its index in the given list, with the current
     * time in whole seconds. Publishing with setValue must happen on the main thread.
     */
    public final void buildItems(List<Tutorial> items) {
        for (int i = 0; i < items.size(); i++) {
            IndicatorItem item = new IndicatorItem(i,
                    items.get(i).getTitle(), items.get(i).getDescription(),
                    System.currentTimeMillis() / 1000);
            this.items.add(item);
        }
        this.itemsLiveData.setValue(this.items);
    }

    /**
     * Returns the child index, not the adapter position, of the visible child whose scroll offset
     * lies closest to totalDx. It returns -1 when no child is nearer than one display width, and
     * ties keep the earlier child. For offsets 0 and 170 with totalDx 120, the differences are 120
     * and 50, so child 1 wins.
     */
    private int getNearestItemIndexToTotalDx() {
        int numOfItem = layoutManager.getChildCount();
        int minDiff = getResources().getDisplayMetrics().widthPixels;
        int minIndex = -1;
        for (int i = 0; i < numOfItem; i++) {
            View view = layoutManager.getChildAt(i);
            // Each child's tag must hold its IndicatorItem, or this cast fails.
            int position = ((IndicatorItem) view.getTag()).getPosition();
            int diff = Math.abs(totalDx - getItemScrollOffset(position));
            if (diff < minDiff) {
                minDiff = diff;
                minIndex = i;
            }
        }
        return minIndex;
    }

    /**
     * Sums items 0 through endIndex inclusive, each as size plus right padding, plus left padding
     * for every item after the first. With size 100 and paddings of 10, two items give 110 + 120 =
     * 230.
     */
    public final int getCumulativeOffset(int endIndex) {
        int totalOffset = 0;
        for (int i = 0; i <= endIndex; i++) {
            PaddingItemDecoration.ItemPadding itemPadding = itemLayout.getItem(i);
            if (i == 0) {
                totalOffset += itemPadding.getSize() + itemPadding.getRight();
            } else {
                totalOffset += itemPadding.getLeft() + itemPadding.getSize() + itemPadding.getRight();
            }
        }
        return totalOffset;
    }

    /**
     * Subtracts the item's own full width from the cumulative sum. Index 0 starts at 0, and in the
     * example above index 1 starts at 230 - 120 = 110.
     */
    public final int getItemStartOffset(int index) {
        int offset = getCumulativeOffset(index);
        PaddingItemDecoration.ItemPadding itemPadding = itemLayout.getItem(index);
        if (index == 0) {
            return offset - itemPadding.getSize() - itemPadding.getRight();
        } else {
            return offset - itemPadding.getSize() - itemPadding.getLeft() - itemPadding.getRight();
        }
    }

    /**
     * Index 0 uses the decoration's left edge. Other indexes use half the display width minus half
     * the item's size and its left padding, and indexes past the end reuse the last item. For
     * width 360, size 100 and left padding 10: 180 - 50 - 10 = 120.
     */
    public final int getCenterOffset(int index) {
        int offset = 0;
        int width = getResources().getDisplayMetrics().widthPixels;
        if (index == 0) {
            offset = itemLayout.getLeftEdge();
        } else if (index > itemLayout.getItemCount() - 1) {
            final int lastIndex = itemLayout.getItemCount() - 1;
            final PaddingItemDecoration.ItemPadding lastItemPadding = itemLayout.getItem(lastIndex);
            offset = width / 2 - lastItemPadding.getSize() / 2 - lastItemPadding.getLeft();
        } else {
            PaddingItemDecoration.ItemPadding itemPadding = itemLayout.getItem(index);
            offset = width / 2 - itemPadding.getSize() / 2 - itemPadding.getLeft();
        }
        return offset;
    }

    /**
     * Index 0, or a single-item list, gives the left edge. Otherwise the result is the left edge
     * plus the previous item's start, its left padding (omitted when it is item 0), its size and
     * its right padding; indexes past the end are clamped to the last item. With left edge 180 and
     * the numbers above, index 1 gives 180 + 0 + 0 + 100 + 10 = 290.
     */
    public final int getItemOffsetPosition(int index) {
        if (index == 0 || itemLayout.getItemCount() == 1) {
            return itemLayout.getLeftEdge();
        }
        if (index > itemLayout.getItemCount() - 1) {
            index = itemLayout.getItemCount() - 1;
        }
        int cumulativeOffset = getItemStartOffset(index - 1);
        PaddingItemDecoration.ItemPadding itemPadding = itemLayout.getItem(index - 1);
        return itemLayout.getLeftEdge() + (index - 1 == 0 ? 0 : itemPadding.getLeft()) + cumulativeOffset + itemPadding.getSize() + itemPadding.getRight();
    }

    /**
     * The value of totalDx at which item index counts as centered, both here and in the alpha
     * code. In the example, index 1 gives 290 - 120 = 170.
     */
    public final int getItemScrollOffset(int index) {
        return getItemOffsetPosition(index) - getCenterOffset(index);
    }

    // Fades the visible items by their distance from the current scroll position.
    private void setAlphaBasedOnCenterIndex(int centerIndex) {
        int itemCount = layoutManager.getChildCount();
        View centerView = layoutManager.getChildAt(centerIndex);
        // Returns without changes when there is no child at centerIndex.
        if (centerView == null) {
            return;
        }
        int centerPosition = ((IndicatorItem) centerView.getTag()).getPosition();
        for (int i = 0; i < itemCount; i++) {
            final View v = layoutManager.getChildAt(i);
            // Every child is deselected first, so at most the center child ends up selected.
            v.setSelected(false);
            float itemAlpha = 1.0f;
            // Children left of the center lose 0.5 alpha over the gap between their scroll offset
            // and the center's, measured from totalDx. For offsets 0 and 170 with totalDx 170, the
            // left child gets 1 - (0.5 / 170) * 170 = 0.5.
            if (i < centerIndex) {
                int position = ((IndicatorItem) v.getTag()).getPosition();
                final float rate = 0.5f / (getItemScrollOffset(centerPosition) - getItemScrollOffset(position));
                itemAlpha = 1.0f - rate * Math.abs(totalDx - getItemScrollOffset(position));
            } else if (i > centerIndex) {
                int position = ((IndicatorItem) v.getTag()).getPosition();
                final float rate = 0.5f / (getItemScrollOffset(position) - getItemScrollOffset(centerPosition));
                itemAlpha = 1.0f - rate * Math.abs(getItemScrollOffset(position) - totalDx);
            } else if (centerIndex == i) {
                int centerOffset = getItemScrollOffset(centerPosition);
                if (totalDx - centerOffset > 0 && i + 1 < itemCount) {
                    final float rate = 0.5f / (getItemScrollOffset(centerPosition + 1) - getItemScrollOffset(centerPosition));
                    itemAlpha = 1.0f - rate * (totalDx - centerOffset);
                } else if (totalDx - centerOffset < 0 && i - 1 >= 0) {
                    final float rate = 0.5f / (getItemScrollOffset(centerPosition) - getItemScrollOffset(centerPosition - 1));
                    itemAlpha = 1.0f - rate * (centerOffset - totalDx);
                } else {
                    ((IndicatorItem) v.getTag()).getPosition();
                    v.setSelected(true);
                }
            }
            v.setAlpha(itemAlpha);
        }
    }

    /**
     * Returns the scroll offset of the next item when positionOffset exceeds 1, otherwise of the
     * previous one. When the previous would be below index 0, it returns an offset of 0.
     */
    public final int getTargetIndex(float positionOffset) {
        int target = positionOffset > 1.0f ? centerIndex + 1 : centerIndex - 1;
        if (target < 0) {
            return 0;
        }
        return getItemScrollOffset(target);
    }

    /**
     * Inserts into the LiveData list itself and renumbers everything after index. When the new
     * item is last, the item before it is replaced by a copy stamped with the current time. The
     * decoration is told of the insert before setValue queues a submit. index must lie between 0
     * and the list size.
     */
    public void addItem(final int index, final Tutorial item) {
        this.items = itemsLiveData.getValue();

        IndicatorItem newItem = new IndicatorItem(index, item.getTitle(),
                item.getDescription(), System.currentTimeMillis() / 1000);
        this.items.add(index, newItem);
        if ((index + 1) < this.items.size()) {
            for (int i = index + 1; i < this.items.size(); i++) {
                this.items.get(i).setPosition(i);
            }
        }
        if (index == this.items.size() - 1) {
            if ((index - 1) >= 0) {
                IndicatorItem previousItem = this.items.get(index - 1);
                this.items.set(index - 1, new IndicatorItem(previousItem.getPosition(),
                        previousItem.getTitle(), previousItem.getDescription(),
                        System.currentTimeMillis() / 1000));
            }
        }
        itemLayout.onItemInserted(index);
        itemsLiveData.setValue(this.items);
    }

    /**
     * Removes index, renumbers the rest and gives the new last item a fresh timestamp. Removing
     * the only item leaves an empty list, with no last item to refresh.
     */
    public void removeItem(final int index) {
        this.items = itemsLiveData.getValue();

        // index must be in range, or List.remove throws IndexOutOfBoundsException.
        this.items.remove(index);
        if (index < this.items.size()) {
            for (int i = index; i < this.items.size(); i++) {
                this.items.get(i).setPosition(i);
            }
        }
        if (!this.items.isEmpty()) {
            IndicatorItem lastItem = this.items.get(this.items.size() - 1);
            this.items.set(this.items.size() - 1, new IndicatorItem(lastItem.getPosition(),
                    lastItem.getTitle(), lastItem.getDescription(),
                    System.currentTimeMillis() / 1000));
        }

        // The decoration is updated before the changed list is published.
        itemLayout.onItemRemoved(index);
        itemsLiveData.setValue(this.items);
    }

    /**
     * A change of position updates centerIndex and logs lazily, then the center view is looked up
     * again. positionOffsetPixels is treated as a count of pages. Its whole part shifts
     * centerIndex, and its fraction scales the gap to the neighbour chosen by getTargetIndex. For
     * center offset 170, neighbour offset 0, positionOffset 0.5 and fraction 0.5, the target is
     * 170 - 85 = 85, so with totalDx 170 the strip scrolls by -85.
     */
    public void onPageScrolled(final int position, final float positionOffset, float positionOffsetPixels) {
        if (position != centerIndex) {
            centerIndex = position;
            final TextIndicator indicator = this;
            WatchfaceLogger.debugLazy("TextIndicator", () -> indicator.describeCenterItem());
        }
        updateCenterView();
        // Nothing scrolls until a child whose position equals centerIndex has been found.
        if (centerView != null) {
            int centerPosition = centerIndex;
            // Whole pages in the offset move the center index; the fraction is kept.
            if (Math.abs(positionOffsetPixels) > 1.0f) {
                centerPosition = centerIndex + (int) positionOffsetPixels;
                final float left = positionOffsetPixels - (int) (positionOffsetPixels);
                centerIndex = centerPosition;
                centerPosition = centerIndex;
                positionOffsetPixels = left;
            }
            final int centerItemOffset = getItemScrollOffset(centerPosition);
            final int targetOffset = getTargetIndex(positionOffset) - centerItemOffset;
            int revisedOffset;
            // Above 1, the signed gap is added; otherwise its magnitude is subtracted, moving
            // toward the previous item.
            if (positionOffset > 1.0f) {
                revisedOffset = centerItemOffset + (int) (targetOffset * positionOffsetPixels);
            } else {
                revisedOffset = centerItemOffset - (int) Math.abs(targetOffset * positionOffsetPixels);
            }
            recyclerView.scrollBy(revisedOffset - totalDx, 0);
        }
    }

    /**
     * The observer only logs adapter change notifications and leaves state untouched.
     */
    public final void registerAdapterObserver() {
        RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                WatchfaceLogger.error("TextIndicator", "[onChanged]");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                WatchfaceLogger.error("TextIndicator", "[onItemRangeChanged] " + positionStart + " / " + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                WatchfaceLogger.error("TextIndicator", "[onItemRangeInserted] " + positionStart + " / " + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                WatchfaceLogger.error("TextIndicator", "[onItemRangeRemoved] " + positionStart + " / " + itemCount);
            }
        };
        adapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Shared by the scroll listener and the submit callback, so alphas follow both scrolling and
     * list changes.
     */
    public final void refreshAlphas() {
        final int nearIndex = getNearestItemIndexToTotalDx();
        setAlphaBasedOnCenterIndex(nearIndex);
    }

    /**
     * Keeps the last visible child whose tag position equals centerIndex. If none matches,
     * centerView keeps its previous value, which starts as null.
     */
    public final void updateCenterView() {
        final int childCount = layoutManager.getChildCount();
        if (childCount < 0) {
            WatchfaceLogger.error("TextIndicator", "No ChildItems in layoutManager");
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View v = layoutManager.getChildAt(i);
            int position = ((IndicatorItem) v.getTag()).getPosition();

            if (position == centerIndex) {
                centerView = v;
            }
        }
    }

    private String describeCenterItem() {
        return "set center item : centerIndex / " + centerIndex + " / totalDx " + totalDx;
    }
}
