/*
 * Feeds a RecyclerView with one row per TutorialItem, each inflated from the candidate item layout
 * and holding a single image view. The row count is fixed from the list size at construction, and
 * binding only logs the position, so each image stays as the layout defines it.
 */
package app.watchface.stylizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tutorial.TutorialItem;

import watchface.stylizer.R;

import app.logging.WatchfaceLogger;

public class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.CandidateViewHolder> {

    public List<TutorialItem> items;
    public Context context;
    /**
     * Captured once in the constructor, so the reported count stays the same even if the items
     * list is changed later.
     */
    public int itemCount;

    public class CandidateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public CandidateViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.candidateImage);
        }
    }

    public CandidateAdapter(@NonNull List<TutorialItem> items) {
        this.items = items;
        itemCount = items.size();
    }

    @NonNull
    @Override
    public CandidateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WatchfaceLogger.debug("[CandidateAdapter]", "onCreateViewHolder");
        // Taken from the parent so the inflater comes from the RecyclerView's own context; it is
        // overwritten on every view holder creation.
        context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.candidate_item_layout, parent, false);
        return new CandidateViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull CandidateViewHolder holder, int position) {
        WatchfaceLogger.debug("[CandidateAdapter]", "onBindViewHolder : " + position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
