package m2;

/**
 * Stand-in for the task completion listener (shrunk name m2.d).
 */
public interface d {
    void b(n_2 task);
}
