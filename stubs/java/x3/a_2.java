package x3;

/**
 * Stand-in for Firebase's library-version pair (shrunk name x3.a_2): a name and its value.
 */
public class a_2 {
    public final String a, b;

    public a_2(String name, String version) {
        this.a = name;
        this.b = version;
    }
}
