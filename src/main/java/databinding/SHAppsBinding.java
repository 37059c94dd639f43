/*
 * Caches the suggestions widget's eight SHAppsItem slots and the moreRow container by id once,
 * after inflate builds the layout detached; callers reach each slot through its numbered field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.SHAppsItem;

/**
 * Binding of layout/sh_apps: two rows of four suggestion slots, the second in moreRow.
 */
public final class SHAppsBinding {
    private final View root;
    /**
     * These are eight separate fields rather than an array, so code that walks the slots must name
     * each one; findViewById's generic return casts each view to SHAppsItem.
     */
    public final SHAppsItem item1, item2, item3, item4, item5, item6, item7, item8;
    public final View moreRow;

    private SHAppsBinding(View root) {
        this.root = root;
        item1 = root.findViewById(R.id.item1);
        item2 = root.findViewById(R.id.item2);
        item3 = root.findViewById(R.id.item3);
        item4 = root.findViewById(R.id.item4);
        item5 = root.findViewById(R.id.item5);
        item6 = root.findViewById(R.id.item6);
        item7 = root.findViewById(R.id.item7);
        item8 = root.findViewById(R.id.item8);
        moreRow = root.findViewById(R.id.moreRow);
    }

    public View getRoot() {
        return root;
    }

    public static SHAppsBinding inflate(LayoutInflater inflater) {
        return new SHAppsBinding(inflater.inflate(R.layout.sh_apps, null, false));
    }
}
