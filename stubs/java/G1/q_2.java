package G1;

/**
 * Stand-in for Firebase's library-version extractor (shrunk name G1.q_2); f names the value.
 */
public class q_2 {
    public final int f;

    public q_2(int kind) {
        this.f = kind;
    }
}
