package utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import watchface.stylizer.R;

public class PermissionDialogs {
    /**
     * Shows, and returns, the dialog that tells the user which permissions the calling screen
     * needs and that they must be allowed in Settings.
     */
    public static AlertDialog createPermissionDialog(Activity activity, int nameResId, String[] missing,
            DialogInterface.OnCancelListener cancelListener, DialogInterface.OnClickListener clickListener) {
        String message = activity.getString(R.string.permission_dialog_message,
                activity.getString(nameResId), String.join("\n", missing));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.permission_dialog_ok, clickListener)
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
