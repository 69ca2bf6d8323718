/*
 * Describes one tutorial entry: its name, description, enabled flag, image name and a Bitmap it
 * draws.
 */
package tutorial;

import android.content.Context;
import android.graphics.Bitmap;

public interface TutorialItem {

    String getName();

    String getDescription();

    boolean isEnabled();

    String getImageName();

    Bitmap createBitmap(Context context);
}
