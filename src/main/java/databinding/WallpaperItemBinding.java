/*
 * Holds one wallpaper item: inflate builds the layout detached, and the constructor caches the
 * card, preview image, title and add icon, plus a nested ClockBinding for the clock subtree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/wallpaper_item.
 */
public final class WallpaperItemBinding {
    private final View root;
    public final ClockBinding clock;
    public final View card;
    public final ImageView ivWallpaper;
    public final TextView tvTitle;
    public final View addIcon;

    private WallpaperItemBinding(View root) {
        this.root = root;
        // The clock subtree gets its own binding at construction, built from the view found under
        // the clock id.
        clock = new ClockBinding(root.findViewById(R.id.clock));
        card = root.findViewById(R.id.card);
        ivWallpaper = root.findViewById(R.id.ivWallpaper);
        tvTitle = root.findViewById(R.id.tvTitle);
        addIcon = root.findViewById(R.id.addIcon);
    }

    public View getRoot() {
        return root;
    }

    public static WallpaperItemBinding inflate(LayoutInflater inflater) {
        return new WallpaperItemBinding(inflater.inflate(R.layout.wallpaper_item, null, false));
    }
}
