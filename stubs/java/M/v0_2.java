package M;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for AndroidX's insets controller before API 26 (shrunk name M.v0_2): light status-bar
 * icons through the decor view's system UI flags.
 */
public class v0_2 extends L3.l_2 {
    public final Window a;
    public final x3.c_2 b;

    public v0_2(Window window, x3.c_2 controller) {
        this.a = window;
        this.b = controller;
    }

    @Override
    public void Q(boolean light) {
        View decor = a.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
