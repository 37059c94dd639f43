/*
 * Holds one category tile: inflate creates item_category_folder against the given parent and
 * attaches it only if asked, and the constructor caches the CategoryFolder view and its name
 * label.
 */
package ga;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.al.CategoryFolder;

/**
 * Binding of layout/item_category_folder: a folder with the category's name under it.
 */
public final class ItemCategoryFolderBinding {
    private final View root;
    public final CategoryFolder categoryFolder;
    public final TextView name;

    private ItemCategoryFolderBinding(View root) {
        this.root = root;
        categoryFolder = root.findViewById(R.id.categoryFolder);
        name = root.findViewById(R.id.name);
    }

    public View getRoot() {
        return root;
    }

    public static ItemCategoryFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_folder, parent, false);
        if (attachToParent) {
            // Adding here instead of inflating with true returns the tile's own root; a null
            // parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return new ItemCategoryFolderBinding(root);
    }
}
