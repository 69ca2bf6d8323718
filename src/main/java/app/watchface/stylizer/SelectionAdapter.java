/*
 * Feeds a RecyclerView of watch-face tutorials, showing for each one a tinted preview bitmap whose
 * scale comes from a matching tutorial step, and pulsing its alpha while attached. Each holder
 * owns an endless alpha animator: binding attaches its update listener, attaching to the window
 * starts it, and recycling ends it and clears the image. A content observer on the global
 * remove_animations setting keeps the removeAnimations flag current and rebinds all rows; it is
 * registered in the constructor and stays registered until release is called.
 */
package app.watchface.stylizer;

import tutorial.Tutorial;
import tutorial.TutorialItem;
import tutorial.TutorialSection;
import tutorial.TutorialStep;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import image.BitmapProvider;

import watchface.stylizer.R;

import app.logging.WatchfaceLogger;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {

    public final Context context;

    /**
     * Filled by copying the elements of the constructor's list, so adding or removing here does
     * not change the caller's list object.
     */
    public final ArrayList<Tutorial> watchfaces = new ArrayList<>();

    public boolean removeAnimations;

    public boolean registered = false;

    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ValueAnimator alphaAnimator;

        public SelectionViewHolder(View v) {
            super(v);
            // Fades from fully opaque to transparent over 1000 ms, then reverses, without end, so
            // one full pulse lasts two seconds.
            alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            PathInterpolator interpolator = new PathInterpolator(0.17f, 0.17f, 0.83f, 0.83f);
            alphaAnimator.setDuration(1000);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setInterpolator(interpolator);
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);

            imageView = v.findViewById(R.id.selectionImage);
            imageView.setColorFilter(Color.parseColor("#FF57A1FF"), PorterDuff.Mode.MULTIPLY);
        }

        private void applyAnimatedAlpha(ValueAnimator animation) {
            float alpha = (float) animation.getAnimatedValue();
            imageView.setAlpha(alpha);
        }

        /**
         * Called on recycle: listeners are removed before end(), so the value that end() jumps to
         * is not written to an image about to show another item.
         */
        public void stopAnimation() {
            imageView.setImageDrawable(null);
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.end();
        }

        public void bindAnimationListener() {
            // Clearing first keeps exactly one listener even when the same holder is bound many
            // times.
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.addUpdateListener(this::applyAnimatedAlpha);
        }

        public final void playAnimation() {
            // With animations turned off, the image is held at full opacity instead of pulsing.
            if (removeAnimations) {
                imageView.setAlpha(1.0f);
            } else {
                alphaAnimator.start();
            }
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ContentObserver animationObserver =
            new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    // Reads the setting again on each change; only a value of 1 turns animations
                    // off, and an absent setting reads as 0. Rebinding every row applies the new
                    // flag.
                    int status = Settings.Global.getInt(context.getContentResolver(), "remove_animations", 0);
                    WatchfaceLogger.debugLazy("SelectionAdapter", () -> "Remove Animation Status check : " + status);
                    removeAnimations = (status == 1);
                    SelectionAdapter.this.notifyDataSetChanged();
                }
            };

    public SelectionAdapter(Context context, ArrayList<Tutorial> watchfaces) {
        WatchfaceLogger.info("SelectionAdapter", "SelectionAdapter");
        // The application context is kept rather than the one passed in, and is used for settings
        // reads, resources and the observer registration.
        this.context = context.getApplicationContext();
        this.watchfaces.addAll(watchfaces);

        int status = Settings.Global.getInt(this.context.getContentResolver(), "remove_animations", 0);
        WatchfaceLogger.debugLazy("SelectionAdapter", () -> "Remove Animation Status check : " + status);
        this.removeAnimations = (status == 1);
        registerObserver();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionViewHolder holder, int position) {
        WatchfaceLogger.info("SelectionAdapter", "onBindViewHolder");

        Tutorial tutorial = watchfaces.get(position);
        TutorialSection section = tutorial.getSection();
        // The section's order is used as an index into its items, so it must lie within the items
        // list's range.
        TutorialItem item = section.getItems().get(section.getOrder());
        // Fallback step used when no step in the loop below matches both the section name and the
        // selected item's name; the loop stops at the first match.
        TutorialStep tutorialStep = tutorial.getPreviousStep();

        ArrayList<TutorialStep> steps= tutorial.getSteps();
        if (steps.size() > 0) {
            for (int i = 0; i < steps.size(); i++) {
                TutorialStep step = steps.get(i);

                if (step.getLabel().equals(section.getName()) && step.getCaption().equals(item.getName())) {
                    tutorialStep = step;
                    break;
                }
            }
        }

        int defaultZoom = context.getResources().getDimensionPixelSize(R.dimen.item_size);
        // A positive progress value is treated as a dimension resource id; zero or less falls back
        // to the default item size, giving a scale of 1.
        int candidateZoom = tutorialStep.getProgress();
        if (candidateZoom <= 0) {
            candidateZoom = context.getResources().getDimensionPixelSize(R.dimen.item_size);
        } else {
            candidateZoom = context.getResources().getDimensionPixelSize(candidateZoom);
        }

        // Scale is relative to the default item size, e.g. a default of 100 px and a resolved
        // dimension of 150 px scale the image by 1.5 on both axes.
        float scale = ((float) candidateZoom) / defaultZoom;

        Bitmap bitmap = BitmapProvider.getInstance().getBitmap(context, tutorialStep.getTargetIds());
        holder.imageView.setImageBitmap(bitmap);

        holder.imageView.setScaleX(scale);
        holder.imageView.setScaleY(scale);

        // Only the listener is attached here; the animator itself starts when the view is attached
        // to the window.
        holder.bindAnimationListener();
    }

    @Override
    @NonNull
    public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WatchfaceLogger.info("SelectionAdapter", "onCreateViewHolder");
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.selection_item_layout, parent, false);
        return new SelectionViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(SelectionAdapter.SelectionViewHolder holder) {
        holder.playAnimation();
    }

    @Override
    public void onViewRecycled(SelectionAdapter.SelectionViewHolder holder) {
        super.onViewRecycled(holder);
        holder.stopAnimation();
    }

    public final void registerObserver() {
        // The flag keeps the observer from being registered twice and makes unregisterObserver do
        // nothing when nothing is registered.
        if (!registered) {
            context.getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor("remove_animations"),
                    true,
                    animationObserver);

            registered = true;
        }
    }

    public final void unregisterObserver() {
        if (registered) {
            context.getContentResolver().unregisterContentObserver(animationObserver);
            registered = false;
        }
    }

    /**
     * Must be called once the adapter is no longer used, since the constructor registered the
     * observer on the application context.
     */
    public void release() {
        unregisterObserver();
    }

    @Override
    public int getItemCount() {
        return watchfaces.size();
    }

    public ArrayList<Tutorial> getWatchfaces() {
        return watchfaces;
    }

    /**
     * These only change the list; no notify call is made here, so the caller must tell the
     * RecyclerView about the insert or removal.
     */
    public void addWatchface(int order, Tutorial target) {
        watchfaces.add(order, target);
    }

    public void removeWatchface(int order) {
        watchfaces.remove(order);
    }

}
