package G1;

/**
 * Stand-in for Firebase's event source (shrunk name G1.i_2): backend a, extras b, priority c.
 * a() starts its builder.
 */
public class i_2 {
    public final String a;
    public final byte[] b;
    public final D1.d c;

    public i_2(String backend, byte[] extras, D1.d priority) {
        this.a = backend;
        this.b = extras;
        this.c = priority;
    }

    public static E0.w_2 a() {
        return new E0.w_2();
    }
}
