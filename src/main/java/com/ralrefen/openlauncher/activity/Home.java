/*
 * Rebuilds the app library each time the screen resumes: the suggestions widget is filled from
 * this hour's recent apps in the database, the category folders are rebuilt from the database's
 * category rows, and the A–Z list and its letter index are reloaded from AppManager. Tapping a
 * folder fills the full-screen grid with that category's icons and shows it; a letter on the
 * fast-scroll bar jumps the list to the first app starting with it. The static instance is set in
 * onCreate and cleared in onDestroy only while it still points here.
 */
package com.ralrefen.openlauncher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.al.AppListAdapter;
import com.ralrefen.openlauncher.al.CategoryAdapter;
import com.ralrefen.openlauncher.al.CellContainerScroll;
import com.ralrefen.openlauncher.al.FastScrollView;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.widget.SHApps;

import a2.AppCategory;
import a2.AppItem;

import app.database.LauncherDatabaseHelper;

import helper.DefaultLauncherHelper;

import java.util.ArrayList;

import launcher.ui.AppIconView;

import util.AppManager;

/**
 * The launcher's home screen: the app library, with the suggestions widget, the category folders
 * and the A–Z list with its letter index. An opened category covers them until back is pressed.
 * When this app is not the default home, Home starts with the prompt to make it so.
 */
public class Home extends Activity {
    /**
     * The running Home, null when there is none.
     */
    public static Home instance;
    private SHApps suggestions;
    private TextView showMore;
    private CategoryAdapter categoryAdapter;
    private AppListAdapter appListAdapter;
    private RecyclerView appList;
    private FastScrollView fastScroll;
    private View categoryGridScroll;
    private CellContainerScroll categoryGrid;

    /**
     * Hides the system bars over the view until the user swipes them back.
     */
    public static void fullScreen(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        suggestions = findViewById(R.id.suggestions);
        showMore = findViewById(R.id.show_more);
        // The toggle returns the widget's new state, which relabels the button; onResume relabels
        // it again from the widget's own flag.
        showMore.setOnClickListener(v -> showMoreState(suggestions.toggleShowMore()));

        categoryAdapter = new CategoryAdapter(this);
        categoryAdapter.setListener(this::openCategory);
        RecyclerView categories = findViewById(R.id.categories);
        categories.setLayoutManager(new GridLayoutManager(this, 2));
        categories.setAdapter(categoryAdapter);

        appListAdapter = new AppListAdapter(this);
        appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(appListAdapter);
        fastScroll = findViewById(R.id.fast_scroll);
        fastScroll.setFastScrollViewListener(this::scrollToLetter);

        categoryGridScroll = findViewById(R.id.category_grid_scroll);
        categoryGrid = findViewById(R.id.category_grid);

        // Checked only at creation, not on each resume; the service also skips a second prompt
        // while one is already shown.
        if (!DefaultLauncherHelper.isDefaultLauncher(this)) {
            OverlayService.startServiceExt(this, OverlayService.ACTION_DEFAULT_LAUNCHER_PROMPT);
        }
    }

    /**
     * Suggestions follow use, so the library is read again each time Home comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LauncherDatabaseHelper db = Application.getInstance().getDatabaseHelper();
        suggestions.updateAppList(db.getRecentAppsAtHour(System.currentTimeMillis(), ""), true);
        showMoreState(suggestions.showMore);

        // Each view gets its own App objects, so no two views share an icon drawable.
        ArrayList<App> apps = AppManager.getInstance(this).getApps();
        // The adapter's list is cleared before refilling, so categories do not pile up over
        // repeated resumes.
        categoryAdapter.getCategories().clear();
        // Only the ids are used from these rows; each category is rebuilt with its name and apps:
        // 101 takes this hour's suggestions, 100 the recently added apps, and any other id the
        // installed apps whose category equals it.
        for (AppCategory row : db.getCategoryIds()) {
            int id = row.getCategoryId();
            AppCategory category = new AppCategory(id, db.getCategoryName(id));
            if (id == 101) {
                category.getApps().addAll(db.getRecentAppsAtHour(System.currentTimeMillis(), ""));
            } else if (id == 100) {
                category.getApps().addAll(db.getRecentApps());
            } else {
                for (App app : apps) {
                    if (app.getCategory() == id) {
                        category.getApps().add(app);
                    }
                }
            }
            // A category with no apps gets no folder, for example an id that no installed app maps
            // to.
            if (!category.getApps().isEmpty()) {
                categoryAdapter.getCategories().add(category);
            }
        }
        categoryAdapter.notifyDataSetChanged();

        appListAdapter.setApps(AppManager.getInstance(this).getApps());
        appListAdapter.notifyDataSetChanged();
        fastScroll.refreshLetters();
    }

    private void showMoreState(boolean showingMore) {
        showMore.setText(showingMore ? R.string.show_less : R.string.show_more);
    }

    private void openCategory(View folder, AppCategory category) {
        // Each open rebuilds the grid, so icons of the previously opened category are removed
        // first.
        categoryGrid.removeAllViews();
        ArrayList<App> apps = category.getApps();
        int columns = categoryGrid.columnCount;
        for (int i = 0; i < apps.size(); i++) {
            // App i goes to column i % columns and row i / columns: with 4 columns, app 5 lands in
            // column 1, row 1.
            categoryGrid.addView(new AppIconView.Builder(this).withAppAt(apps.get(i), i % columns, i / columns).build());
        }
        // Rounds up so a partial last row still counts: 10 apps over 4 columns gives (10 + 3) / 4
        // = 3 rows.
        categoryGrid.rowCount = (apps.size() + columns - 1) / columns;
        categoryGrid.requestLayout();
        categoryGridScroll.setVisibility(View.VISIBLE);
    }

    private void scrollToLetter(String letter) {
        ArrayList<AppItem> items = appListAdapter.getApps();
        // Linear search for the first app whose upper-cased first character equals the letter; a
        // letter with no app leaves the list where it is.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getApp().getFirstChar().equals(letter)) {
                ((LinearLayoutManager) appList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Back closes an opened category; the launcher itself stays.
     */
    @Override
    public void onBackPressed() {
        categoryGridScroll.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer Home may already have taken instance; clearing only our own reference leaves
        // that one in place.
        if (instance == this) {
            instance = null;
        }
    }
}
