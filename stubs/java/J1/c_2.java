package J1;

/**
 * Stand-in for Firebase's dropped-event reason (shrunk name J1.c_2).
 */
public enum c_2 {
    INVALID_PAYLOD
}
