package S0;

import java.util.Map;

/**
 * Stand-in for the event attributes builder (shrunk name S0.B0_2): b adds a name/value pair, d
 * builds.
 */
public class B0_2 {
    private final String payload;
    private final Map<String, String> metadata;

    public B0_2(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    public final void b(String name, String value) {
        metadata.put(name, value);
    }

    public final G1.h d() {
        return new G1.h(payload, metadata);
    }
}
