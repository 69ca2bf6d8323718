/*
 * Renders a view off screen into a 360x360 ARGB bitmap on a black background and writes it as a
 * PNG under target/example through WatchHost.save().
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.IOException;

/** Draws a view tree at the watch's 360x360 size into target/example/<name>. */
final class StylizerScreenshot {
    static File save(View view, String name) throws IOException {
        // EXACTLY forces both dimensions to 360 px, whatever the view's own layout parameters ask
        // for.
        int spec = View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 360, 360);
        Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        view.draw(canvas);
        File file = new File("target/example", name);
        WatchHost.save(bitmap, file);
        return file;
    }
}
