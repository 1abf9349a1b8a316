package D1;

/**
 * Stand-in for Firebase's event priority (shrunk name D1.d).
 */
public enum d {
    DEFAULT, VERY_LOW, HIGHEST
}
