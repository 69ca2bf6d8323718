/*
 * Draws a full-screen 360 by 360 background image and swaps it between an active and an ambient
 * bitmap, both loaded once in onCreate. applyAmbient records which bitmap is shown in
 * ambientState, so repeated calls in the same mode change nothing.
 */
package intrepid;

import android.animation.Animator;
import android.graphics.Bitmap;

import com.samsung.android.watch.watchface.widget.FaceWidget;
import com.samsung.android.watch.watchface.widget.ImageWidget;

import image.ImageLoader;
import app.instance.InstanceContext;
import item.BaseItem;
import app.logging.WatchfaceLogger;

import java.util.ArrayList;

public class BackgroundItem extends BaseItem {
    public FaceWidget container;
    public ImageWidget image;
    public Bitmap ambientBitmap;
    public Bitmap activeBitmap;
    public String imagePath = "Dials/b04_bg_01.png";
    public String ambientImagePath = "Dials/aod_b04_bg_01.png";
    /**
     * 0 while the active bitmap is shown and 1 while the ambient one is. It starts at 0 to match
     * the image onCreate puts on screen.
     */
    public int ambientState = 0;

    public BackgroundItem(InstanceContext instanceContext) {
        super(instanceContext, "IntrepidBackgroundItem");
    }

    /**
     * Requires onCreate to have run first, because image is created there.
     */
    @Override
    public void applyAmbient(boolean shouldShowAmbient, boolean shouldAnimate, ArrayList<Animator> animators) {
        super.applyAmbient(shouldShowAmbient, shouldAnimate, animators);
        WatchfaceLogger.info("IntrepidBackgroundItem", "inAmbientMode: " + shouldShowAmbient);
        // Only a change of mode swaps the image. For example, two ambient calls in a row set the
        // ambient bitmap once, and the second call only logs.
        if (shouldShowAmbient && ambientState == 0) {
            ambientState = 1;
            image.setImage(ambientBitmap);
        } else if (!shouldShowAmbient && ambientState == 1) {
            ambientState = 0;
            image.setImage(activeBitmap);

        }
    }

    @Override
    public void onCreate() {
        container = createRoot();
        container.setGeometry(0, 0, 360, 360);

        ImageLoader imageLoader = new ImageLoader(instanceContext);

        activeBitmap = imageLoader.load(imagePath);
        ambientBitmap = imageLoader.load(ambientImagePath);
        image = new ImageWidget();
        image.setGeometry(0, 0, 360, 360);
        image.setImage(activeBitmap);

        container.add(image);
    }
}
