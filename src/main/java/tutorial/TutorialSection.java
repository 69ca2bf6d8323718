/*
 * Describes a tutorial section: its name, sort order, items, bounds, insets and clickability, plus
 * lookup of an item by name. The nested Insets is a Parcelable that holds four edge offsets.
 */
package tutorial;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public interface TutorialSection {

    String getName();

    int getOrder();

    ArrayList<TutorialItem> getItems();

    Rect getBounds();

    Insets getInsets();

    boolean isClickable();

    void setOrder(int order);

    TutorialItem findItem(String name);

    class Insets implements Parcelable {
        public static final Creator<Insets> CREATOR =
                new Creator<Insets>() {
                    @Override
                    public Insets createFromParcel(Parcel in) {
                        return new Insets(in);
                    }

                    @Override
                    public Insets[] newArray(int size) {
                        return new Insets[size];
                    }
                };
        public int left;
        public int top;
        public int right;
        public int bottom;

        /**
         * Reads the four values in the same left, top, right, bottom order that writeToParcel
         * writes them. This is the only constructor, so every instance comes from a Parcel.
         */
        public Insets(Parcel in) {
            left = in.readInt();
            top = in.readInt();
            right = in.readInt();
            bottom = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(left);
            dest.writeInt(top);
            dest.writeInt(right);
            dest.writeInt(bottom);
        }
    }
}
