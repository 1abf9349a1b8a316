package androidx.activity;

import android.app.Activity;

/**
 * Stand-in for AndroidX's EdgeToEdge: enable lets the window draw behind the
 * system bars, and each screen pads its root view through InsetsListener.
 */
public class EdgeToEdge {

    public static void enable(Activity activity) {
        // Only decor fitting is turned off here, through Window.setDecorFitsSystemWindows, which
        // needs API 30; AndroidX's enable also makes the status and navigation bars transparent.
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
