package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.logging.WatchfaceLogger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from the app's assets.
 */
public class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Null when the asset is missing or cannot be decoded.
     */
    public Bitmap load(String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            WatchfaceLogger.error("ImageLoader", "failed to load " + assetPath + ": " + e);
            return null;
        }
    }
}
