/*
 * Single callback invoked to report an unlock.
 */
package launcher.ui;

public interface UnlockListener {
    void unLock();
}
