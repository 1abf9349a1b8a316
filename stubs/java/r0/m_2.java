package r0;

/**
 * Stand-in for Volley's request error (shrunk name r0.m_2); f is the server's response, or null
 * when none came.
 */
public class m_2 extends Exception {
    public final g f;

    public m_2(g response, Throwable cause) {
        super(cause != null ? cause.toString() : "HTTP " + response.a, cause);
        this.f = response;
    }
}
