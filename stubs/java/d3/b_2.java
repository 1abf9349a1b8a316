package d3;

/**
 * Stand-in for Firebase's component (shrunk name d3.b_2); f is its factory.
 */
public class b_2 {
    public final e_2 f;

    public b_2(e_2 factory) {
        this.f = factory;
    }
}
