package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Builds one bitmap from drawable resources layered in list order, the first one setting the size.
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
        if (resourceIds.isEmpty()) {
            return null;
        }
        Bitmap first = BitmapFactory.decodeResource(context.getResources(), resourceIds.get(0));
        if (resourceIds.size() == 1) {
            return first;
        }
        Bitmap combined = Bitmap.createBitmap(first.getWidth(), first.getHeight(), first.getConfig());
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(first, 0, 0, null);
        for (int i = 1; i < resourceIds.size(); i++) {
            canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), resourceIds.get(i)), 0, 0, null);
        }
        return combined;
    }
}
