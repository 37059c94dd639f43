/*
 * Each getter reads the private settings file afresh, so a stored value wins; otherwise a default
 * is computed at call time, mostly from dp. Setters write with apply(), which commits
 * asynchronously. The instance keeps no state of its own, and the time, date and inset are worked
 * out on every call.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.format.DateFormat;

import com.ralrefen.openlauncher.Application;

import baseutil.DimensionUtils;

import java.util.Date;

/**
 * The launcher's settings, kept in SharedPreferences; sizes are in pixels.
 */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        // Fetching by name on every call is cheap, because the platform caches one
        // SharedPreferences object per file name.
        return Application.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private int dp(float dp) {
        return DimensionUtils.dpToPx(Application.getInstance(), dp);
    }

    public int getTextColor() {
        return preferences().getInt("text_color", Color.WHITE);
    }

    public int getLabelTextColor() {
        return preferences().getInt("label_text_color", Color.WHITE);
    }

    public float getLabelTextSize() {
        // The dp default is an int widened to float; a value stored with putInt under this key
        // would make getFloat throw ClassCastException.
        return preferences().getFloat("label_text_size", dp(12));
    }

    public int getLabelHeight() {
        return preferences().getInt("label_height", dp(16));
    }

    public int getIconSize() {
        return preferences().getInt("icon_size", dp(56));
    }

    public int getHorizontalPadding() {
        return preferences().getInt("horizontal_padding", dp(16));
    }

    public int getCategoryFolderColor() {
        return preferences().getInt("category_folder_color", 0x33FFFFFF);
    }

    public int getCategoryPadding() {
        return preferences().getInt("category_padding", dp(12));
    }

    /**
     * By default two icons and three paddings fill a phone's folder, which is half the screen wide
     * less three paddings.
     */
    public int getCategoryIconSize() {
        // Worked case: a screen width of 1080 and a padding of 36 give (540 − 216) / 2 = 162 px.
        // Integer division drops any remainder, and a padding over a twelfth of the width gives
        // zero or less.
        return preferences().getInt("category_icon_size", (Application.getInstance().getScreenWidth() / 2 - getCategoryPadding() * 6) / 2);
    }

    public int getCategoryIconSizeTablet() {
        return preferences().getInt("category_icon_size_tablet", dp(72));
    }

    public boolean isSmallCategoryIcons() {
        return preferences().getBoolean("small_category_icons", false);
    }

    public boolean isShowMoreApps() {
        return preferences().getBoolean("show_more_apps", false);
    }

    public void setShowMoreApps(boolean showMoreApps) {
        preferences().edit().putBoolean("show_more_apps", showMoreApps).apply();
    }

    /**
     * The purchase of the pro version; billing is not part of this program, so nothing sets it.
     */
    public boolean isPro() {
        return preferences().getBoolean("pro", false);
    }

    public boolean isDarkTheme() {
        return preferences().getBoolean("dark_theme", false);
    }

    public String getLockScreenTimeText() {
        // Follows the device's 12- or 24-hour setting.
        return DateFormat.getTimeFormat(Application.getInstance()).format(new Date());
    }

    public String getLockScreenDateText() {
        // The pattern is fixed, so the field order ignores the locale, though day and month names
        // are localized.
        return DateFormat.format("EEEE, MMMM d", new Date()).toString();
    }

    public void setDefaultLauncher(boolean isDefault) {
        preferences().edit().putBoolean("default_launcher", isDefault).apply();
    }

    /**
     * The height of the status bar, which lies over the top of the launcher.
     */
    public int getTopInset() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform lacks that dimen, and the inset then falls
        // back to 0.
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
