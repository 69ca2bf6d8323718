/*
 * Shows an AlertDialog as soon as the activity is created. Each way out (confirm, the cancel
 * button or a cancel of the dialog itself) finishes the activity, so it lasts only as long as the
 * dialog. getInstallIntent is called only on confirm.
 */
package popup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.logging.WatchfaceLogger;

import watchface.stylizer.R;

/**
 * Asks the user to install the package named by the "PackageName" extra. Confirming starts the
 * subclass's install intent; cancelling only closes the popup.
 */
public abstract class AppInstallPopup extends AppCompatActivity {
    public static final String EXTRA_PACKAGE_NAME = "PackageName";

    public AlertDialog dialog;

    public abstract Intent getInstallIntent(String installPackageName);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which the message shows as the text "null" and which is
        // passed as is to getInstallIntent.
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.app_install_message, packageName))
                .setPositiveButton(R.string.app_install_confirm, (di, which) -> {
                    Intent intent = getInstallIntent(packageName);
                    // This flag has the install activity started in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WatchfaceLogger.info("AppInstallPopup", "install: " + intent);
                    startActivity(intent);
                    finish();
                })
                .setNegativeButton(R.string.app_install_cancel, (di, which) -> finish())
                .setOnCancelListener(di -> finish())
                .create();
        dialog.show();
    }
}
