/*
 * Robolectric tests for launcher UI pieces: the sale popup, more-app rows and their detail screen,
 * game rows, the banner slots and the wallpaper card. Each test builds a view in a plain or real
 * activity, then drives it with clicks, touches or shadow-looper time. It checks visibility, text,
 * colours, drawables and the intents the view starts. Picasso and Glide run for real, so setup
 * registers Picasso's provider and teardown resets Glide between tests. Work posted from
 * background threads is reached by sleeping real time and then idling the main looper.
 */
package launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huyanh.base.dao.BaseConfig;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.TestApps;
import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.ralrefen.openlauncher.activity.ProAdsActivity;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.squareup.picasso.PicassoProvider;

import adapter.AdapterViewPagerLSCustom;
import baseutil.DimensionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsAndCardsTest {
    /**
     * Shared application instance, used here for the files directory, the settings preferences and
     * the shadow that records started activities.
     */
    private final Application app = Application.getInstance();

    @Before
    public void createPicasso() {
        // Registers Picasso's content provider, from which Picasso takes its context, before any
        // view asks Picasso for an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide instance; tearing it down keeps one test's loads and state
        // from reaching the next.
        Glide.tearDown();
    }

    /**
     * Advances the main looper's clock by the given time and runs every task due by then; with 0
     * it runs only what is already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes a 4×4 PNG under the app's files directory at the given relative path, creating parent
     * folders first, so tests have a real local image to load.
     */
    private File image(String path) throws Exception {
        File file = new File(app.getFilesDir(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void salePopupForUsersWhoAreNotPro() throws Exception {
        // The popup is added only after a delay, so right after show the layout is still empty;
        // half a second of looper time brings it in, visible, with its icon at zero width.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        SalePopupHelper.show(activity, layout);
        assertEquals(0, layout.getChildCount());
        idleFor(500);
        View popup = layout.findViewById(R.id.layout_id_popup_sale_pro_bottom);
        View root = popup.findViewById(R.id.popup_sale_pro_root);
        View icon = popup.findViewById(R.id.popup_sale_pro_ic_sale);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(0, icon.getLayoutParams().width);

        // the helper's thread waits 2 s, grows the icon in half a second, then waits 2 s again
        int grown = DimensionUtils.dpToPx(activity, 60);
        // Polls for up to 250 rounds of 20 ms, about 5 s of real time, because the growth runs on
        // a real thread that posts to the main looper; each idleFor(0) runs what it has posted.
        for (int i = 0; i < 250 && icon.getLayoutParams().width < grown; i++) {
            Thread.sleep(20);
            idleFor(0);
        }
        assertTrue(icon.getLayoutParams().width >= grown);
        // reset puts the icon back to zero width at once, and the 2.3 s wait that follows shows
        // the cycle does not grow it again.
        SalePopupHelper.reset();
        assertEquals(0, icon.getLayoutParams().width);
        Thread.sleep(2300);
        idleFor(0);
        assertEquals(0, icon.getLayoutParams().width);

        // A tap on the popup opens ProAdsActivity; showing it again in the same layout leaves one
        // child, so popups do not stack.
        root.performClick();
        assertEquals(ProAdsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SalePopupHelper.show(activity, layout);
        idleFor(500);
        assertEquals(1, layout.getChildCount());
        SalePopupHelper.reset();

        // Once the pro flag in the settings preferences is true, show adds nothing.
        app.getSharedPreferences("settings", 0).edit().putBoolean("pro", true).commit();
        SalePopupHelper.show(activity, layout);
        idleFor(500);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void moreAppRowsOpenTheInstalledAppOrMoreAppActivity() throws Exception {
        // Registers a fake installed app so that the row for its package opens that app directly.
        TestApps.install(app, "com.example.notes", "Notes", 7);
        // the screens that hold these rows are activities
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreAppItemView installed = new MoreAppItemView(activity);
        installed.setItem(new BaseConfig.more_apps("", "Notes", "Quick notes", "com.example.notes"));
        installed.binding.itemContainer.performClick();
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getPackage());
        // The dark_theme flag is not yet set here, so the divider uses the light colour black10.
        assertEquals(app.getColor(R.color.black10), ((ColorDrawable) installed.binding.divider.getBackground()).getColor());

        // Setting dark_theme before the next view is built makes its description use the dark
        // secondary text colour.
        app.getSharedPreferences("settings", 0).edit().putBoolean("dark_theme", true).commit();
        MoreAppDescItemView desc = new MoreAppDescItemView(activity);
        String icon = "file://" + image("icons/weather.png").getPath();
        desc.setItem(new BaseConfig.more_apps(icon, "Weather", "Forecasts", "com.example.weather"));
        assertEquals("Forecasts", desc.binding.tvDescription.getText().toString());
        assertEquals(app.getColor(R.color.Dark_TextColorSec), desc.binding.tvDescription.getCurrentTextColor());
        // Picasso hands results to the main thread in batches, 200 ms apart
        for (int i = 0; i < 100 && desc.binding.ivIcon.getDrawable() == null; i++) {
            // Sleeping lets Picasso's worker thread decode the file; the 250 ms of looper time
            // that follows is longer than one 200 ms batch delay, so each round can deliver the
            // result.
            Thread.sleep(20);
            idleFor(250);
        }
        assertNotNull(desc.binding.ivIcon.getDrawable());
        // setItem(null) leaves the earlier title in place rather than clearing it.
        desc.setItem(null);
        assertEquals("Weather", desc.binding.tvTitle.getText().toString());

        // The weather package is not installed, so the tap opens MoreAppActivity. The screen built
        // from that intent shows the item's description, and its open button sends a market
        // details link for the package.
        desc.binding.itemContainer.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), intent.getComponent().getClassName());
        MoreAppActivity screen = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();
        assertEquals("Forecasts", ((TextView) screen.findViewById(R.id.tvDescription)).getText().toString());
        screen.findViewById(R.id.btnOpen).performClick();
        assertEquals("market://details?id=com.example.weather", shadowOf(screen).getNextStartedActivity().getDataString());

        // A game row also opens MoreAppActivity with its title, but the open button is hidden
        // there, since a game item carries no package.
        GameItemView game = new GameItemView(activity);
        game.setItem(new BaseConfig.ig_games("", "Puzzle"));
        game.findViewById(R.id.itemContainer).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();
        assertEquals("Puzzle", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btnOpen).getVisibility());
    }

    @Test
    public void bannerLoadsRemoteUrlsOrTheBundledImage() throws Exception {
        // The bundled drawables for slots 0 to 3, in slot order.
        int[] bundled = {R.drawable.sm_banner1, R.drawable.sm_banner2, R.drawable.sm_banner3, R.drawable.sm_banner4};
        // config.json in the files directory lists two remote banner URLs, one each for slots 0
        // and 1.
        Files.write(new File(app.getFilesDir(), "config.json").toPath(),
                "{\"referer_link\":{\"banner\":[\"http://localhost/1.png\",\"http://localhost/2.png\"]}}".getBytes());
        // Each of the four slots shows its bundled image; only slots 0 and 1, which have a URL,
        // also start a Glide load, seen as Glide's custom view target tag on the image.
        for (int position = 0; position < 4; position++) {
            BannerView banner = new BannerView(app);
            banner.setPosition(position);
            ImageView image = banner.findViewById(R.id.image);
            assertEquals(bundled[position], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(position < 2, image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        }
        BannerView other = new BannerView(app);
        // Slot 6 is past the bundled set and shows no image.
        other.setPosition(6);
        assertNull(((ImageView) other.findViewById(R.id.image)).getDrawable());

        // With config.json deleted, slot 0 starts no Glide load, even though it had a URL before.
        new File(app.getFilesDir(), "config.json").delete();
        BannerView first = new BannerView(app);
        first.setPosition(0);
        assertNull(first.findViewById(R.id.image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    /**
     * Sends a single-pointer event at x = 100 and the given y, with down time and event time both
     * zero.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void wallpaperCardShowsItsStyleAndTakesTapsAndSwipes() throws Exception {
        // The file under wallpaper/7 is what lets the card for item 7 show a drawable below.
        image("wallpaper/7/a.png");
        List<String> events = new ArrayList<>();
        WallpaperItemView card = new WallpaperItemView(app);
        card.setAdapterViewPagerLSCustomListener(new AdapterViewPagerLSCustom.Listener() {
            public void onItemClick(WallpaperDBItem item) { events.add("click " + (item == null ? null : item.getId())); }
            public void onItemSwipedAway(WallpaperDBItem item) { events.add("swiped " + item.getId()); }
        });
        TextView title = card.findViewById(R.id.tvTitle);
        ImageView wallpaper = card.findViewById(R.id.ivWallpaper);
        // The time label is already filled in when the card is built.
        assertFalse(((TextView) card.findViewById(R.id.tvTime)).getText().toString().isEmpty());

        // This item gets the Shuffle photos title and a drawable with no bitmap; null gets Add new
        // with the add icon; item 7 gets Photo, a drawable and a hidden add icon.
        card.setWallpaperDBItem(new WallpaperDBItem(8, 0, 1));
        assertEquals("Shuffle photos", title.getText().toString());
        assertNull(((BitmapDrawable) wallpaper.getDrawable()).getBitmap());
        card.setWallpaperDBItem(null);
        assertEquals("Add new", title.getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.addIcon).getVisibility());
        card.setWallpaperDBItem(new WallpaperDBItem(7, 1, 2));
        assertEquals("Photo", title.getText().toString());
        assertNotNull(wallpaper.getDrawable());
        assertEquals(View.GONE, card.findViewById(R.id.addIcon).getVisibility());

        // Down then up 20 px lower counts as a tap and reports click 7. Down, a 40 px move and up
        // back at the start reports nothing, and the card settles back to zero offset.
        touch(card, MotionEvent.ACTION_DOWN, 500);
        touch(card, MotionEvent.ACTION_UP, 520);
        touch(card, MotionEvent.ACTION_DOWN, 500);
        touch(card, MotionEvent.ACTION_MOVE, 540);
        touch(card, MotionEvent.ACTION_UP, 500);
        View cardView = card.findViewById(R.id.card);
        idleFor(1000);
        assertEquals(0f, cardView.getTranslationY(), 0f);

        // An upward drag of 104 dp reports the item as swiped away; stopping 10 px short of that
        // snaps the card back to zero instead.
        float swipe = DimensionUtils.dpToPx(app, 104);
        touch(card, MotionEvent.ACTION_DOWN, 500);
        touch(card, MotionEvent.ACTION_MOVE, 500 - swipe + 10);
        touch(card, MotionEvent.ACTION_UP, 500 - swipe + 10);
        idleFor(1000);
        assertEquals(0f, cardView.getTranslationY(), 0f);
        touch(card, MotionEvent.ACTION_DOWN, 500);
        touch(card, MotionEvent.ACTION_MOVE, 500 - swipe);
        touch(card, MotionEvent.ACTION_UP, 500 - swipe);
        idleFor(1000);
        assertEquals(List.of("click 7", "swiped 7"), events);

        // After a swipe the card keeps its translation: a new item and another 200 px upward drag
        // leave it unchanged.
        card.setWallpaperDBItem(new WallpaperDBItem(1, 1, 0));
        assertEquals("Device wallpaper", title.getText().toString());
        float swipedAway = cardView.getTranslationY();
        touch(card, MotionEvent.ACTION_DOWN, 500);
        touch(card, MotionEvent.ACTION_MOVE, 300);
        assertEquals(swipedAway, cardView.getTranslationY(), 0f);
    }
}
