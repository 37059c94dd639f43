/*
 * Holds one more-apps row with a description: inflate builds the layout with no parent, and the
 * constructor resolves its six child views once, letting the caller set the icon, texts and action
 * image and then attach getRoot().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/more_app_desc_item.
 */
public final class MoreAppDescItemBinding {
    private final View root;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final View itemContainer;
    public final ImageView ivAction;
    public final View divider;

    private MoreAppDescItemBinding(View root) {
        this.root = root;
        ivIcon = root.findViewById(R.id.ivIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvDescription = root.findViewById(R.id.tvDescription);
        itemContainer = root.findViewById(R.id.itemContainer);
        ivAction = root.findViewById(R.id.ivAction);
        divider = root.findViewById(R.id.divider);
    }

    public View getRoot() {
        return root;
    }

    public static MoreAppDescItemBinding inflate(LayoutInflater inflater) {
        // Passing false with a null parent returns the inflated root itself, unattached, rather
        // than a parent group.
        return new MoreAppDescItemBinding(inflater.inflate(R.layout.more_app_desc_item, null, false));
    }
}
