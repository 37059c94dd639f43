/*
 * Single-method callback that delivers one String result to its caller.
 */
package launcher.ui;

public interface StringCallback {
    void onResult(String result);
}
