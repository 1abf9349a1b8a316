package T0;

import android.content.DialogInterface;

/**
 * The OK button of an alert: it closes the dialog.
 */
public final class e_2 implements DialogInterface.OnClickListener {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
