package M;

/**
 * Stand-in for Volley's retry policy (shrunk name M.p_2): the request timeout in milliseconds.
 */
public class p_2 {
    public final int a;

    public p_2(int timeoutMs) {
        this.a = timeoutMs;
    }
}
