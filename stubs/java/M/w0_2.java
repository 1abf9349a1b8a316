package M;

import android.view.Window;

/**
 * Stand-in for AndroidX's insets controller on API 26 to 29 (shrunk name M.w0_2).
 */
public class w0_2 extends v0_2 {

    public w0_2(Window window, x3.c_2 controller) {
        super(window, controller);
    }
}
