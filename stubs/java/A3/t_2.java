package A3;

/**
 * Stand-in for the country picker's country-change listener (shrunk name A3.t_2).
 */
public interface t_2 {
    void b();
}
