package androidx.core.view;

import android.view.View;

/**
 * Stand-in for AndroidX's ViewCompat on the framework: setOnApplyWindowInsetsListener sets a
 * view's insets listener and asks for the insets again.
 */
public class ViewCompat {

    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        // Insets are also requested at once here; AndroidX's setOnApplyWindowInsetsListener only
        // sets the listener, and that listener works on WindowInsetsCompat.
        view.requestApplyInsets();
    }
}
