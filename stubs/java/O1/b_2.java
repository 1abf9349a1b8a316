package O1;

/**
 * Stand-in for Firebase's event-store transaction function (shrunk name O1.b_2).
 */
public interface b_2 {
    Object a(Object database);
}
