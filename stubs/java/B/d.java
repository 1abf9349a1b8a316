package B;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for AndroidX's ContextCompat (shrunk name B.d): a checks a permission.
 */
public class d {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
