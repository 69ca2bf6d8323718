/*
 * A tutorial item that renders its picture by stacking one or more drawable resources into a
 * single Bitmap. Instances come either from Builder, which supplies every field, or from a Parcel.
 * The parcel form carries only name, description, the enabled flag and imageName. After
 * unparceling, resourceIds is empty and nestedTutorial is null, so createBitmap returns null and
 * getDescription falls back to description. When nestedTutorial is set, its title is reported in
 * place of the description.
 */
package tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BitmapItem implements TutorialItem, Parcelable {

    public static final Parcelable.Creator<BitmapItem> CREATOR =
            new Parcelable.Creator<BitmapItem>() {
                @Override
                public BitmapItem createFromParcel(Parcel in) {
                    return new BitmapItem(in);
                }

                @Override
                public BitmapItem[] newArray(int size) {
                    return new BitmapItem[size];
                }
            };
    public final String name;
    public final String description;
    public final Boolean enabled;
    public final String imageName;
    /**
     * The builder constructor replaces this list with the builder's own list object, so an item
     * built that way shares the list with its Builder.
     */
    public ArrayList<Integer> resourceIds = new ArrayList<Integer>();
    public Titled nestedTutorial;

    public BitmapItem(BitmapItem.Builder builder) {
        name = Builder.getName(builder);
        description = Builder.getDescription(builder);
        enabled = Builder.isEnabled(builder);
        imageName = Builder.getImageName(builder);
        resourceIds = Builder.getResourceIds(builder);
        nestedTutorial = Builder.getNestedTutorial(builder);
    }

    public BitmapItem(Parcel in) {
        name = in.readString();
        description = in.readString();
        byte tmpEnabled = in.readByte();
        // Byte 0 restores null, 1 restores true and any other value restores false, mirroring the
        // encoding in writeToParcel.
        enabled = tmpEnabled == 0 ? null : tmpEnabled == 1;
        imageName = in.readString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        if (nestedTutorial != null) {
            return nestedTutorial.getTitle();
        }
        return description;
    }

    @Override
    public boolean isEnabled() {
        // Unboxing throws NullPointerException when enabled is null, which the parcel path
        // produces for byte 0.
        return enabled;
    }

    @Override
    public String getImageName() {
        return imageName;
    }

    @Override
    public Bitmap createBitmap(Context context) {
        // With ids [a, b], a is decoded and sets the size and config of the result. Then a and b
        // are drawn at the origin in list order, so b covers a where they overlap, and any part of
        // b beyond a's size is cut off.
        if (resourceIds.size() > 1) {
            final Bitmap firstBitmap =
                    BitmapFactory.decodeResource(context.getResources(), resourceIds.get(0));
            Bitmap combinedBitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                                                        firstBitmap.getHeight(),
                                                        firstBitmap.getConfig());
            Canvas canvas = new Canvas(combinedBitmap);
            canvas.drawBitmap(firstBitmap, 0, 0, null);
            for (int i = 1;
                 i < resourceIds.size();
                 i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceIds.get(i));
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            return combinedBitmap;
        } else if (resourceIds.size() == 1) {
            return BitmapFactory.decodeResource(context.getResources(), resourceIds.get(0));
        } else {
            // An empty resource list yields no image.
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        // The three-way encoding keeps null distinct from false: null writes 0, true writes 1 and
        // false writes 2.
        dest.writeByte((byte) (enabled == null ? 0 : enabled ? 1 : 2));
        dest.writeString(imageName);
    }

    public interface Titled {

        String getTitle();
    }

    public static class Builder {
        public final String name;
        public final String description;
        /**
         * With these defaults, a built item is disabled and has an empty image name unless the
         * public fields are assigned before build.
         */
        public Boolean enabled = false;
        public String imageName = "";
        public ArrayList<Integer> resourceIds = new ArrayList<Integer>();
        public Titled nestedTutorial;

        public Builder(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static Boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getImageName(Builder builder) {
            return builder.imageName;
        }

        /**
         * Returns a raw type, so the item's ArrayList<Integer> field accepts it without an element
         * type check.
         */
        public static ArrayList getResourceIds(Builder builder) {
            return builder.resourceIds;
        }

        public static Titled getNestedTutorial(Builder builder) {
            return builder.nestedTutorial;
        }

        public BitmapItem build() {
            return new BitmapItem(this);
        }
    }
}
