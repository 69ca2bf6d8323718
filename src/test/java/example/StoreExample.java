/*
 * Starts GalaxyStoreAppInstallPopup with a package name extra and saves its dialog to
 * target/example/store.png. It then clicks the positive button and prints the intent the activity
 * starts, or null when none was started.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.watch.watchface.dialog.GalaxyStoreAppInstallPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the app-store install popup for -Dpackage=<name>, saves it as target/example/store.png,
 * presses confirm and prints the intent it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h360dp-round-mdpi")
public class StoreExample {
    @Test
    public void run() throws Exception {
        String packageName = System.getProperty("package", "com.samsung.android.watch.watchface.companionhelper");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalaxyStoreAppInstallPopup.class)
                .putExtra("PackageName", packageName);
        GalaxyStoreAppInstallPopup popup = Robolectric.buildActivity(GalaxyStoreAppInstallPopup.class, intent).setup().get();
        // Work posted during setup runs before the dialog is captured.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("popup: " + StylizerScreenshot.save(popup.dialog.getWindow().getDecorView(), "store.png"));
        popup.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the click runs before the started-activity check.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("confirm starts: " + shadowOf(popup).getNextStartedActivity());
    }
}
