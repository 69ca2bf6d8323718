/*
 * Opens the install popup with a PackageName extra, presses its positive button and checks that
 * the next started activity is an ACTION_VIEW of the store's product-detail URI ending in that
 * package name.
 */
package com.samsung.android.watch.watchface.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalaxyStoreAppInstallPopupTest {
    @Test
    public void confirmOpensTheProductPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalaxyStoreAppInstallPopup.class)
                .putExtra("PackageName", "com.example.weather");
        GalaxyStoreAppInstallPopup popup = Robolectric.buildActivity(GalaxyStoreAppInstallPopup.class, intent).setup().get();
        popup.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the click lets any posted work that starts the activity run
        // before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("samsungapps://ProductDetail/com.example.weather", started.getDataString());
    }
}
