package A;

import android.app.Activity;

/**
 * Stand-in for AndroidX's ActivityCompat (shrunk name A.f_2): d asks for permissions.
 */
public class f_2 {

    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
