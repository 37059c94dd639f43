/*
 * Shows the fixed view_settings_transformer_demo0 layout, inflated once in the constructor and
 * stretched to fill this RelativeLayout. The view holds no state.
 */
package launcher.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.launcher.launcher2022.R;

public class DemoTransformerView extends RelativeLayout {
    public DemoTransformerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View bindingCustomView = View.inflate(getContext(), R.layout.view_settings_transformer_demo0, null);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(bindingCustomView, layoutParams);
    }
}
