/*
 * Holds one A–Z list row: inflate builds item_app against the parent for its layout params, adds
 * it only when asked, and the constructor caches the letter, container, icon, label and divider
 * views.
 */
package ga;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/item_app: a row of the A–Z list.
 */
public final class ItemAppBinding {
    private final View root;
    public final TextView letter;
    public final View container;
    public final ImageView icon;
    public final TextView label;
    public final View divider;

    private ItemAppBinding(View root) {
        this.root = root;
        letter = root.findViewById(R.id.letter);
        container = root.findViewById(R.id.container);
        icon = root.findViewById(R.id.icon);
        label = root.findViewById(R.id.label);
        divider = root.findViewById(R.id.divider);
    }

    public View getRoot() {
        return root;
    }

    public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false applies the root's layout_ attributes while
        // returning the row itself, not the parent.
        View root = inflater.inflate(R.layout.item_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemAppBinding(root);
    }
}
