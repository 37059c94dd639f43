/*
 * Receives clicks on a dialog's primary, secondary and tertiary actions.
 */
package launcher.ui;

public interface DialogActionListener {
    void onPrimaryClick();

    void onSecondaryClick();

    void onTertiaryClick();
}
