/*
 * Asks for the runtime permissions named in the launching intent and reports back once they are
 * all held. onCreate reads the extras. It either requests the missing permissions at once or, if
 * any permission is revoked as user-fixed, leaves the decision to onResume, which goes through
 * requestMissingPermissions and may show an explanatory dialog instead. Success goes through
 * redirectToCaller. A denial, an empty result or a missing extra only finishes this activity.
 * Cancelling or clicking the dialog, and pressing back, call finishAffinity.
 */
package com.samsung.android.watch.watchface.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;

import com.samsung.android.util.SemFramework;
import app.logging.WatchfaceLogger;
import utils.PermissionDialogs;
import utils.PermissionUtils;

public class PermissionRequestActivity extends Activity {
    private static final String TAG = "PermissionRequestActivity";

    /**
     * Replaced each time requestMissingPermissions builds a new dialog; any dialog still showing
     * is dismissed first.
     */
    public AlertDialog dialog;
    public String callingActivity;
    public int callingActivityNameId;
    public String[] permissions;
    /**
     * Set once onCreate or requestMissingPermissions commits to a system request. While it is
     * true, onResume does nothing, so returning from the system prompt does not trigger a second
     * request.
     */
    public boolean alreadyChecked = false;

    /**
     * Both listeners dismiss the dialog if it is showing, then finish this activity together with
     * the activities below it in the task that share its affinity.
     */
    public DialogInterface.OnCancelListener cancelListener = di -> dismissDialogAndFinish(di);
    public DialogInterface.OnClickListener clickListener = (di, i) -> dismissDialogAndFinishOnClick(di, i);

    private void dismissDialogAndFinish(DialogInterface di) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finishAffinity();
    }

    private void dismissDialogAndFinishOnClick(DialogInterface di, int i) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finishAffinity();
    }

    /**
     * Redirects at once when nothing is missing. If any missing permission is revoked as
     * user-fixed, a dialog built from callingActivityNameId and the missing names replaces the
     * system prompt. Otherwise it marks alreadyChecked and requests the missing permissions with
     * request code 1.
     */
    public final void requestMissingPermissions() {
        WatchfaceLogger.debug(TAG, "tryRequestPermission()");
        final String[] missing = PermissionUtils.getMissingPermissions(getApplicationContext(), permissions);
        if (missing.length == 0) {
            redirectToCaller();
            return;
        }
        // The |= keeps the flag true once any permission reports user-fixed, and the loop does not
        // stop early.
        boolean isPermissionRevokedByUserFixed = false;
        for (String permission : missing) {
            isPermissionRevokedByUserFixed |=
                    SemFramework.semIsPermissionRevokedByUserFixed(getPackageManager(), permission, getPackageName());
        }
        if (isPermissionRevokedByUserFixed) {
            WatchfaceLogger.error(TAG, "#### isPermissionRevokedByUserFixed");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = PermissionDialogs.createPermissionDialog(this, callingActivityNameId, missing,
                    cancelListener, clickListener);
        } else {
            alreadyChecked = true;
            requestPermissions(missing, 1);
        }
    }

    /**
     * Completion is signalled two ways: a local broadcast for listeners in this process, and
     * RESULT_OK for a caller that started this activity for a result.
     */
    public final void redirectToCaller() {
        WatchfaceLogger.debug(TAG, "redirect()");
        Intent intent = new Intent("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("Permissions");
        callingActivity = intent.getStringExtra("CallingActivity");
        // Defaults to -1 when the extra is absent; the value is only passed on to the permission
        // dialog.
        callingActivityNameId = intent.getIntExtra("CallingActivityNameId", -1);

        // With nothing to request, the activity closes without broadcasting and without setting a
        // result.
        if (permissions == null) {
            WatchfaceLogger.debug(TAG, "intentMissingPermission is null");
            finish();
            return;
        }
        // Unlike requestMissingPermissions, this checks every requested permission, granted or
        // not.
        boolean isAnyPermissionRevokedByUserFixed = false;
        for (String permission : permissions) {
            isAnyPermissionRevokedByUserFixed |=
                    SemFramework.semIsPermissionRevokedByUserFixed(getPackageManager(), permission, getPackageName());
        }
        WatchfaceLogger.debug(TAG, "mIsAlreadyCheck : " + alreadyChecked
                + ", isPermissionRevokedByUserFixed : " + isAnyPermissionRevokedByUserFixed);
        // alreadyChecked stays false, so the onResume that follows runs requestMissingPermissions,
        // which chooses between the dialog and a request.
        if (isAnyPermissionRevokedByUserFixed) {
            return;
        }
        // Set before requesting, so the onResume after onCreate does not issue the request a
        // second time.
        alreadyChecked = true;
        final String[] missing = PermissionUtils.getMissingPermissions(getApplicationContext(), permissions);
        if (missing.length == 0) {
            WatchfaceLogger.debug(TAG, "missingPermissions.length == 0");
            redirectToCaller();
            return;
        }
        WatchfaceLogger.debug(TAG, "call requestPermissions");
        requestPermissions(missing, 1);
    }

    /**
     * Only request code 1 is handled. An empty grantResults counts as denial, so the activity
     * finishes with no result and no broadcast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                WatchfaceLogger.info(TAG, "grantResults:" + Arrays.toString(grantResults));
                if (grantResults.length > 0 && PermissionUtils.allGranted(grantResults)) {
                    redirectToCaller();
                } else {
                    finish();
                    WatchfaceLogger.info(TAG, "request was cancelled or denied!!");
                }
                break;
            }
        }
    }

    /**
     * Runs after onCreate and on every return to the foreground, but requests only while no
     * request has been issued yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        WatchfaceLogger.debug(TAG, "onResume - mIsAlreadyCheck = " + alreadyChecked);
        if (alreadyChecked) {
            return;
        }
        requestMissingPermissions();
    }

    /**
     * Back behaves like cancelling the dialog: the whole affinity group is finished, not just this
     * screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
