package N1;

/**
 * Stand-in for Firebase's event-store critical section (shrunk name N1.f_2).
 */
public interface f_2 {
    Object f();
}
