package C4;

/**
 * Stand-in for Firebase's component container (shrunk name C4.B_2): a gives the first component
 * that is an instance of the asked type.
 */
public class B_2 {
    private final Object[] components;

    public B_2(Object... components) {
        this.components = components;
    }

    public Object a(Class type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return component;
            }
        }
        throw new IllegalArgumentException("No component of " + type.getName());
    }
}
