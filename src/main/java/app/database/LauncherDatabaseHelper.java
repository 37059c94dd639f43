/*
 * Keeps the launcher's SQLite database, which ships as an asset and is copied into the app's
 * database folder, and offers typed reads and writes for a recent launch log, control center
 * items, app categories, weather locations and wallpapers. The constructor compares a version
 * saved in shared preferences with the current one and flags a refresh. upgradeDatabase must then
 * run before any query, since it copies the asset when needed and opens the handle in the database
 * field that every other method uses. When it refreshes an existing file, it first reads the
 * enabled control center items and the locations, then writes them back into the fresh copy. Most
 * reads build SQL strings and swallow exceptions. On a missing handle or a failed query they
 * return an empty list, a sentinel or a default object.
 */
package app.database;

import a2.AppCategory;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.launcher.launcher2022.R;

import util.AppManager;
import helper.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import logging.DebugLog;

/**
 * Extends SQLiteOpenHelper but does not use it to build or migrate the schema, since onCreate and
 * onUpgrade are empty. The helper's own handle is only opened and closed inside upgradeDatabase,
 * and every query goes through a separately opened handle.
 */
public class LauncherDatabaseHelper extends SQLiteOpenHelper {
        private final Context context;
        /**
         * Set only in the constructor, when the saved version is below dbVersion. upgradeDatabase
         * reads it to choose between keeping the existing file and replacing it with the asset.
         */
        private boolean upgradeNeeded;
        /**
         * Version of the bundled asset, stored under the preference key version_nor and separate
         * from the version 11 given to SQLiteOpenHelper. Raising it makes the next helper replace
         * an existing database with the asset.
         */
        private final int dbVersion = 21;
        /**
         * These table and column names are concatenated into SQL strings and used as ContentValues
         * keys, so each must match the schema of the bundled asset exactly.
         */
        private String recentTable = "recent_app";
        private String recentIdColumn = "id";
        private String recentPackageColumn = "packagename";
        private String recentTimeColumn = "time";
        private String recentStatusColumn = "status";
        /**
         * Folder that holds the database file, with a trailing slash. It is set in the constructor
         * and joined with the file name wherever a full path is needed.
         */
        private String dbPath = "";
        private String controlCenterTable = "control_center";
        private String controlCenterIdColumn = "id";
        private String controlCenterNameColumn = "name";
        private String controlCenterPositionColumn = "position";
        private String controlCenterStatusColumn = "status";
        private String slideMenuTable = "slide_menu";
        private String slideMenuIdColumn = "id";
        private String slideMenuPositionColumn = "position";
        private String slideMenuStatusColumn = "status";
        private String locationTable = "location";
        private String locationIdColumn = "id";
        private String locationNameColumn = "name";
        private String locationLatitudeColumn = "latitude";
        private String locationLongitudeColumn = "longitude";
        private String locationAddressColumn = "address";
        private String tmpTable = "tmp";
        private String categoryTable = "category";
        private String categoryTableIdColumn = "id";
        private String categoryNameColumn = "name";
        private String categoryPositionColumn = "position";
        private String categoryIdColumn = "categoryId";
        private String wallpaperTable = "wallpapers";
        private String wallpaperIdColumn = "id";
        private String wallpaperStatusColumn = "status";
        private String wallpaperTypeColumn = "type";
        /**
         * Handle used by every query and write. It is null until openDatabase succeeds, and after
         * close it still points at the closed handle until openDatabase runs again.
         */
        private SQLiteDatabase database;
        /**
         * App-private preferences named after the package, holding the saved asset version.
         */
        private SharedPreferences preferences;

