package v3;

/**
 * Stand-in for Firebase's pending-request cache (shrunk name v3.i_2): b maps ids to tasks.
 */
public class i_2 {
    public final p.b_2 b = new p.b_2();
}
