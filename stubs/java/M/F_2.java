package M;

import android.view.View;

/**
 * Stand-in for AndroidX's ViewCompat (shrunk name M.F_2): u sets a view's insets listener.
 */
public class F_2 {

    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }
}
