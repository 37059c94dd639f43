package a2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the app library; categoryId follows ApplicationInfo.category, with 100 for
 * recently added and 101 for suggestions.
 */
public class AppCategory {
    private final int categoryId;
    private final String name;
    private final ArrayList<App> apps = new ArrayList<>();

    public AppCategory(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public AppCategory(int categoryId) {
        this(categoryId, "");
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    /**
     * The live list of the category's apps.
     */
    public ArrayList<App> getApps() {
        return apps;
    }

    /**
     * The icons past the third (up to four of them) in a 2x2 grid, so the folder's fourth cell
     * shows what opening the category reveals.
     */
    public Drawable getMoreIcon() {
        List<App> more = new ArrayList<>(apps.subList(Math.min(3, apps.size()), Math.min(7, apps.size())));
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                int half = Math.min(bounds.width(), bounds.height()) / 2;
                int gap = half / 8;
                for (int i = 0; i < more.size(); i++) {
                    Drawable icon = more.get(i).getIcon();
                    if (icon == null) continue;
                    int left = bounds.left + (i % 2) * half + gap;
                    int top = bounds.top + (i / 2) * half + gap;
                    icon.setBounds(left, top, left + half - 2 * gap, top + half - 2 * gap);
                    icon.draw(canvas);
                }
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
