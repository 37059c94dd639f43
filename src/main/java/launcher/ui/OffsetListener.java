/*
 * Receives the new x and y offset pair each time an offset changes.
 */
package launcher.ui;

public interface OffsetListener {

    void onOffsetChanged(float x, float y);
}
