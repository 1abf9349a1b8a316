/*
 * Dialog button listener whose click always closes the dialog it was pressed on; kind is stored
 * but never read, so every instance behaves the same.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * The OK button of an alert: it closes the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
