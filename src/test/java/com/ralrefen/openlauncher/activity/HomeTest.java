/*
 * Drives the Home activity end to end under Robolectric. The sample apps are installed before each
 * test, then Home is built and the main looper idled. The tests check the library's category
 * folders, the alphabetic app list and its letter index, suggestions and their popup, the opened
 * category grid, and app icons. The helpers share controller and home: start must run before row,
 * folder or launched. row scrolls a RecyclerView so the holder at a position is bound before it is
 * read. Launches are read from the application shadow's started-activity queue, and drags from the
 * last drag clip data, cleared after each test.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.TestApps;
import com.ralrefen.openlauncher.al.CategoryFolder;
import com.ralrefen.openlauncher.al.CellContainerScroll;
import com.ralrefen.openlauncher.al.FastScrollView;
import com.ralrefen.openlauncher.widget.SHApps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import launcher.ui.AppIconView;
import listener.SHAppsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import baseutil.DimensionUtils;
import y9.TaskRunner;
import y9.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    // Social holds exactly four apps, Productivity five.
    private static final String[][] APPS = {
            {"chat", "Chat", "4"}, {"forum", "Forum", "4"}, {"friends", "Friends", "4"}, {"messages", "Messages", "4"},
            {"calendar", "Calendar", "7"}, {"docs", "Docs", "7"}, {"mail", "Mail", "7"}, {"notes", "Notes", "7"},
            {"sheets", "Sheets", "7"}, {"arcade", "Arcade", "0"}};
    private final Application app = Application.getInstance();
    /**
     * Set by start and used to drive lifecycle steps such as pause, resume and destroy.
     */
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void installApps() {
        for (String[] a : APPS) {
            TestApps.install(app, "com.example." + a[0], a[1], Integer.parseInt(a[2]));
        }
    }

    @After
    public void clearDrag() {
        ShadowWindowManagerGlobal.clearLastDragClipData();
    }

    private void start() {
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        // Runs the tasks posted during setup, so lists and folders are filled before a test reads
        // them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String launched() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Takes the next started activity off the shadow's queue, so each call consumes one, or
        // gives null. A launch intent may name the app by package or only by component.
        return intent == null ? null : intent.getPackage() != null ? intent.getPackage() : intent.getComponent().getPackageName();
    }

    private RecyclerView.ViewHolder row(int recyclerId, int position) {
        RecyclerView list = home.findViewById(recyclerId);
        // RecyclerView binds only rows in view, so scrolling and idling first lays the row out;
        // otherwise the holder lookup could return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private CategoryFolder folder(int position) {
        return row(R.id.categories, position).itemView.findViewById(R.id.categoryFolder);
    }

    private void recordLaunches(String... packages) {
        // Each package gets the com.example. prefix and type 2, the type that countRecentLaunches
        // counts.
        for (String pkg : packages) app.getDatabaseHelper().addRecent("com.example." + pkg, "2");
    }

    @Test
    public void homeShowsTheLibrary() {
        recordLaunches("mail", "chat");
        start();
        // Home.instance points at the live activity and is cleared on destroy, as the last assert
        // checks.
        assertSame(home, Home.instance);
        SHApps suggestions = home.findViewById(R.id.suggestions);
        assertEquals(2, suggestions.getAppList().size());
        assertEquals("Suggestions", ((TextView) row(R.id.categories, 0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("Social", ((TextView) row(R.id.categories, 1).itemView.findViewById(R.id.name)).getText().toString());
        // the launcher itself is an app of category Other
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.categories)).getAdapter().getItemCount());
        // Every sample app plus the launcher's own entry.
        assertEquals(APPS.length + 1, ((RecyclerView) home.findViewById(R.id.app_list)).getAdapter().getItemCount());
        controller.destroy();
        assertNull(Home.instance);
    }

    @Test
    public void appListHeadersDividersTapAndDrag() {
        start();
        List<String> headers = new ArrayList<>();
        List<Boolean> dividers = new ArrayList<>();
        // The bound is inclusive because the launcher's entry makes the list one row longer than
        // APPS.
        for (int i = 0; i <= APPS.length; i++) {
            View item = row(R.id.app_list, i).itemView;
            TextView letter = item.findViewById(R.id.letter);
            // Hidden headers are stored as empty strings, so the list lines up with row positions.
            headers.add(letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
            dividers.add(item.findViewById(R.id.divider).getVisibility() == View.VISIBLE);
        }
        // Arcade, Calendar, Chat, Docs, Forum, Friends, Launcher 2022, Mail, Messages, Notes, Sheets
        assertEquals(List.of("A", "C", "", "D", "F", "", "L", "M", "", "N", "S"), headers);
        // A divider shows only on a row whose next row shares its letter: Calendar, Forum and
        // Mail, each followed by a row without a header.
        assertEquals(List.of(false, true, false, false, true, false, false, true, false, false, false), dividers);

        // Position 3 of the sorted list is Docs.
        View docs = row(R.id.app_list, 3).itemView.findViewById(R.id.container);
        docs.performClick();
        assertEquals("com.example.docs", launched());
        assertTrue(app.getDatabaseHelper().getRecentAppNames().contains("com.example.docs"));

        docs.performLongClick();
        assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData());
        ShadowWindowManagerGlobal.clearLastDragClipData();
        // With no live Home, a long press starts no drag.
        Home.instance = null;
        docs.performLongClick();
        assertNull(ShadowWindowManagerGlobal.getLastDragClipData());
    }

    /** Touches the middle of the line where the index draws a letter. */
    private static void touchLine(FastScrollView index, int line) {
        // Takes the line's vertical middle in view coordinates: the mean of its layout top and
        // bottom, plus the top padding.
        float y = index.getTotalPaddingTop() + (index.getLayout().getLineTop(line) + index.getLayout().getLineBottom(line)) / 2f;
        // Only a down event is sent, and the picks recorded below come from it alone.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void letterIndexPicksTheDrawnLetterAndScrollsTheList() throws Exception {
        // An app with an empty label sorts first and gives the index an empty first line, shown by
        // the leading line break.
        TestApps.install(app, "com.example.blank", "", 9);
        start();
        FastScrollView index = home.findViewById(R.id.fast_scroll);
        // The letters arrive later, so the loop polls up to 100 times, 20 ms apart, until text
        // appears.
        for (int i = 0; i < 100 && index.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("\nA\nC\nD\nF\nL\nM\nN\nS", index.getText().toString());
        idle();
        // The index's seventh line is M, and the list scrolls to Mail at position 8, after Blank
        // through Launcher 2022.
        touchLine(index, 6);
        idle();
        RecyclerView list = home.findViewById(R.id.app_list);
        assertEquals(8, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        List<String> picked = new ArrayList<>();
        index.setFastScrollViewListener(picked::add);
        for (int line = 0; line < 9; line++) {
            touchLine(index, line);
        }
        assertEquals(List.of("", "A", "C", "D", "F", "L", "M", "N", "S"), picked);

        // A touch while a refresh runs picks from the drawn letters until the new ones are shown.
        TestApps.install(app, "com.example.books", "Books", 9);
        // Books adds B, so once the new letters are shown, the index's third line becomes B
        // instead of C.
        index.refreshLetters();
        CountDownLatch loaded = new CountDownLatch(1);
        // TaskRunner runs tasks one after another on one thread, so this countdown runs only after
        // tasks queued before it have finished.
        TaskRunner.execute(loaded::countDown);
        loaded.await();
        // Before idling, the old letters are still drawn and the touch picks C; after idling, the
        // same line picks B.
        touchLine(index, 2);
        idle();
        touchLine(index, 2);
        assertEquals(List.of("C", "B"), picked.subList(9, 11));
    }

    @Test
    public void installedAppJoinsRecentlyAdded() {
        start();
        TestApps.install(app, "com.example.maps", "Maps", 6);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        // EXTRA_REPLACING marks mail's broadcast as an update of an installed app, and only maps
        // ends up among the new apps.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mail"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        idle();
        // Recently Added appears after a pause and resume.
        controller.pause().resume();
        idle();
        assertEquals("Recently Added", ((TextView) row(R.id.categories, 1).itemView.findViewById(R.id.name)).getText().toString());
        // The folder's second slot is empty, so maps is its only app.
        assertNull(((ImageView) folder(1).getChildAt(1)).getDrawable());
        folder(1).getChildAt(0).performClick();
        assertEquals("com.example.maps", launched());
    }

    @Test
    public void categoryFoldersShowFourOrMoreAndOpenTheCategory() {
        start();
        CategoryFolder social = folder(0);
        CategoryFolder productivity = folder(1);
        // Social's fourth slot holds its fourth app icon, while Productivity's, with five apps,
        // holds a drawable of another class.
        ImageView socialFourth = (ImageView) social.getChildAt(3);
        ImageView productivityFourth = (ImageView) productivity.getChildAt(3);
        assertNotNull(socialFourth.getDrawable());
        assertNotEquals(socialFourth.getDrawable().getClass(), productivityFourth.getDrawable().getClass());
        int iconTop = social.getChildAt(0).getTop();
        // Moving the folder by 40 px must not change its children's tops, which are relative to
        // the folder.
        social.layout(0, 40, social.getWidth(), 40 + social.getHeight());
        assertEquals(iconTop, social.getChildAt(0).getTop());

        social.getChildAt(0).performClick();
        assertEquals("com.example.chat", launched());
        socialFourth.performClick();
        assertEquals("com.example.messages", launched());
        // A tap on Social's folder, four apps, opens no grid; Productivity's fourth slot or the
        // folder itself does, and Back hides the grid again.
        social.performClick();
        View grid = home.findViewById(R.id.category_grid_scroll);
        assertEquals(View.GONE, grid.getVisibility());
        productivityFourth.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, grid.getVisibility());
        productivity.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Productivity's fourth slot starts no drag, while an app slot drags with its package name
        // as clip text.
        productivityFourth.performLongClick();
        assertNull(ShadowWindowManagerGlobal.getLastDragClipData());
        socialFourth.performLongClick();
        assertEquals("com.example.messages", ShadowWindowManagerGlobal.getLastDragClipData().getItemAt(0).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletFoldersFollowTheTabletSettings() {
        start();
        // Three 20 dp gaps plus two 72 dp icons: at 1 px per dp, 60 + 144 = 204 px.
        int side = DimensionUtils.dpToPx(app, 20) * 3 + DimensionUtils.dpToPx(app, 72) * 2;
        assertEquals(side, folder(0).getMeasuredWidth());
    }

    @Test
    public void openedCategoryGridIsSizedToItsRows() {
        start();
        folder(1).performClick();
        idle();
        CellContainerScroll grid = home.findViewById(R.id.category_grid);
        // Productivity's five apps make five icons laid out in two rows.
        assertEquals(5, grid.getChildCount());
        assertEquals(2, grid.rowCount);
        // Two cell rows, plus the navigation bar inset from ViewUtils, plus 16 dp.
        assertEquals(app.cellHeight * 2 + ViewUtils.getInstance().getBottomInset() + DimensionUtils.dpToPx(app, 16), grid.getMeasuredHeight());
        // The fifth icon starts at or below one cell height, on the second row.
        assertTrue(grid.getChildAt(4).getTop() >= app.cellHeight);
    }

    @Test
    public void suggestionsShowFourOrEightKeepTheChoiceAndRecordLaunches() {
        // Six recorded apps: four fill the first row, and the More row shows two with its third
        // slot invisible.
        recordLaunches("chat", "forum", "friends", "messages", "calendar", "docs");
        start();
        SHApps suggestions = home.findViewById(R.id.suggestions);
        ViewGroup moreRow = home.findViewById(R.id.moreRow);
        TextView toggle = home.findViewById(R.id.show_more);
        assertEquals(View.GONE, moreRow.getVisibility());
        assertEquals("More", toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, moreRow.getVisibility());
        assertEquals(View.INVISIBLE, moreRow.getChildAt(2).getVisibility());
        assertEquals("Less", toggle.getText().toString());

        // After destroying and starting again, the More choice and its row are still shown.
        controller.pause().stop().destroy();
        start();
        assertTrue(((SHApps) home.findViewById(R.id.suggestions)).showMore);
        assertEquals(View.VISIBLE, home.findViewById(R.id.moreRow).getVisibility());

        suggestions = home.findViewById(R.id.suggestions);
        String first = suggestions.getAppList().get(0).getPackageName();
        // Tapping the first suggestion launches it and adds one to its launch count.
        int before = app.getDatabaseHelper().countRecentLaunches(first);
        home.findViewById(R.id.item1).performClick();
        assertEquals(first, launched());
        assertEquals(before + 1, app.getDatabaseHelper().countRecentLaunches(first));
    }

    @Test
    public void suggestionPopupReportsEachCloseOnce() {
        recordLaunches("chat");
        start();
        // Index 0 counts long clicks and index 1 counts popup closes.
        int[] counts = new int[3];
        ((SHApps) home.findViewById(R.id.suggestions)).setHomeApplicationsListener(new SHAppsListener() {
            public void onAppOpened() { }
            public void onItemLongClick() { counts[0]++; }
            public void onPopupClosed() { counts[1]++; }
        });
        View item = home.findViewById(R.id.item1);
        // a long press by touch opens the popup and launches nothing
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper clock by one second passes the long-press timeout, so the popup
        // opens before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertNull(launched());
        // A close without any entry is reported once as a popup close.
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertEquals(1, counts[0]);
        assertEquals(1, counts[1]);

        item.performLongClick();
        ViewGroup entries = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // The suggestion popup holds a single entry, Uninstall.
        assertEquals(1, entries.getChildCount());
        // Choosing it reports one more close, starts ACTION_DELETE for the app's package URI and
        // leaves the window closed.
        entries.getChildAt(0).performClick();
        assertEquals(2, counts[1]);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.chat", uninstall.getDataString());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /**
     * Starts Home, opens Productivity's grid and returns its first icon, Calendar.
     */
    private AppIconView firstGridIcon() {
        start();
        folder(1).performClick();
        idle();
        return (AppIconView) ((ViewGroup) home.findViewById(R.id.category_grid)).getChildAt(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appIconDrawsIconAndLabel() {
        AppIconView icon = firstGridIcon();
        List<String> texts = new ArrayList<>();
        // The Canvas subclass captures each drawText call, so the test sees which text the icon
        // draws without reading pixels.
        icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        // the label is ellipsized to the icon's width
        assertEquals(1, texts.size());
        assertTrue(texts.get(0).startsWith("Calen"));
        // The icon drawable's bounds width equals the view's icon size.
        assertEquals((int) icon.getIconSize(), icon.getItem().getApp().getIcon().getBounds().width());
    }

    @Test
    public void appIconLaunchesAndDrags() {
        AppIconView icon = firstGridIcon();

        // A tap launches Calendar, and a long press starts a drag carrying its package name.
        icon.performClick();
        assertEquals("com.example.calendar", launched());
        icon.performLongClick();
        assertEquals("com.example.calendar", ShadowWindowManagerGlobal.getLastDragClipData().getItemAt(0).getText().toString());
    }
}
