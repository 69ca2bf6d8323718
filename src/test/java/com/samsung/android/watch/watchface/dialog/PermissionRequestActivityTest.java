/*
 * Robolectric tests that launch PermissionRequestActivity asking for one permission and drive each
 * outcome: grant, plain denial, a denial the user has fixed through the SemFramework flag, and a
 * permission that is already held. Each test's receiver, registered in listen, collects the local
 * result broadcasts into the shared broadcasts list. The tests then check that list together with
 * the activity's result code and finishing state. release clears the fixed-denial flag after every
 * test, so the flag set by one test cannot change the path taken by the next.
 */
package com.samsung.android.watch.watchface.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.samsung.android.util.SemFramework;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {
    /**
     * The one permission each test requests. The same constant sets and clears the fixed-denial
     * flag, so those calls match the request.
     */
    private static final String PERMISSION = Manifest.permission.READ_CALL_LOG;
    /**
     * Holds every intent delivered on the result action. JUnit builds a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // Registered before start() runs, so a broadcast sent while the activity is still being
        // set up (as in nothingMissingReturnsAtOnce) is still caught.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        broadcasts.add(intent);
                    }
                }, new IntentFilter("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
    }

    @After
    public void release() {
        // Undoes the flag set in fixedDenialShowsDialogThatClosesTheTask; without this, later
        // tests would start on the dialog path instead of a permission request.
        SemFramework.setPermissionRevokedByUserFixed(PERMISSION, false);
    }

    /**
     * Passes the permission array and a string resource id as the calling name. setup() runs
     * create through resume, so any permission request or dialog already exists when this returns.
     */
    private PermissionRequestActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class)
                .putExtra("Permissions", new String[] {PERMISSION})
                .putExtra("CallingActivityNameId", watchface.stylizer.R.string.color);
        return Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
    }

    @Test
    public void grantBroadcastsAndReturnsOk() {
        PermissionRequestActivity activity = start();
        // The shadow records the last requestPermissions call; its first entry proves the activity
        // asked for exactly this permission.
        assertEquals(PERMISSION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Feeds the grant back as the system would, with request code 1.
        activity.onRequestPermissionsResult(1, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_GRANTED});
        // LocalBroadcastManager delivers through a main-looper handler, so the broadcast only
        // reaches the list after this idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialFinishesWithoutResult() {
        PermissionRequestActivity activity = start();
        activity.onRequestPermissionsResult(1, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void fixedDenialShowsDialogThatClosesTheTask() {
        // Set before start so the activity already sees the permission as fixed-denied at launch
        // and shows its dialog.
        SemFramework.setPermissionRevokedByUserFixed(PERMISSION, true);
        PermissionRequestActivity activity = start();
        assertTrue(activity.dialog.isShowing());
        // Pressing the positive button is what finishes the task; no result broadcast follows.
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void nothingMissingReturnsAtOnce() {
        // With the permission already granted in the shadow application, the activity has nothing
        // to ask for and reports OK with one broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        PermissionRequestActivity activity = start();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, broadcasts.size());
    }
}
