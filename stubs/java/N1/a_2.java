package N1;

/**
 * Stand-in for the event store's configuration (shrunk name N1.a_2): b is the most events one
 * load returns.
 */
public class a_2 {
    public final int b;

    public a_2(int maxEvents) {
        this.b = maxEvents;
    }
}
