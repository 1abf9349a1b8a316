package d3;

/**
 * Stand-in for Firebase's component factory (shrunk name d3.e_2).
 */
public interface e_2 {
    Object c(C4.B_2 container);
}
