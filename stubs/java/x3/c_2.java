package x3;

import android.view.View;

/**
 * Stand-in for AndroidX's soft-keyboard controller (shrunk name x3.c_2) over a window's decor view.
 */
public class c_2 {
    public final View a;

    public c_2(View view) {
        this.a = view;
    }
}
