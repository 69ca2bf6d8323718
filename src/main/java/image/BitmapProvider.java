package image;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import tutorial.BitmapItem;

/**
 * Builds one bitmap from drawable resources layered in list order, as BitmapItem.createBitmap does.
 */
public class BitmapProvider {
    private static final BitmapProvider INSTANCE = new BitmapProvider();

    public static BitmapProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an empty list.
     */
    public Bitmap getBitmap(Context context, ArrayList<Integer> resourceIds) {
        BitmapItem layers = new BitmapItem.Builder("", "").build();
        layers.resourceIds = resourceIds;
        return layers.createBitmap(context);
    }
}