        public LauncherDatabaseHelper(final Context context) {
            // Version 11 here only drives SQLiteOpenHelper. Because onCreate and onUpgrade do
            // nothing, the tables come from the copied asset and not from this helper.
            super(context, "vmblauncher.db", null, 11);
            // getDatabasePath names the file itself, so its parent is the databases folder. The
            // file does not need to exist yet.
            this.dbPath = context.getDatabasePath("vmblauncher.db").getParent() + "/";
            this.context = context;
            this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            final int savedVersion = this.preferences.getInt("version_nor", 0);
            // A stored version below the current one means the bundled database must be copied again
            if (savedVersion < this.dbVersion) {
                this.upgradeNeeded = true;
                final SharedPreferences.Editor edit = this.preferences.edit();
                // The new version is saved here, before upgradeDatabase copies anything, so the
                // copy is attempted only by the first helper built after the bump, unless it fails
                // and copyDatabaseFromAssets clears the version. upgradeNeeded itself lives only
                // in this instance. On a first install the saved value is 0, but
                // upgradeDatabase takes the missing-file branch anyway.
                edit.putInt("version_nor", this.dbVersion);
                // commit writes synchronously, so the new version is stored before the constructor
                // returns.
                edit.commit();
            }
        }

        /**
         * This overwrites any existing file at the path with the asset, and the loop stops when
         * read returns -1 at the end. Both streams are closed either way. An error is logged and
         * clears the saved version, so that the next helper copies again.
         */
        private void copyDatabaseFromAssets() {
            final String path = this.dbPath + "vmblauncher.db";
            // Only the folder is created here. FileOutputStream creates or truncates the file
            // itself.
            final File file = new File(this.dbPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            try (final InputStream input = this.context.getAssets().open("vmblauncher.db");
                 final FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                final byte[] buffer = new byte[1024];
                while (true) {
                    final int read = input.read(buffer);
                    // Stops on zero as well as on -1, so a read that yields no bytes also ends the
                    // copy.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (Exception error) {
                DebugLog.logException("copy db", error);
                this.preferences.edit().remove("version_nor").commit();
            }
        }

        // Checks whether the database file can be opened read-only
        private boolean databaseExists() {
            SQLiteDatabase openDatabase = null;
            try {
                // Without CREATE_IF_NECESSARY a missing file throws instead of being created. Any
                // other failure to open also counts as absent.
                openDatabase = SQLiteDatabase.openDatabase(this.dbPath + "vmblauncher.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception ex) {}
            // The handle is closed at once, because only whether the open succeeded matters to the
            // caller.
            if (openDatabase != null) {
                openDatabase.close();
            }
            return openDatabase != null;
        }

        public void openDatabase() {
            try {
                // NO_LOCALIZED_COLLATORS has no OPEN_READONLY bit, so this handle is read-write,
                // and every insert, update and delete in this class goes through it. Only
                // SQLException is caught, so if opening fails the field keeps its previous handle,
                // which may be null or already closed.
                this.database = SQLiteDatabase.openDatabase(this.dbPath + "vmblauncher.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (SQLException error) {
                DebugLog.logException("open db", error);
            }
        }

        /**
         * Deletes by id as a bound argument, matching the id's text form. A null handle or any
         * error is swallowed, and the table stays as it was.
         */
        public void deleteLocationWeather(final LocationWeather locationWeather) {
            try {
                this.database.delete(this.locationTable, this.locationIdColumn + " = ?", new String[]{String.valueOf(locationWeather.getId())});
            } catch (Exception ex) {
            }
        }

        /**
         * Clears the recent launch log, then resets the names and order of the twelve built-in
         * categories to the list below.
         */
        public void initCategories() {
            try {
                if (this.database != null) {
                    // With an empty where clause SQLiteDatabase.delete adds no WHERE, so every
                    // recent row is removed, whatever its status.
                    this.database.delete(this.recentTable, "", null);
                }
            } catch (Exception error) {
                DebugLog.logException("delete data sql", error);
            }
            try {
                // The order of this list becomes the position column: id 101 gets 0, id 100 gets
                // 1, and so on down to id 9 at 11. Names are read through the context's current
                // configuration, so calling this again rewrites them in the current language.
                final ArrayList<AppCategory> list = new ArrayList<AppCategory>();
                list.add(new AppCategory(101, this.context.getString(R.string.app_library_suggestion)));
                list.add(new AppCategory(100, this.context.getString(R.string.app_library_recent_add)));
                list.add(new AppCategory(4, this.context.getString(R.string.app_library_social)));
                list.add(new AppCategory(8, this.context.getString(R.string.app_library_utilities_title)));
                list.add(new AppCategory(3, this.context.getString(R.string.app_library_creati)));
                list.add(new AppCategory(7, this.context.getString(R.string.app_library_produc)));
                list.add(new AppCategory(2, this.context.getString(R.string.app_library_enter)));
                list.add(new AppCategory(6, this.context.getString(R.string.app_library_travel)));
                list.add(new AppCategory(5, this.context.getString(R.string.app_library_infor)));
                list.add(new AppCategory(1, this.context.getString(R.string.app_library_music)));
                list.add(new AppCategory(0, this.context.getString(R.string.app_library_games)));
                list.add(new AppCategory(9, this.context.getString(R.string.app_library_other_title)));
                // Failures here are swallowed silently, including those thrown out of
                // updateCategories.
                this.updateCategories(list);
            } catch (Exception ex2) {
            }
        }

        /**
         * Only updates rows matched on categoryId and never inserts, so an id with no row is
         * skipped without error. Position is the list index, so the caller's order becomes the
         * order getCategoryIds reads back. A null handle skips every write, and other errors
         * propagate to the caller.
         */
        public void updateCategories(final ArrayList<AppCategory> list) {
            for (int i = 0; i < list.size(); ++i) {
                final AppCategory category = list.get(i);
                final ContentValues contentValues = new ContentValues();
                contentValues.put(this.categoryNameColumn, category.getName());
                contentValues.put(this.categoryPositionColumn, i);
                if (this.database != null) {
                    // The id is an int and is concatenated straight into the where clause.
                    this.database.update(this.categoryTable, contentValues, this.categoryIdColumn + "=" + category.getCategoryId(), null);
                }
            }
        }

        /**
         * Brings the database file up to date and opens the query handle. Callers must run this
         * before the query methods, which otherwise see a null handle. There are three paths: an
         * existing file that needs a refresh, an existing file that is kept, and a missing file.
         */
        public void upgradeDatabase() {
            if (this.databaseExists()) {
                if (this.upgradeNeeded) {
                    DebugLog.debug("--------------- UPDATE DB");
                    // Opened first so the old rows can be read before the file is overwritten.
                    this.openDatabase();
                    // Keep user data across replacing the database with the bundled copy
                    final ArrayList<ControlCenterItem> controlCenterItems = new ArrayList<ControlCenterItem>();
                    // getEnabledControlCenterItems stops after 13 rows, so at most the first 13
                    // enabled items, in position order, are carried over. Disabled items take
                    // whatever state the asset gives them.
                    controlCenterItems.addAll(this.getEnabledControlCenterItems());
                    final ArrayList<LocationWeather> locations = new ArrayList<LocationWeather>();
                    locations.addAll(this.getAllLocationWeathers());
                    // getReadableDatabase opens the helper's own handle, and close then shuts both
                    // that handle and the database field. As a result, no handle is open on the
                    // file while copyDatabaseFromAssets overwrites it.
                    this.getReadableDatabase();
                    this.close();
                    this.copyDatabaseFromAssets();
                    this.openDatabase();
                    // Writes back each saved item's name and status, with its index in the saved
                    // list as its position, which keeps the old order.
                    this.updateControlCenterItems(controlCenterItems);
                    // saveLocationWeather updates rows whose id already exists in the asset and
                    // inserts the rest.
                    for (final LocationWeather locationWeather : locations) {
                        this.saveLocationWeather(locationWeather);
                    }
                } else {
                    // No copy is needed here: the helper's handle is opened and closed, then the
                    // query handle opens the existing file.
                    this.getReadableDatabase();
                    this.close();
                    this.openDatabase();
                }
            } else {
                // With no file present, getReadableDatabase makes an empty one through the helper.
                // close releases it before the asset is copied over it.
                this.getReadableDatabase();
                this.close();
                this.copyDatabaseFromAssets();
                this.openDatabase();
                // This runs only on a fresh copy and only when the isTablet boolean resource is
                // true. Control center row 17 becomes disabled at position 0, and row 20 becomes
                // enabled at position 5. A refresh through the first branch keeps the user's saved
                // items instead.
                if (this.context.getResources().getBoolean(R.bool.isTablet)) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put(this.controlCenterPositionColumn, 0);
                    contentValues.put(this.controlCenterStatusColumn, 0);
                    if (this.database != null) {
                        this.database.update(this.controlCenterTable, contentValues, this.controlCenterIdColumn + "=17", null);
                    }
                    final ContentValues contentValues2 = new ContentValues();
                    contentValues2.put(this.controlCenterPositionColumn, 5);
                    contentValues2.put(this.controlCenterStatusColumn, 1);
                    if (this.database != null) {
                        this.database.update(this.controlCenterTable, contentValues2, this.controlCenterIdColumn + "=20", null);
                    }
                }
            }
        }

        /**
         * Writes name, status and position for each item, matched by id, and rows not in the list
         * keep their values. Position comes from indexOf, which finds the first equal element, so
         * the list order gives positions 0, 1, 2 and so on as long as no two items are equal. A
         * null handle skips the writes.
         */
        public void updateControlCenterItems(final ArrayList<ControlCenterItem> list) {
            for (final ControlCenterItem next : list) {
                final ContentValues contentValues = new ContentValues();
                contentValues.put(this.controlCenterNameColumn, next.getName());
                contentValues.put(this.controlCenterPositionColumn, list.indexOf(next));
                contentValues.put(this.controlCenterStatusColumn, next.getStatus());
                if (this.database != null) {
                    this.database.update(this.controlCenterTable, contentValues, this.controlCenterIdColumn + "=" + next.getId(), null);
                }
            }
        }

        /**
         * Deletes every location row, then saves each item, so the table ends up holding the
         * list's locations. The delete and the saves are separate statements, not one transaction.
         * With a null handle the delete is skipped, and each save then fails inside
         * saveLocationWeather and is logged.
         */
        public void replaceLocationWeathers(final ArrayList<LocationWeather> list) {
            if (this.database != null) {
                this.database.delete(this.locationTable, "", null);
            }
            final Iterator<LocationWeather> iterator = list.iterator();
            while (iterator.hasNext()) {
                this.saveLocationWeather(iterator.next());
            }
        }

        /**
         * Runs an update with no bound arguments, so any values in whereClause must already be
         * quoted or escaped, and a null whereClause updates every row. The count of changed rows
         * is discarded, and errors are only logged.
         */
        public void updateData(final String table, final ContentValues contentValues, final String whereClause) {
            try {
                if (this.database != null) {
                    this.database.update(table, contentValues, whereClause, null);
                }
            } catch (Exception error) {
                DebugLog.logException("update data sql: ", error);
            }
        }

        /**
         * Returns the first wallpaper row whose status is 1. With no such row, a null handle or
         * any error, it falls back to a new item with id 1, status 1 and type 0.
         */
        public WallpaperDBItem getSelectedWallpaper() {
            WallpaperDBItem wallpaperDBItem = null;
            try {
              String query = "SELECT * FROM " + this.wallpaperTable + " WHERE " + this.wallpaperStatusColumn + " = 1";
                final Cursor rawQuery = this.database.rawQuery(query, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        // getColumnIndex gives -1 for an unknown column, and getInt then throws.
                        // That lands in the catch and so in the fallback.
                        wallpaperDBItem = new WallpaperDBItem(rawQuery.getInt(rawQuery.getColumnIndex(this.wallpaperIdColumn)), rawQuery.getInt(rawQuery.getColumnIndex(this.wallpaperStatusColumn)), rawQuery.getInt(rawQuery.getColumnIndex(this.wallpaperTypeColumn)));
                    }
                    rawQuery.close();
                }
            } catch (Exception ex) {
            }
            if (wallpaperDBItem == null) {
                wallpaperDBItem = new WallpaperDBItem(1L, 1, 0);
            }
            return wallpaperDBItem;
        }

        /**
         * Lists categories in position order, each built from its categoryId only, so names are
         * not loaded here; getCategoryName reads them separately. Returns an empty list on a null
         * handle or an error.
         */
        public ArrayList<AppCategory> getCategoryIds() {
            final ArrayList<AppCategory> list = new ArrayList<AppCategory>();
            try {
              String query = "SELECT * FROM " + this.categoryTable + " order by " + this.categoryPositionColumn + " asc";
                final Cursor rawQuery = this.database.rawQuery(query, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        do {
                            list.add(new AppCategory(rawQuery.getInt(rawQuery.getColumnIndex(this.categoryIdColumn))));
                        } while (rawQuery.moveToNext());
                    }
                    rawQuery.close();
                }
            } catch (Exception ex) {
            }
            return list;
        }

        /**
         * Returns every wallpaper row. The query has no ORDER BY, so the order is whatever SQLite
         * yields, and the list is empty on any error.
         */
        public ArrayList<WallpaperDBItem> getWallpapers() {
            final ArrayList<WallpaperDBItem> list = new ArrayList<WallpaperDBItem>();
            try {
              String query = "SELECT * FROM " + this.wallpaperTable;
                final Cursor rawQuery = this.database.rawQuery(query, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        do {
                            list.add(new WallpaperDBItem(rawQuery.getInt(rawQuery.getColumnIndex(this.wallpaperIdColumn)), rawQuery.getInt(rawQuery.getColumnIndex(this.wallpaperStatusColumn)), rawQuery.getInt(rawQuery.getColumnIndex(this.wallpaperTypeColumn))));
                        } while (rawQuery.moveToNext());
                    }
                    rawQuery.close();
                }
            } catch (Exception ex) {
            }
            return list;
        }

        /**
         * Stores the status and the style's ordinal as type, then sets the new row id on the item.
         * insert returns -1 when the row cannot be added, and that value becomes the id too. There
         * is no null check, so a missing handle throws to the caller.
         */
        public void insertWallpaper(final WallpaperDBItem wallpaperDBItem) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(this.wallpaperStatusColumn, wallpaperDBItem.getStatus());
            contentValues.put(this.wallpaperTypeColumn, wallpaperDBItem.getLsWallpaperStyle().ordinal());
            wallpaperDBItem.setId(this.database.insert(this.wallpaperTable, null, contentValues));
        }

