package N1;

/**
 * Stand-in for a stored event (shrunk name N1.b_2): id a, source b, attributes c.
 */
public class b_2 {
    public final long a;
    public final G1.i_2 b;
    public final G1.h c;

    public b_2(long id, G1.i_2 source, G1.h attributes) {
        this.a = id;
        this.b = source;
        this.c = attributes;
    }
}
