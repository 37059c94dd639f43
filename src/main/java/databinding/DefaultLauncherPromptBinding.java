/*
 * Wraps the default-launcher prompt layout. inflate builds the view tree once, and the constructor
 * looks up the title, both buttons, the content area and the outside area by id, so callers read
 * fields instead of searching again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/default_launcher_prompt.
 */
public final class DefaultLauncherPromptBinding {
    private final View root;
    public final TextView tvTitle;
    public final View btnSetDefault;
    public final View btnCancel;
    public final View content;
    public final View viewOutside;

    private DefaultLauncherPromptBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        btnSetDefault = root.findViewById(R.id.btnSetDefault);
        btnCancel = root.findViewById(R.id.btnCancel);
        content = root.findViewById(R.id.content);
        viewOutside = root.findViewById(R.id.viewOutside);
    }

    public View getRoot() {
        return root;
    }

    public static DefaultLauncherPromptBinding inflate(LayoutInflater inflater) {
        // With no parent, the root comes back detached and its layout_ attributes get no parent
        // params until the caller adds getRoot() somewhere.
        return new DefaultLauncherPromptBinding(inflater.inflate(R.layout.default_launcher_prompt, null, false));
    }
}
