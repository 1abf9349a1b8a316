package f;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the alert dialog parameters (shrunk name f.b_2) that G4.l_2 fills.
 */
public class b_2 {
    public Context a;
    public CharSequence d, f;
    public CharSequence[] l;
    public DialogInterface.OnClickListener n;
}
