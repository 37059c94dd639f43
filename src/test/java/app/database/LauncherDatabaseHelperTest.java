/*
 * Tests LauncherDatabaseHelper against the database that the shared Application sets up on first
 * start under Robolectric. It covers bundled categories, control center items, wallpapers and
 * weather locations, then changes to each and what an upgrade keeps. The two helper methods turn
 * entity lists into id lists, so one assert checks both membership and order. Several tests also
 * pin down which recent-launch rows are counted, which are dropped for uninstalled apps, and which
 * are cleared by an upgrade or a category reset.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a2.AppCategory;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.TestApps;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WallpaperDBItem;

import helper.LsWallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherDatabaseHelperTest {

    private final Application app = Application.getInstance();

    /**
     * Keeps list order, so comparing the result checks item positions as well as ids.
     */
    private static List<Integer> ids(List<ControlCenterItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (ControlCenterItem item : items) ids.add(item.getId());
        return ids;
    }

    private static List<Integer> categoryIds(List<AppCategory> categories) {
        List<Integer> ids = new ArrayList<>();
        for (AppCategory category : categories) ids.add(category.getCategoryId());
        return ids;
    }

    @Test
    public void firstStartCopiesTheBundledDatabase() {
        LauncherDatabaseHelper db = app.getDatabaseHelper();
        // Categories come back in the bundled order, not sorted by id, with 101 and 100 first.
        assertEquals(Arrays.asList(101, 100, 4, 8, 3, 7, 2, 6, 5, 1, 0, 9), categoryIds(db.getCategoryIds()));
        assertEquals("Social", db.getCategoryName(4));
        // A phone starts with thirteen items enabled in this order and seven disabled, item 17
        // among the enabled.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 17), ids(db.getEnabledControlCenterItems()));
        assertEquals(Arrays.asList(13, 14, 15, 16, 18, 19, 20), ids(db.getDisabledControlCenterItems()));
        assertEquals(1L, db.getSelectedWallpaper().getId());
        assertEquals(2, db.getWallpapers().size());
        assertTrue(db.getAllLocationWeathers().isEmpty());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void firstStartOnTabletMovesItems17And20() {
        // Under sw600dp, a tablet configuration, item 17 is not enabled and item 20 is, the
        // reverse of the phone set.
        LauncherDatabaseHelper db = app.getDatabaseHelper();
        assertFalse(ids(db.getEnabledControlCenterItems()).contains(17));
        assertTrue(ids(db.getEnabledControlCenterItems()).contains(20));
    }

    @Test
    public void upgradeKeepsEnabledItemsInOrderAndLocations() {
        LauncherDatabaseHelper db = app.getDatabaseHelper();
        ArrayList<ControlCenterItem> items = db.getEnabledControlCenterItems();
        // Reversing gives an order the bundled data lacks, so the upgrade can be shown to keep the
        // saved order instead of restoring the default.
        Collections.reverse(items);
        db.updateControlCenterItems(items);
        db.saveLocationWeather(new LocationWeather("7", "Hanoi", "21.0", "105.8", "Vietnam"));
        db.addRecent("com.example.mail", "2");
        // version_nor is set to 20 in the package-named preferences before a new helper runs
        // upgradeDatabase.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("version_nor", 20).commit();

        LauncherDatabaseHelper upgraded = new LauncherDatabaseHelper(app);
        upgraded.upgradeDatabase();
        // The upgrade keeps the enabled order and the saved location, but not the recorded launch.
        assertEquals(ids(items), ids(upgraded.getEnabledControlCenterItems()));
        assertEquals("Hanoi", upgraded.getLocationWeather("7").getName());
        assertEquals(0, upgraded.countRecentLaunches("com.example.mail"));
    }

    @Test
    public void categories() {
        LauncherDatabaseHelper db = app.getDatabaseHelper();
        db.addRecent("com.example.mail", "2");
        // The saved categories move to the front in the given order, so 101 now sits at index 1.
        db.updateCategories(new ArrayList<>(Arrays.asList(new AppCategory(9, "Misc"), new AppCategory(101, "Top"))));
        assertEquals(Arrays.asList(9, 101), categoryIds(db.getCategoryIds()).subList(0, 2));
        assertEquals("Misc", db.getCategoryName(9));
        assertEquals(1, db.getCategoryPosition(101));

        // initCategories restores bundled names and order, so 101 is Suggestions again and 9 goes
        // back to index 11, last of twelve; it also clears the recorded launch.
        db.initCategories();
        assertEquals("Suggestions", db.getCategoryName(101));
        assertEquals(11, db.getCategoryPosition(9));
        assertEquals(0, db.countRecentLaunches("com.example.mail"));
        // Unknown ids give an empty name and position -1 instead of an error.
        assertEquals("", db.getCategoryName(55));
        assertEquals(-1, db.getCategoryPosition(55));
    }

    @Test
    public void locations() {
        LauncherDatabaseHelper db = app.getDatabaseHelper();
        db.saveLocationWeather(new LocationWeather("5", "Paris", "48.8", "2.3", "France"));
        // Saving id 5 again replaces its row, so three saves leave two rows and the later name.
        db.saveLocationWeather(new LocationWeather("5", "Paris 1er", "48.8", "2.3", "France"));
        db.saveLocationWeather(new LocationWeather("6", "Lyon", "45.7", "4.8", "France"));
        assertEquals(2, db.getAllLocationWeathers().size());
        assertEquals("Paris 1er", db.getLocationWeather("5").getName());
        // A missing id returns a location whose id is 1, not null.
        assertEquals("1", db.getLocationWeather("404").getId());

        db.deleteLocationWeather(new LocationWeather("6"));
        assertEquals(1, db.getAllLocationWeathers().size());
        // Replacing drops every other row, leaving only Oslo, id 8.
        db.replaceLocationWeathers(new ArrayList<>(Arrays.asList(new LocationWeather("8", "Oslo", "59.9", "10.7", "Norway"))));
        assertEquals("8", db.getAllLocationWeathers().get(0).getId());
        assertEquals(1, db.getAllLocationWeathers().size());
    }

    @Test
    public void wallpapers() {
        LauncherDatabaseHelper db = app.getDatabaseHelper();
        WallpaperDBItem single = new WallpaperDBItem(0, 1, LsWallpaperHelper.LsWallpaperStyle.SINGLE.ordinal());
        db.insertWallpaper(single);
        // insertWallpaper writes the new row id back into the item, and with two bundled rows that
        // id is 3.
        assertEquals(3L, single.getId());
        // After the previously selected row gets status 0, the selected wallpaper read back has
        // the SINGLE style of the inserted one.
        db.updateWallpaperStatus(db.getSelectedWallpaper(), 0);
        assertEquals(LsWallpaperHelper.LsWallpaperStyle.SINGLE, db.getSelectedWallpaper().getLsWallpaperStyle());

        // The folder files/wallpaper/3 is made here so the test can check that deleting wallpaper
        // 3 removes it.
        File folder = new File(app.getFilesDir(), "wallpaper/3");
        folder.mkdirs();
        db.deleteWallpaper(single);
        assertFalse(folder.exists());
        assertEquals(2, db.getWallpapers().size());
        // no row selected: wallpaper 1 stands in
        assertEquals(1L, db.getSelectedWallpaper().getId());

        // Deleting row 2 after giving it status 1 still leaves two rows, and the second one listed
        // has status 0.
        db.updateWallpaperStatus(new WallpaperDBItem(2, 0, 1), 1);
        db.deleteWallpaper(new WallpaperDBItem(2, 1, 1));
        assertEquals(2, db.getWallpapers().size());
        assertEquals(0, db.getWallpapers().get(1).getStatus());
    }

    @Test
    public void launches() {
        // Only mail and maps get installed, and gone is recorded without being installed.
        TestApps.install(app, "com.example.mail", "Mail", 7);
        TestApps.install(app, "com.example.maps", "Maps", 6);
        LauncherDatabaseHelper db = app.getDatabaseHelper();
        db.addRecentApp("com.example.mail");
        db.addRecent("com.example.maps", "2");
        db.addRecent("com.example.maps", "2");
        db.addRecent("com.example.maps", "2");
        db.addRecent("com.example.gone", "1");
        db.addRecent("com.example.mail", "1");

        // Only rows recorded with type 2 count: maps has three, and mail's sole addRecent used
        // type 1.
        assertEquals(3, db.countRecentLaunches("com.example.maps"));
        assertEquals(0, db.countRecentLaunches("com.example.mail"));
        List<App> recent = db.getRecentApps();
        assertEquals(1, recent.size());
        // The recent list resolves to installed apps and here holds only Mail, added through
        // addRecentApp.
        assertEquals("Mail", recent.get(0).getLabel());
        // An empty type takes every row and lists maps first, then mail; type 2 narrows to maps
        // alone. gone never appears because it is not installed.
        List<App> suggestions = db.getRecentAppsAtHour(System.currentTimeMillis(), "");
        assertEquals(2, suggestions.size());
        assertEquals("com.example.maps", suggestions.get(0).getPackageName());
        assertEquals(1, db.getRecentAppsAtHour(System.currentTimeMillis(), "2").size());
        // The name list, unlike the App lists, keeps the uninstalled package.
        assertEquals(Arrays.asList("com.example.maps", "com.example.mail", "com.example.gone"), db.getRecentAppNames());
    }
}
