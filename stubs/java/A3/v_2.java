package A3;

/**
 * Stand-in for the country picker's phone-number validity listener (shrunk name A3.v_2).
 */
public interface v_2 {
    void a(boolean valid);
}
