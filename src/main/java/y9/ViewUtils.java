package y9;

import android.content.res.Resources;

public class ViewUtils {
    private static final ViewUtils instance = new ViewUtils();

    public static ViewUtils getInstance() {
        return instance;
    }

    /**
     * The height of the system navigation bar, which lies over the bottom of the launcher.
     */
    public int getBottomInset() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
