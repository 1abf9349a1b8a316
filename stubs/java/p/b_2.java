package p;

import java.util.HashMap;

/**
 * Stand-in for AndroidX's ArrayMap (shrunk name p.b_2) on HashMap.
 */
public class b_2 extends HashMap {
}
