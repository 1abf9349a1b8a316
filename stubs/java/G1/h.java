package G1;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase's event attributes (shrunk name G1.h): the payload a and metadata b.
 * c() starts a builder that copies them.
 */
public class h {
    public final String a;
    public final Map<String, String> b;

    public h(String payload, Map<String, String> metadata) {
        this.a = payload;
        this.b = metadata;
    }

    public final S0.B0_2 c() {
        return new S0.B0_2(a, new TreeMap<>(b));
    }
}
