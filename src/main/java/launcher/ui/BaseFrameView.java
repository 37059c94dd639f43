/*
 * Abstract FrameLayout base whose constructor passes a null Context to the superclass.
 */
package launcher.ui;

import android.widget.FrameLayout;

public abstract class BaseFrameView extends FrameLayout {

    protected BaseFrameView() {
        super(null);
    }
}
