/*
 * Holds a prompt dialog's views: inflate creates the layout without a parent, and the constructor
 * caches the content area, title, message and three action labels, which callers fill before
 * attaching getRoot().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/prompt_dialog.
 */
public final class PromptDialogBinding {
    private final View root;
    public final View content;
    public final TextView tvTitle;
    public final TextView tvMessage;
    /**
     * The three action labels are looked up separately; any one missing from the layout stays null
     * while the others still bind.
     */
    public final TextView tvPrimary;
    public final TextView tvSecondary;
    public final TextView tvTertiary;

    private PromptDialogBinding(View root) {
        this.root = root;
        content = root.findViewById(R.id.content);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMessage = root.findViewById(R.id.tvMessage);
        tvPrimary = root.findViewById(R.id.tvPrimary);
        tvSecondary = root.findViewById(R.id.tvSecondary);
        tvTertiary = root.findViewById(R.id.tvTertiary);
    }

    public View getRoot() {
        return root;
    }

    public static PromptDialogBinding inflate(LayoutInflater inflater) {
        return new PromptDialogBinding(inflater.inflate(R.layout.prompt_dialog, null, false));
    }
}
