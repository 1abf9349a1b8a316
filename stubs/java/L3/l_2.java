package L3;

import android.content.Context;

import r0.j_2;

/**
 * Stand-in for AndroidX's window insets controller base (shrunk name L3.l_2): Q sets light
 * status-bar icons. H hands out the app's one shared request queue.
 */
public abstract class l_2 {
    private static j_2 queue;

    public abstract void Q(boolean light);

    public static synchronized j_2 H(Context context) {
        if (queue == null) {
            queue = new j_2();
        }
        return queue;
    }
}
