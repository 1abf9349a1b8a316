package r0;

/**
 * Stand-in for Volley's error listener (shrunk name r0.k_2).
 */
public interface k_2 {
    void i(m_2 error);
}
