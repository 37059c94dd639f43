package adapter;

import com.ralrefen.openlauncher.model.WallpaperDBItem;

/**
 * The pager of lock-screen wallpaper cards. Each card reports a tap or a swipe through its Listener.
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
