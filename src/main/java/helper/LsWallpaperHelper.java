package helper;

public class LsWallpaperHelper {
    /**
     * Stored by ordinal in the wallpapers table: keep the order.
     */
    public enum LsWallpaperStyle {
        DEVICE, SHUFFLE, SINGLE
    }
}
