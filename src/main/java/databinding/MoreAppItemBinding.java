/*
 * Holds one more-apps row without a description: the same shape as the description row less
 * tvDescription, with inflate building the layout detached and the constructor caching the five
 * children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/more_app_item.
 */
public final class MoreAppItemBinding {
    private final View root;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final View itemContainer;
    public final ImageView ivAction;
    public final View divider;

    /**
     * Any id missing from this layout leaves its field null, so callers must match the layout.
     */
    private MoreAppItemBinding(View root) {
        this.root = root;
        ivIcon = root.findViewById(R.id.ivIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
        itemContainer = root.findViewById(R.id.itemContainer);
        ivAction = root.findViewById(R.id.ivAction);
        divider = root.findViewById(R.id.divider);
    }

    public View getRoot() {
        return root;
    }

    public static MoreAppItemBinding inflate(LayoutInflater inflater) {
        return new MoreAppItemBinding(inflater.inflate(R.layout.more_app_item, null, false));
    }
}
