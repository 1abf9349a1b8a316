package M1;

/**
 * Stand-in for Firebase's uploader (shrunk name M1.l_2): c and i are its event stores.
 */
public class l_2 {
    public final Object c, i;

    public l_2(Object store, Object index) {
        this.c = store;
        this.i = index;
    }
}
