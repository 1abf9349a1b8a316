package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX's ActivityCompat: requestPermissions asks for permissions.
 */
public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Goes straight to Activity.requestPermissions, which needs API 23; ActivityCompat first
        // rejects null or empty permission names with an IllegalArgumentException.
        activity.requestPermissions(permissions, requestCode);
    }
}
