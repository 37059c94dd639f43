/*
 * Holds one game-item view: inflate builds the layout without a parent, and the constructor caches
 * its icon, title and container views, which the caller fills before attaching getRoot().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.launcher2022.R;

/**
 * Binding of layout/game_item.
 */
public final class GameItemBinding {
    private final View root;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final View itemContainer;

    /**
     * Each lookup runs once here; later access is a plain field read.
     */
    private GameItemBinding(View root) {
        this.root = root;
        ivIcon = root.findViewById(R.id.ivIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
        itemContainer = root.findViewById(R.id.itemContainer);
    }

    public View getRoot() {
        return root;
    }

    public static GameItemBinding inflate(LayoutInflater inflater) {
        return new GameItemBinding(inflater.inflate(R.layout.game_item, null, false));
    }
}
