/*
 * Wraps the setup-step layout: the constructor finds its three step labels by id once, and inflate
 * is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/default_setup_step.
 */
public final class DefaultSetupStepBinding {
    private final View root;
    public final TextView step1;
    public final TextView step2;
    public final TextView step3;

    private DefaultSetupStepBinding(View root) {
        this.root = root;
        step1 = root.findViewById(R.id.step1);
        step2 = root.findViewById(R.id.step2);
        step3 = root.findViewById(R.id.step3);
    }

    public View getRoot() {
        return root;
    }

    public static DefaultSetupStepBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and the caller must add it.
        return new DefaultSetupStepBinding(inflater.inflate(R.layout.default_setup_step, null, false));
    }
}
