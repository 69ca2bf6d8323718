/*
 * RecyclerView decoration that offsets the first item by startPadding and the last by endPadding,
 * each minus half the item's width, and puts middlePadding on the inner sides. Every
 * getItemOffsets pass measures the child and saves its offsets and width in items; onItemInserted
 * and onItemRemoved must be called on adapter changes to fix neighbouring records and stored
 * positions.
 */
package app.padding;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.WatchfaceLogger;

import java.util.ArrayList;
import java.util.List;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    public final int startPadding;
    public final int endPadding;
    public final int middlePadding;
    public final List<ItemPadding> items = new ArrayList<>();

    public int leftEdge;
    public int rightEdge;

    public PaddingItemDecoration(int startPadding, int endPadding, int middlePadding) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.middlePadding = middlePadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView rv, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, rv, state);
        final int position = rv.getChildAdapterPosition(view);
        final int total = state.getItemCount(); // item count, used to find the last element
        final int lastIndex = total - 1;

        if (position == 0) {    // First element
            // Offsets may be requested before the child is laid out, so each branch measures it
            // first to make getWidth return its real size.
            this.measureAndLayout(view, rv);
            // Subtracting half the width centres the first item on startPadding: startPadding 200
            // and width 120 give left 140, so the item starts 140 in and its centre lands at 200.
            this.leftEdge = outRect.left = startPadding - (view.getWidth() / 2);
            // A lone item is both first and last, so it gets the end offset on its right instead
            // of the gap.
            if (position == lastIndex) {
                this.rightEdge = outRect.right = endPadding - (view.getWidth() / 2);
            } else {
                outRect.right = middlePadding;
            }

        } else if (position == lastIndex) {                   // last element
            this.measureAndLayout(view, rv);
            outRect.left = middlePadding;
            // Same rule mirrored: endPadding 200 and width 80 give right 160, placing the item's
            // centre 200 from the end.
            this.rightEdge = outRect.right = endPadding - (view.getWidth() / 2);
        } else {                 // all middle elements
            this.measureAndLayout(view, rv);
            outRect.right = outRect.left = middlePadding;
        }

        // Offsets are already set by this point; NO_POSITION only skips recording, since there is
        // no index to store under.
        if (position == RecyclerView.NO_POSITION) return;

        // A position not yet recorded appends a new record; otherwise the existing record at that
        // index is overwritten with the fresh offsets and width.
        if (items.size() <= position) {
            ItemPadding itemPadding = new ItemPadding(position, outRect.left, outRect.right, view.getWidth());
            items.add(itemPadding);
            WatchfaceLogger.debugLazy("PaddingItemDecoration", () -> newItemMessage(position, view));
        } else {
            this.items.get(position).setPosition(position);
            this.items.get(position).setLeft(outRect.left);
            this.items.get(position).setRight(outRect.right);
            this.items.get(position).setSize(view.getWidth());
            WatchfaceLogger.debugLazy("PaddingItemDecoration", () -> replaceItemMessage(position, view));
        }
    }

    /**
     * Measures with the parent's size minus its padding in UNSPECIFIED mode, so the child takes
     * the size it wants, then lays it out at the origin so getWidth is valid.
     */
    public final void measureAndLayout(View view, ViewGroup parent) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width
        );
        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height
        );

        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public ItemPadding getItem(int index) {
        // Out-of-range indexes are logged and give null, so callers must check the result.
        if ((index < 0) || (index >= this.items.size())) {
            WatchfaceLogger.error("PaddingItemDecoration", "index is wrong : " + index + " / " + this.items.size());
            return null;
        }

        return this.items.get(index);
    }

    /**
     * Adjusts stored records for an item inserted at index but adds none itself.
     */
    public void onItemInserted(int index) {
        WatchfaceLogger.debugLazy("PaddingItemDecoration", () -> insertedMessage(index));

        if (index < this.items.size()) {
            // Inserting at 0 makes the old first item a middle one, so its left offset becomes the
            // gap.
            if (index == 0) {
                items.get(index).setLeft(this.middlePadding);
            } // First Element Update

            // Stored positions from index onward shift up by one; list indexes stay the same.
            for (int i = index; i < this.items.size(); i++) {
                this.items.get(i).setPosition(i + 1);
            }
        }

        // Inserting just past the last record makes the old last item a middle one, so its right
        // offset becomes the gap.
        if (index == this.items.size()) {
            if ((index - 1) >= 0) {
                items.get(index - 1).setRight(this.middlePadding);
            } // Last Element Update
        }
    }

    public void onItemRemoved(int index) {
        WatchfaceLogger.debugLazy("PaddingItemDecoration", () -> removedMessage(index));

        if ((index + 1) < this.items.size()) {
            // Removing the first item promotes the next one, whose left offset is recomputed from
            // startPadding and its stored width, e.g. 200 - 100/2 = 150.
            if (index == 0) {
                items.get(index + 1).setLeft(this.startPadding - (items.get(index + 1).getSize() / 2));
            } // First Element Update

            for (int i = index + 1; i < this.items.size(); i++) {
                this.items.get(i).setPosition(i - 1);
            }
        }

        // Removing the last record makes the previous one last, so its right offset is recomputed
        // from endPadding the same way.
        if ((index + 1) == this.items.size()) {
            if ((index - 1) >= 0) items.get(index - 1).setRight(this.endPadding - (items.get(index - 1).getSize() / 2));
        }

        if (index < this.items.size()) this.items.remove(index);

    }

    // Width Only Padding Dataclass
    public static class ItemPadding {
        public int position;
        public int left;
        public int right;
        public int size;

        public ItemPadding(int position, int left, int right, int size) {
            this.position = position;
            this.left = left;
            this.right = right;
            this.size = size;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getSize() {
            return size;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    public static String newItemMessage(int position, View view) {
        return "[New Padding Deco] position " + position + " Size : " + view.getWidth();
    }

    public static String replaceItemMessage(int position, View view) {
        return "[Replace Padding Deco] position " + position + " Size : " + view.getWidth();
    }

    private String insertedMessage(int position) {
        return "[itemInserted] : " + position + " / " + this.items.size();
    }

    private String removedMessage(int position) {
        return "[itemRemoved] : " + position + " / " + this.items.size();
    }

    public int getItemCount(){
        return this.items.size();
    }

    public int getLeftEdge(){
        return this.leftEdge;
    }
}
