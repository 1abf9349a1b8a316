package G4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the Material alert dialog builder (shrunk name G4.l_2): field g holds the
 * parameters, d sets the positive button and e builds and shows a framework AlertDialog.
 */
public class l_2 {
    public final f.b_2 g = new f.b_2();
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;

    public l_2(Context context) {
        g.a = context;
    }

    public final void d(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public final AlertDialog e() {
        AlertDialog.Builder builder = new AlertDialog.Builder(g.a).setTitle(g.d).setMessage(g.f);
        if (g.l != null) {
            builder.setItems(g.l, g.n);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
