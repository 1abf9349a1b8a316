package L3;

/**
 * Stand-in for AndroidX's window insets controller base (shrunk name L3.l_2): Q sets light
 * status-bar icons.
 */
public abstract class l_2 {

    public abstract void Q(boolean light);
}
