/*
 * Runs three library pieces once each. It round-trips the -Dtext bytes through a Buffer snapshot
 * and prints them as UTF-8, base64 and raw bytes. It draws a MaterialCheckBox in a Material-themed
 * activity with -Dchecked, and a CircularProgressDrawable at -Dlevel, saving each as a PNG with
 * WatchHost.save.
 */
package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;

import bytes.Buffer;
import bytes.Bytes;
import material.checkbox.MaterialCheckBox;
import ui.progress.CircularProgressDrawable;

/**
 * One call of the library jobs: the byte string of -Dtext over a buffer (utf8, base64), a theme-tinted
 * checkbox (-Dchecked) drawn to target/example/checkbox.png, and the circular progress drawable at
 * -Dlevel (0..10000) drawn to target/example/progress.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {
    @Test
    public void run() throws Exception {
        byte[] text = System.getProperty("text", "hello, world").getBytes(StandardCharsets.UTF_8);
        // The snapshot takes exactly the bytes written, text.length, so the Bytes value holds the
        // whole input.
        Bytes bytes = new Buffer().write(text).snapshot(text.length);
        System.out.println("utf8: " + bytes.utf8() + "\nbase64: " + bytes.base64() + "\nbytes: " + bytes);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup() creates the activity, so the checkbox built from that
        // activity resolves the Material attributes.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light);
        Activity activity = controller.setup().get();
        MaterialCheckBox checkBox = new MaterialCheckBox(activity, null);
        checkBox.setChecked(Boolean.parseBoolean(System.getProperty("checked", "true")));
        activity.setContentView(checkBox);
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the checkbox measures at its preferred size,
        // and the layout and bitmap then take that size.
        checkBox.measure(0, 0);
        checkBox.layout(0, 0, checkBox.getMeasuredWidth(), checkBox.getMeasuredHeight());
        Bitmap box = Bitmap.createBitmap(checkBox.getWidth(), checkBox.getHeight(), Bitmap.Config.ARGB_8888);
        // New bitmaps are transparent; the white fill makes the saved PNG show the box the way it
        // looks on a light theme.
        box.eraseColor(Color.WHITE);
        checkBox.draw(new Canvas(box));
        File boxFile = new File("target/example/checkbox.png");
        WatchHost.save(box, boxFile);
        System.out.println("checkbox: " + boxFile);

        CircularProgressDrawable progress = new CircularProgressDrawable();
        progress.setStrokeColor(Color.BLUE);
        progress.setStrokeWidth(12);
        // The bounds match the 120 by 120 bitmap, so the whole drawable lands inside the image.
        progress.setBounds(0, 0, 120, 120);
        // Integer.getInteger gives 5000 when -Dlevel is missing or not a number. Drawable levels
        // run from 0 to 10000.
        progress.setLevel(Integer.getInteger("level", 5000));
        Bitmap arc = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        arc.eraseColor(Color.WHITE);
        progress.draw(new Canvas(arc));
        File arcFile = new File("target/example/progress.png");
        WatchHost.save(arc, arcFile);
        System.out.println("progress: " + arcFile);
    }
}
