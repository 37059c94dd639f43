/*
 * Inflates the banner layout without a parent and keeps its image view, found once at
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/banner.
 */
public final class BannerBinding {
    private final View root;
    public final ImageView image;

    private BannerBinding(View root) {
        this.root = root;
        image = root.findViewById(R.id.image);
    }

    public View getRoot() {
        return root;
    }

    public static BannerBinding inflate(LayoutInflater inflater) {
        // Not attached to any parent; the caller adds getRoot() where the banner belongs.
        return new BannerBinding(inflater.inflate(R.layout.banner, null, false));
    }
}