        /**
         * Removes the row, or deselects built-in ones, then deletes the wallpaper/<id> folder
         * inside the app's files directory in both cases. An error before the folder step, such as
         * a null handle, is swallowed and leaves the folder in place.
         */
        public void deleteWallpaper(final WallpaperDBItem item) {
            try {
                // Wallpapers 1 and 2 are built in and only get deselected
                if (item.getId() != 1L && item.getId() != 2L) {
                    this.database.delete(this.wallpaperTable, this.wallpaperIdColumn + " = ?", new String[]{String.valueOf(item.getId())});
                }
                else {
                    this.updateWallpaperStatus(item, 0);
                }
                FileUtils.deleteFolder(new File(this.context.getFilesDir() + "/wallpaper/" + item.getId() + "/"));
            }
            catch (Exception ex) {}
        }

        /**
         * Returns the stored name for the category id, or an empty string when there is no row or
         * the lookup fails.
         */
        public String getCategoryName(final int categoryId) {
            String name = "";
            try {
              String query = "SELECT * FROM " + this.categoryTable + " WHERE " + this.categoryIdColumn + " = " + categoryId;
                Cursor cursor = this.database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex(this.categoryNameColumn));
                    }
                    cursor.close();
                }
            } catch (Exception ex) {}
            return name;
        }

        /**
         * Sets the status on the row with this id. For example, status 0 on id 1 deselects that
         * built-in wallpaper. A null handle skips the write.
         */
        public void updateWallpaperStatus(final WallpaperDBItem wallpaperDBItem, final int status) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(this.wallpaperStatusColumn, status);
            if (this.database != null) {
                this.database.update(this.wallpaperTable, contentValues, this.wallpaperIdColumn + "=" + wallpaperDBItem.getId(), null);
            }
        }

        /**
         * Returns the stored position, or -1 when the id has no row or the query fails, so callers
         * can tell an absent category from position 0.
         */
        public int getCategoryPosition(final int categoryId) {
            int position = -1;
            try {
               String query = "SELECT * FROM " + this.categoryTable + " WHERE " + this.categoryIdColumn + " = " + categoryId;
                Cursor cursor = this.database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        position = cursor.getInt(cursor.getColumnIndex(this.categoryPositionColumn));
                    }
                    cursor.close();
                }
            } catch (Exception ex) {}
            return position;
        }

        /**
         * Reads enabled items in position order. Columns are read by index, with 0, 2 and 3 as
         * ints and 1 as text, so this depends on the table's column order and not on the name
         * fields.
         */
        public ArrayList<ControlCenterItem> getEnabledControlCenterItems() {
            ArrayList<ControlCenterItem> list = new ArrayList<>();
            try {
                String query =
                        "SELECT * FROM " + this.controlCenterTable + " WHERE " + this.controlCenterStatusColumn + " = 1 order by " + this.controlCenterPositionColumn + " asc";
                Cursor cursor = this.database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            list.add(new ControlCenterItem(cursor.getInt(0), cursor.getInt(2), cursor.getInt(3), cursor.getString(1)));
                        } while (cursor.moveToNext() && list.size() <= 12);
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
            }
            return list;
        }

        /**
         * Upserts a location. If a row with this id exists, its name, latitude, longitude and
         * address are updated; otherwise a new row carrying the id is inserted. The id is compared
         * as an escaped string literal, and any error is logged.
         */
        public void saveLocationWeather(final LocationWeather locationWeather) {
            try {
                final String query = "SELECT * FROM " + this.locationTable + " WHERE " + this.locationIdColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(locationWeather.getId()));
                final Cursor rawQuery = this.database.rawQuery(query, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put(this.locationNameColumn, locationWeather.getName());
                        contentValues.put(this.locationLatitudeColumn, locationWeather.getLatitude());
                        contentValues.put(this.locationLongitudeColumn, locationWeather.getLongitude());
                        contentValues.put(this.locationAddressColumn, locationWeather.getAddress());
                        this.updateData(this.locationTable, contentValues, this.locationIdColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(locationWeather.getId())));
                        rawQuery.close();
                    }
                    else {
                        final ContentValues contentValues2 = new ContentValues();
                        contentValues2.put(this.locationIdColumn, locationWeather.getId());
                        contentValues2.put(this.locationNameColumn, locationWeather.getName());
                        contentValues2.put(this.locationLatitudeColumn, locationWeather.getLatitude());
                        contentValues2.put(this.locationLongitudeColumn, locationWeather.getLongitude());
                        contentValues2.put(this.locationAddressColumn, locationWeather.getAddress());
                        this.insertData(this.locationTable, contentValues2);
                        rawQuery.close();
                    }
                }
            }
            catch (Exception error) {
                DebugLog.logException("addLocationWeather", error);
            }
        }

        /**
         * Uses the same column layout as getEnabledControlCenterItems, but selects status 0 and
         * has no cap on the count.
         */
        public ArrayList<ControlCenterItem> getDisabledControlCenterItems() {
            final ArrayList<ControlCenterItem> list = new ArrayList<ControlCenterItem>();
            try {
              String query = "SELECT * FROM " + this.controlCenterTable + " WHERE " + this.controlCenterStatusColumn + " = 0 order by " + this.controlCenterPositionColumn + " asc";
                Cursor cursor = this.database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            list.add(new ControlCenterItem(cursor.getInt(0), cursor.getInt(2), cursor.getInt(3), cursor.getString(1)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
            }
            return list;
        }

        /**
         * Closes the query handle, then the helper's own one. The field is not cleared, so until
         * the next openDatabase, calls run against a closed handle and throw; most methods here
         * catch that.
         */
        @Override
        public synchronized void close() {
            if (this.database != null) {
                this.database.close();
            }
            super.close();
        }

        /**
         * Left empty: tables are never created here, since they arrive with the asset copied by
         * upgradeDatabase.
         */
        @Override
        public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        }

        /**
         * Left empty, so a change in the helper version runs no migration. Refreshes are driven by
         * the saved preference version and upgradeDatabase instead.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        }

        /**
         * Collects apps from recent rows with status 1, scanning newest first and skipping rows
         * whose package findApp returns null for, as well as repeats. Each new app goes to the
         * front, so the list ends with the newest: rows A at time 3, B at 2 and A at 1 give [B,
         * A].
         */
        public ArrayList<App> getRecentApps() {
            final ArrayList<App> list = new ArrayList<App>();
            try {
                final String query = "select " + this.recentPackageColumn + " from " + this.recentTable + " where " + this.recentStatusColumn + " = \"1\" order by " + this.recentTimeColumn + " desc";
                final Cursor rawQuery = this.database.rawQuery(query, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        do {
                            final App app = AppManager.getInstance(Application.getInstance()).findApp(rawQuery.getString(0));
                            if (app != null && !list.contains(app)) {
                                list.add(0, app);
                            }
                        } while (rawQuery.moveToNext() && list.size() < 16);
                    }
                    rawQuery.close();
                }
            }
            catch (Exception ex) {
                DebugLog.error("getListRecentAdd " + ex.getMessage());
            }
            return list;
        }

        /**
         * Logs a launch with status 0.
         */
        public void addRecentApp(final String packageName) {
            this.addRecent(packageName, "0");
        }

        /**
         * Appends a new row on every call, even for a package already present, so the grouped
         * queries below count rows per package as launches. The status is passed as a string, and
         * errors are only logged.
         */
        public void addRecent(final String packageName, final String status) {
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put(this.recentPackageColumn, packageName);
                contentValues.put(this.recentTimeColumn, System.currentTimeMillis());
                contentValues.put(this.recentStatusColumn, status);
                this.insertData(this.recentTable, contentValues);
            }
            catch (Exception error) {
                DebugLog.logException("add recent: ", error);
            }
        }

        // First picks apps used within an hour of the given time during the last week, then fills up with the most recent ones
        public ArrayList<App> getRecentAppsAtHour(long timeInMillis, final String status) {
            final ArrayList<App> list = new ArrayList<App>();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            // Hours run from 0 to 23. A time of 14:30 gives a window of hours 13 to 15 inclusive,
            // and 0:30 one of hours 23, 0 and 1.
            final int firstHour = calendar.get(Calendar.HOUR_OF_DAY) - 1;
            final int lastHour = calendar.get(Calendar.HOUR_OF_DAY) + 1;
            try {
                // From here on the parameter is reused as the cutoff, seven days before now. Only
                // its hour, already read above, came from the caller.
                timeInMillis = System.currentTimeMillis() - 7L * DateUtils.DAY_IN_MILLIS;
                // Groups the last week's rows by package, most rows first. Only count(*) is
                // aggregated, so SQLite takes the time column from one row of each group, and the
                // hour test below checks that one time, not every launch.
                String query = "select *, count(*) from " + this.recentTable + " where " + this.recentTimeColumn + " >= " + timeInMillis + " group by " + this.recentPackageColumn + " order by count(*) desc";
                // An empty status means no status filter. Otherwise it is escaped as a literal and
                // compared with the stored status text.
                if (!TextUtils.isEmpty(status)) {
                    query = "select *, count(*) from " + this.recentTable + " where " + this.recentTimeColumn + " >= " + timeInMillis + " and " + this.recentStatusColumn + " = " + DatabaseUtils.sqlEscapeString(status) + " group by " + this.recentPackageColumn + " order by count(*) desc";
                }
                final Cursor rawQuery = this.database.rawQuery(query, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        do {
                            final Calendar launchTime = Calendar.getInstance();
                            launchTime.setTimeInMillis(rawQuery.getLong(rawQuery.getColumnIndex(this.recentTimeColumn)));
                            final int launchHour = launchTime.get(Calendar.HOUR_OF_DAY);
                            // Shifts hours so firstHour becomes 0, wrapping past midnight. With
                            // firstHour 13, hour 15 gives 2 and passes, while 16 gives 3 and 12
                            // gives 23, and both fail. With firstHour -1, hour 23 gives 0 and
                            // passes.
                            if ((launchHour - firstHour + 24) % 24 <= lastHour - firstHour) {
                                final App app = AppManager.getInstance(this.context).findApp(rawQuery.getString(rawQuery.getColumnIndex(this.recentPackageColumn)));
                                if (app != null && !list.contains(app)) {
                                    list.add(app);
                                }
                            }
                        } while (rawQuery.moveToNext() && list.size() < 4);
                    }
                    rawQuery.close();
                }
            }
            catch (Exception ex) {}
            try {
              // This second pass has no time limit. It orders packages by a time taken from one
              // row of each group, newest first, and tops the list up to 8 apps. Apps already
              // picked are skipped, so the hour matches stay at the front.
              String query = "select " + this.recentPackageColumn + " from " + this.recentTable + " GROUP BY " + this.recentPackageColumn + " order by " + this.recentTimeColumn + " desc";
                if (!TextUtils.isEmpty(status)) {
                    query = "select " + this.recentPackageColumn + " from " + this.recentTable + " where " + this.recentStatusColumn + " = " + DatabaseUtils.sqlEscapeString(status) + " GROUP BY " + this.recentPackageColumn + " order by " + this.recentTimeColumn + " desc";
                }
                Cursor cursor2 = this.database.rawQuery(query, null);
                if (cursor2 != null) {
                    if (cursor2.moveToFirst()) {
                        do {
                           final App app = AppManager.getInstance(this.context).findApp(cursor2.getString(cursor2.getColumnIndex(this.recentPackageColumn)));
                            if (app != null && !list.contains(app)) {
                                list.add(app);
                            }
                        } while (cursor2.moveToNext() && list.size() < 8);
                    }
                    cursor2.close();
                }
            }
            catch (Exception ex2) {}
            return list;
        }

        /**
         * The returned row id, which SQLiteDatabase.insert sets to -1 for a row it could not add,
         * is discarded. Only thrown errors are logged, and a null handle skips the insert.
         */
        public void insertData(final String table, final ContentValues contentValues) {
            try {
                if (this.database != null) {
                    this.database.insert(table, null, contentValues);
                }
            } catch (Exception error) {
                DebugLog.logException("insert data sql", error);
            }
        }

        /**
         * Reads the five columns by index as strings. With no row, a null handle or an error, it
         * returns a new LocationWeather built from the string 1 alone rather than null.
         */
        public LocationWeather getLocationWeather(final String id) {
            LocationWeather locationWeather = null;
            try {
               String query = "SELECT * FROM " + this.locationTable + " WHERE " + this.locationIdColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
                Cursor cursor = this.database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        locationWeather = new LocationWeather(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                    }
                    cursor.close();
                }
            } catch (Exception ex) {}
            return (locationWeather == null) ? new LocationWeather("1") : locationWeather;
        }

        /**
         * Returns every location row in the same five-column layout, or an empty list on error.
         * upgradeDatabase saves this list before it replaces the file.
         */
        public ArrayList<LocationWeather> getAllLocationWeathers() {
            final ArrayList<LocationWeather> list = new ArrayList<LocationWeather>();
            try {
               String query = "SELECT * FROM " + this.locationTable;
                Cursor cursor = this.database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            list.add(new LocationWeather(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
            }
            return list;
        }

        /**
         * Counts the package's recent rows with status 2, returning 0 when the handle is null,
         * there are none or the query fails. The name is escaped, and String.valueOf turns a null
         * name into the text null.
         */
        public int countRecentLaunches(final String packageName) {
            int count = 0;
            try {
                if (this.database == null) {
                    return 0;
                }
               String query = "select count(*) from " + this.recentTable + " WHERE " + this.recentPackageColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " and " + this.recentStatusColumn + " = \"2\"";
                Cursor cursor = this.database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
                DebugLog.logException("getTimeRecent", ex);
            }
            return count;
        }

        /**
         * Returns every package in the recent log, of any status and any age, ordered by row count
         * with the most first. Names are returned as stored, without resolving them to apps.
         */
        public ArrayList<String> getRecentAppNames() {
            final ArrayList<String> list = new ArrayList<String>();
            try {
                if (this.database == null) {
                    return list;
                }
                final String query = "select *, count(*) from " + this.recentTable + " group by " + this.recentPackageColumn + " order by count(*) desc";
                final Cursor rawQuery = this.database.rawQuery(query, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        do {
                            list.add(rawQuery.getString(rawQuery.getColumnIndex(this.recentPackageColumn)));
                        } while (rawQuery.moveToNext());
                    }
                    rawQuery.close();
                }
            } catch (Exception error) {
                DebugLog.logException("getTimeRecent", error);
            }
            return list;
        }
    }
