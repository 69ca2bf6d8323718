/*
 * Drives PermissionRequestActivity as another component would: it optionally marks a permission as
 * fixed-denied, listens for the activity's local result broadcast and starts the activity with the
 * permission list. It then either saves a screenshot of the activity's own dialog or answers the
 * system prompt with all-grant or all-deny. It ends by printing whether the activity is finishing
 * and its result code.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.util.SemFramework;
import com.samsung.android.watch.watchface.dialog.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Starts the permission request screen as another component of the app would, and answers the
 * system's permission prompt. Inputs: -Dpermissions=a,b (default READ_CALL_LOG), -Dgrant=true|false,
 * -Dfixed=<permission fixed as denied by the user>.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h360dp-round-mdpi")
public class PermissionExample {
    @Test
    public void run() throws Exception {
        // Names are split on commas with no trimming, so "a, b" keeps the leading space in the
        // second name.
        String[] permissions = System.getProperty("permissions", "android.permission.READ_CALL_LOG").split(",");
        boolean grant = Boolean.parseBoolean(System.getProperty("grant", "true"));
        String fixed = System.getProperty("fixed", "");
        // Only a non-empty -Dfixed reaches SemFramework, and it does so before the activity
        // starts, so the activity's first check already sees it.
        if (!fixed.isEmpty()) {
            SemFramework.setPermissionRevokedByUserFixed(fixed, true);
        }
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is registered before the activity starts, so a broadcast sent at any point
        // in the run is printed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("broadcast: " + intent.getAction());
            }
        }, new IntentFilter("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));

        Intent intent = new Intent(app, PermissionRequestActivity.class)
                .putExtra("Permissions", permissions)
                .putExtra("CallingActivity", "example")
                .putExtra("CallingActivityNameId", watchface.stylizer.R.string.color);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // There are two exclusive outcomes: the activity's own dialog, saved to
        // target/example/permission.png, or a pending system request; if neither happened, only
        // the final line prints.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            System.out.println("dialog shown: " + StylizerScreenshot.save(activity.dialog.getWindow().getDecorView(), "permission.png"));
        } else if (shadowOf(activity).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            System.out.println("system prompt for " + Arrays.toString(asked) + ", user grants: " + grant);
            int[] results = new int[asked.length];
            // Every requested permission gets the same answer; for example, two asked with
            // grant=false gives {DENIED, DENIED}.
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // Granting on the shadow application before the callback keeps later permission
                // checks consistent with the results passed in.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            }
            activity.onRequestPermissionsResult(1, asked, results);
            // Idling again runs whatever the callback posted, such as the result broadcast or a
            // finish.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("finishing: " + activity.isFinishing() + ", result code: " + shadowOf(activity).getResultCode());
    }
}
