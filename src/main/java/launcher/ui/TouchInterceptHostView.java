/*
 * Widget host view that hands touch interception to a single listener and blocks focus for all of
 * its descendants.
 */
package launcher.ui;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

public class TouchInterceptHostView extends AppWidgetHostView {

    private OnTouchListener touchListener = null;

    public TouchInterceptHostView(final Context context) {
        super(context);
    }

    @Override
    public int getDescendantFocusability() {
        return FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // A true result from the listener takes the gesture away from the widget's children. With
        // no listener set, the children receive every touch.
        return touchListener != null && touchListener.onTouch(this, ev);
    }

    @Override
    public final void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }
}
