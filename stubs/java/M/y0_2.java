package M;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Stand-in for AndroidX's insets controller from API 30 (shrunk name M.y0_2), over the window's own
 * WindowInsetsController; field c is the window.
 */
public class y0_2 extends L3.l_2 {
    public final WindowInsetsController a;
    public final x3.c_2 b;
    public Window c;

    public y0_2(WindowInsetsController controller, x3.c_2 softKeyboard) {
        this.a = controller;
        this.b = softKeyboard;
    }

    @Override
    public void Q(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        a.setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
