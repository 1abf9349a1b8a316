package m2;

/**
 * Stand-in for a completed task (shrunk name m2.n_2), handed through as it is.
 */
public class n_2 {
}
