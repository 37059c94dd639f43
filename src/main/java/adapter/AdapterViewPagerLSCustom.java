package adapter;

import com.ralrefen.openlauncher.model.WallpaperDBItem;

/**
 * The pager of lock-screen wallpaper cards; the first commit holds only its listener.
 */
public class AdapterViewPagerLSCustom {

    public interface Listener {
        /**
         * item is null for the add-new slot.
         */
        void onItemClick(WallpaperDBItem item);

        void onItemSwipedAway(WallpaperDBItem item);
    }
}
