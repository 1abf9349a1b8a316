package E0;

/**
 * Stand-in for the event source builder (shrunk name E0.w_2): O sets the backend, g_2 the
 * priority, h_2 the extras, q builds.
 */
public class w_2 {
    public String f_2;
    public D1.d g_2;
    public byte[] h_2;

    public final void O(String backend) {
        if (backend == null) {
            throw new NullPointerException("Null backendName");
        }
        f_2 = backend;
    }

    public final G1.i_2 q() {
        return new G1.i_2(f_2, h_2, g_2);
    }
}
