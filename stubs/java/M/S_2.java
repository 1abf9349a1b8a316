package M;

import java.util.WeakHashMap;

/**
 * Stand-in for AndroidX's ViewCompat state (shrunk name M.S_2): its per-view map.
 */
public class S_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
