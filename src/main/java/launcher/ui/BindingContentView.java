/*
 * Hosts the ContentLayoutBinding layout, inflated once in the constructor and stretched to fill
 * this frame. The binding is kept only in a private field.
 */
package launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import databinding.ContentLayoutBinding;

public class BindingContentView extends FrameLayout {

    private ContentLayoutBinding binding;

    public BindingContentView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the params passed to addView decide its
        // size.
        binding = ContentLayoutBinding.inflate(li);
        LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), lp);
    }

}
