package androidx.activity;

import android.app.Activity;

/**
 * Stand-in for AndroidX's edge-to-edge helper (shrunk name p_2): the window draws behind the
 * system bars, and each screen pads its root view through InsetsListener.
 */
public class p_2 {

    public static void a(Activity activity) {
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
