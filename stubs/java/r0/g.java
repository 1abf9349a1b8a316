package r0;

/**
 * Stand-in for Volley's network response (shrunk name r0.g): the status code and body bytes.
 */
public class g {
    public final int a;
    public final byte[] b;

    public g(int statusCode, byte[] body) {
        this.a = statusCode;
        this.b = body;
    }
}
