/*
 * A tutorial step identified by an id, with a visual effect, target ids, a caption, a label and a
 * progress value. The main constructor clears caption, label and progress, then delegates to
 * setup. setup can also be called later to reassign the id, effect and targets. Only the id
 * travels through a Parcel, so an unparceled step has a null effect and null targetIds.
 */
package tutorial;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TutorialStep implements Parcelable {

    public static final Creator<TutorialStep> CREATOR =
            new Creator<TutorialStep>() {

                @Override
                public TutorialStep createFromParcel(Parcel in) {
                    return new TutorialStep(in);
                }

                @Override
                public TutorialStep[] newArray(int size) {
                    return new TutorialStep[size];
                }
            };
    public int progress;
    public String caption;
    public String label;
    public int id;
    public ArrayList<Integer> targetIds;
    public Effect effect;

    public TutorialStep(int id, Effect effect, int... targetIds) {
        label = null;
        caption = null;
        progress = 0;
        setup(id, effect, targetIds);
        progress = 0;
    }

    /**
     * Each call replaces targetIds with a new list, and passing no target ids gives an empty list.
     * Being final, the method cannot be overridden by a subclass while the constructor is calling
     * it.
     */
    public final void setup(int id, Effect effect, int... targetIds) {
        this.id = id;
        this.effect = effect;
        this.targetIds = new ArrayList<>();
        for (final int targetId : targetIds) {
            this.targetIds.add(targetId);
        }
    }

    public TutorialStep(Parcel in) {
        id = in.readInt();
    }

    public int getId() {
        return id;
    }

    public Effect getEffect() {
        return effect;
    }

    public String getCaption() {
        return caption;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<Integer> getTargetIds() {
        return targetIds;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only field written, matching the Parcel constructor, which reads back just
        // this one int.
        dest.writeInt(id);
    }

    public enum Effect {
        EFFECT_NONE,
        EFFECT_GETTING_BRIGHTER,
        EFFECT_GETTING_DARKER
    }
}
