package state;

/**
 * The launcher's current mode, which its screens set.
 */
public class LauncherState {
    public static int mode;
}
