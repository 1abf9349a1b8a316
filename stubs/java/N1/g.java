package N1;

/**
 * Stand-in for one event metadata row (shrunk name N1.g): name a, value b.
 */
public class g {
    public final String a, b;

    public g(String name, String value) {
        this.a = name;
        this.b = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g && a.equals(((g) o).a) && b.equals(((g) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b.hashCode();
    }
}
