package v3;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Firebase's intent handler (shrunk name v3.f_2): a hands the intent on as a
 * broadcast.
 */
public class f_2 {
    private final Context context;

    public f_2(Context context) {
        this.context = context;
    }

    public final void a(Intent intent) {
        context.sendBroadcast(intent);
    }
}
