/*
 * DialogFragment that shows a caller-built Dialog and forwards cancel events to an optional
 * listener. newInstance stores both on a fresh fragment; the fields are not saved, so a
 * system-recreated fragment has no dialog.
 */
package app.gms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

public class SimpleDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;

    public static SimpleDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
        Dialog dialog2 = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Existing listeners on the dialog are cleared so they do not fire alongside the
        // fragment's own cancel and dismiss handling.
        dialog2.setOnCancelListener(null);
        dialog2.setOnDismissListener(null);
        simpleDialogFragment.dialog = dialog2;
        if (onCancelListener != null) {
            simpleDialogFragment.cancelListener = onCancelListener;
        }
        return simpleDialogFragment;
    }

    public Dialog defaultDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no dialog, showing as a dialog is turned off and one blank AlertDialog is created
        // and reused for later calls.
        if (this.dialog == null) {
            setShowsDialog(false);
            if (this.defaultDialog == null) {
                this.defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getContext())).create();
            }
            return this.defaultDialog;
        }
        return this.dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A null listener from newInstance leaves this field null, so cancelling then does nothing
        // extra.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }
}
