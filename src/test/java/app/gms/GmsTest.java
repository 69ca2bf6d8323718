/*
 * Robolectric tests for helpers around Play services. They cover certificate equality by byte
 * content, the 25-byte head rule, a dialog fragment that shows a given dialog and forwards its
 * cancel, and a handler that posts a notification for resolvable availability errors. The fragment
 * transaction and the main looper are run before each check that depends on them.
 */
package app.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GmsTest {
    @Test
    public void certificatesAreEqualByBytes() {
        // Forty bytes, all set to 7, so a change at the end falls outside the first 25 bytes.
        byte[] bytes = new byte[40];
        Arrays.fill(bytes, (byte) 7);
        byte[] sameHead = bytes.clone();
        sameHead[39] = 8;
        assertEquals(new ByteArrayCertificate(bytes), new ByteArrayCertificate(bytes.clone()));
        // Same 25-byte head gives the same hash, but the full bytes differ.
        assertNotEquals(new ByteArrayCertificate(bytes), new ByteArrayCertificate(sameHead));
        GoogleCertificate first = KnownCertificates.KNOWN_CERTIFICATES[0];
        // A known certificate equals a plain byte certificate built from its bytes, so equality
        // compares content across the two classes.
        assertEquals(first, new ByteArrayCertificate(first.getBytes()));
        assertNotEquals(first, KnownCertificates.KNOWN_CERTIFICATES[1]);
    }

    @Test
    public void certificateHeadMustBe25Bytes() {
        // Twenty-four bytes is one short of 25, so building the certificate throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new WeakCachedCertificate(new byte[24]) {
            @Override
            public byte[] computeBytes() {
                return new byte[24];
            }
        });
    }

    @Test
    public void errorDialogFragmentShowsTheDialogAndForwardsCancel() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("error").create();
        // A one-element array lets the lambda record the cancel.
        boolean[] cancelled = {false};
        SimpleDialogFragment.newInstance(dialog, d -> cancelled[0] = true)
                .show(activity.getSupportFragmentManager(), "error");
        // Commits the show transaction now, so the dialog is already showing when it is checked.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // The cancel reaches the listener through the main looper, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void availabilityHandlerNotifiesOnlyForItsMessageAndResolvableErrors() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // A one-element array lets the anonymous subclass return a status that the test changes
        // later.
        int[] status = {ConnectionResult.SUCCESS};
        // The device's Play services state; the real check also needs a manifest entry this app lacks.
        GoogleApiAvailability availability = new GoogleApiAvailability() {
            @Override
            public int isGooglePlayServicesAvailable(Context c) {
                return status[0];
            }
        };
        ApiAvailabilityHandler handler = new ApiAvailabilityHandler(availability, context);
        // Message 1 while the status is SUCCESS posts nothing.
        handler.handleMessage(handler.obtainMessage(1));
        status[0] = ConnectionResult.SERVICE_MISSING;
        // Message 2 posts nothing, even though the service is now missing.
        handler.handleMessage(handler.obtainMessage(2));
        assertEquals(0, shadowOf(notifications).size());
        handler.handleMessage(handler.obtainMessage(1));
        // Message 1 with SERVICE_MISSING, a resolvable error, posts exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
    }
}
