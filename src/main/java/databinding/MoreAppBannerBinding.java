/*
 * Holds one more-apps banner: inflate builds the layout detached, and the constructor caches the
 * icon, title, description, container and divider views by id, so the caller only fills them and
 * adds getRoot() to its own parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/more_app_banner.
 */
public final class MoreAppBannerBinding {
    private final View root;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final View itemContainer;
    /**
     * Looked up like the rest; null if the layout has no view with this id.
     */
    public final View divider;

    private MoreAppBannerBinding(View root) {
        this.root = root;
        ivIcon = root.findViewById(R.id.ivIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvDescription = root.findViewById(R.id.tvDescription);
        itemContainer = root.findViewById(R.id.itemContainer);
        divider = root.findViewById(R.id.divider);
    }

    public View getRoot() {
        return root;
    }

    public static MoreAppBannerBinding inflate(LayoutInflater inflater) {
        return new MoreAppBannerBinding(inflater.inflate(R.layout.more_app_banner, null, false));
    }
}
