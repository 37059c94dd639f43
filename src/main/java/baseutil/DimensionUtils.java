/*
 * Converts dp to whole pixels: 16 dp at density 2.75 gives 44.
 */
package baseutil;

import android.content.Context;

public class DimensionUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
