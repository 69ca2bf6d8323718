/*
 * A tutorial section holding named items, an optional subtitle, bounds, insets, a clickable flag
 * and a sort order. Builder supplies every field except order, which stays 0 until setOrder is
 * called. writeToParcel writes name, description, subtitle, bounds, insets and order in that
 * sequence, and the Parcel constructor reads them back in the same sequence. Items and clickable
 * are not carried, so an unparceled section has null items and clickable false; findItem allows
 * for the null items.
 */
package tutorial;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SimpleTutorialSection implements TutorialSection, Parcelable {

    public static final Creator<SimpleTutorialSection> CREATOR =
            new Creator<SimpleTutorialSection>() {
                @Override
                public SimpleTutorialSection createFromParcel(Parcel in) {
                    return new SimpleTutorialSection(in);
                }

                @Override
                public SimpleTutorialSection[] newArray(int size) {
                    return new SimpleTutorialSection[size];
                }
            };
    public String name;
    public String description;
    public String subtitle;
    public ArrayList<TutorialItem> items = null;
    public Rect bounds;
    public boolean clickable;
    public int order;
    public Insets insets;

    public SimpleTutorialSection(Builder builder) {
        name = Builder.getName(builder);
        description = Builder.getDescription(builder);
        subtitle = Builder.getSubtitle(builder);
        items = Builder.getItems(builder);
        bounds = Builder.getBounds(builder);
        clickable = Builder.isClickable(builder);
        insets = Builder.getInsets(builder);
    }

    public SimpleTutorialSection(Parcel in) {
        name = in.readString();
        description = in.readString();
        subtitle = in.readString();
        // Each Parcelable is read with its own class's loader. The read order must match
        // writeToParcel exactly, or every later field is misread.
        bounds = in.readParcelable(Rect.class.getClassLoader());
        insets = in.readParcelable(Insets.class.getClassLoader());
        order = in.readInt();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public ArrayList<TutorialItem> getItems() {
        return items;
    }

    @Override
    public TutorialItem findItem(String name) {
        // A section created from a Parcel has no items list.
        if (items == null) {
            return null;
        }
        for (final TutorialItem item : items) {
            if (item.getName() != null && item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public Insets getInsets() {
        return insets;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeParcelable(bounds, flags);
        dest.writeParcelable(insets, flags);
        dest.writeInt(order);
    }

    public static class Builder {
        public final String name;
        public final String description;
        public ArrayList<TutorialItem> items = new ArrayList<>();
        /**
         * Subtitle defaults to empty, bounds and insets to null and clickable to false. Only
         * subtitle has a chaining setter; the others are set through the public fields.
         */
        public String subtitle = "";
        public Rect bounds = null;
        public boolean clickable;
        public Insets insets;

        /**
         * The given items are copied into the builder's own list, which the built section then
         * shares, so later changes to the caller's list do not reach it. A null argument makes
         * addAll throw NullPointerException.
         */
        public Builder(String name, String description, ArrayList<TutorialItem> items) {
            this.name = name;
            this.description = description;
            this.items.addAll(items);
        }

        public SimpleTutorialSection build() {
            return new SimpleTutorialSection(this);
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public static String getName(SimpleTutorialSection.Builder builder) {
            return builder.name;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static String getSubtitle(Builder builder) {
            return builder.subtitle;
        }

        public static ArrayList getItems(Builder builder) {
            return builder.items;
        }

        public static Rect getBounds(Builder builder) {
            return builder.bounds;
        }

        public static boolean isClickable(Builder builder) {
            return builder.clickable;
        }

        public static Insets getInsets(Builder builder) {
            return builder.insets;
        }
    }
}
