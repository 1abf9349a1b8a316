package m2;

/**
 * Stand-in for the task continuation (shrunk name m2.a_2).
 */
public interface a_2 {
    Object d(n_2 task);
}
