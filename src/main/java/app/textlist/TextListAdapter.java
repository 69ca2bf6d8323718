/*
 * Feeds a RecyclerView with IndicatorItem rows, each drawn as one half-transparent TextView in a
 * bold typeface from TypefaceUtil. ListAdapter runs diffCallback on every submitted list to decide
 * which rows to keep, move or rebind, and onBindViewHolder fills each row from getItem.
 */
package app.textlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.text.layout.TypefaceUtil;
import indicator.IndicatorItem;

import watchface.stylizer.LayoutIds;

public class TextListAdapter extends ListAdapter<IndicatorItem, TextListAdapter.TextHolder> {

    /**
     * Both checks compare key, type and state, and the contents check also compares the entry text.
     */
    public static final DiffUtil.ItemCallback<IndicatorItem> diffCallback = new DiffUtil.ItemCallback<IndicatorItem>() {
       // State is part of identity here, so an item whose state changes is handled as a removal
       // plus an insertion rather than an in-place update.
       @Override
       public boolean areItemsTheSame(IndicatorItem oldItem, IndicatorItem newItem) {
           return oldItem.getKey().equals(newItem.getKey())
                   && oldItem.getType() == newItem.getType()
                   && oldItem.getState() == newItem.getState();
       }

       @Override
       public boolean areContentsTheSame(IndicatorItem oldItem, IndicatorItem newItem) {
           // Objects.equals lets either text be null, so two null texts count as equal and the row
           // is not rebound.
           return oldItem.getKey().equals(newItem.getKey())
                   && oldItem.getType() == newItem.getType()
                   && oldItem.getState() == newItem.getState()
                   && Objects.equals(oldItem.getText(), newItem.getText());
       }
   };

    public TextListAdapter() {
        super(diffCallback);
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the view itself; the layout's root must
        // be a TextView or this cast fails.
        TextView tv = (TextView) li.inflate(LayoutIds.textListItem, parent, false);
        tv.setAlpha(0.5f);
        return new TextHolder(tv);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        IndicatorItem layout = getItem(position);
        holder.textView.setText(layout.getText());
        // The tag carries the bound item, so code holding only the view can read it.
        holder.textView.setTag(layout);
        // Set again on each bind because holders are reused and an alpha change made to a row
        // would otherwise carry over.
        holder.textView.setAlpha(0.5f);
        holder.textView.setTypeface(TypefaceUtil.getTypeface(holder.itemView.getContext(), TypefaceUtil.FontType.SEC_BOLD));
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }
}
